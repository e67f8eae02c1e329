/*
 * Checks an email string against a fixed regular expression and returns whether the whole string
 * matches it.
 */
package com.lorvorio.comicvid.utils;

import java.util.regex.Pattern;

public class EmailValidator {
    public static boolean isValidEmail(String email) {
        boolean result = false;
        // Null or empty input returns false before any pattern is compiled.
        if (email != null && !"".equals(email)) {
            String emailRegex = "^([\\w+-])+(\\.[\\w+-]+)*@([a-zA-Z0-9_-])+((\\.\\w{2,}){1,3})$";    //^([\w+-])+(\.[\w+-]+)*@([a-zA-Z0-9_-])+((\.\w{2,}){1,3})$
            result = Pattern.compile(emailRegex).matcher(email).matches();
        }
        return result;
    }
}
