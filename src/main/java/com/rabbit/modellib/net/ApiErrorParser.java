/*
 * Turns an error into toast text: any IOException gets the fixed network message, anything else
 * its own message or a generic one.
 */
package com.rabbit.modellib.net;

import java.io.IOException;

public class ApiErrorParser {

    public static String getMessage(Throwable throwable) {
        if (throwable instanceof IOException) {
            return "网络连接失败，请稍后重试";
        }
        return throwable.getMessage() != null ? throwable.getMessage() : "请求失败";
    }
}
