/*
 * Turns a failed request's Throwable into a display message. For an HTTP error it reads the error
 * body, parses it as a StringPair and returns the first non-empty field, then falls back to the
 * raw body text and finally to the localized message; any other Throwable yields its localized
 * message directly.
 */
package com.lorvorio.comicvid.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvorio.comicvid.bean.StringPair;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class ErrorMessageParser {
    private static Gson gson = new Gson();

    public static String parseErrorMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            ResponseBody errorBody = exception.response().errorBody();
            String errorContent;
            try {
                // string() consumes the body, so it can be read only once; a read failure returns
                // the exception's message.
                errorContent = errorBody.string();
            } catch (IOException e) {
                e.printStackTrace();
                return throwable.getLocalizedMessage();
            }
            try {
                // Plain text makes Gson throw, caught below, so that text is returned; an empty
                // body parses to null, getFirst then throws, and the localized message is
                // returned.
                StringPair stringPair = gson.fromJson(errorContent, StringPair.class);
                if (!TextUtils.isEmpty(stringPair.getFirst()))
                    return stringPair.getFirst();
                else if (!TextUtils.isEmpty(stringPair.getSecond()))
                    return stringPair.getSecond();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(errorContent))
                return errorContent;

        }
        return throwable.getLocalizedMessage();
    }

}
