package com.lorvorio.comicvid.utils;

import java.util.regex.Pattern;

public class EmailValidator {
    public static boolean isValidEmail(String regex) {
        boolean result = false;
        if (regex != null && !"".equals(regex)) {
            String emailRegex = "^([\\w+-])+(\\.[\\w+-]+)*@([a-zA-Z0-9_-])+((\\.\\w{2,}){1,3})$";    //^([\w+-])+(\.[\w+-]+)*@([a-zA-Z0-9_-])+((\.\w{2,}){1,3})$
            result = Pattern.compile(emailRegex).matcher(regex).matches();
        }
        return result;
    }
}
