/*
 * Application start-up that gives the preference store and the toast helper the application
 * context before any activity runs.
 */
package com.caldemex.chat;

import android.app.Application;

import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;

public class ChatApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PropertiesUtil.init(this);
        ToastUtil.init(this);
    }
}
