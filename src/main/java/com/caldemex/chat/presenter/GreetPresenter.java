/*
 * Sends a greeting to a user and reports the outcome as a toast. A response shows the success
 * text; a failure shows the message SimpleObserver derives from the error. HomeApi delivers both
 * on the main thread.
 */
package com.caldemex.chat.presenter;

import android.app.Activity;

import com.caldemex.chat.view.PageView;
import com.pingan.baselibs.utils.ToastUtil;
import com.rabbit.modellib.biz.HomeApi;
import com.rabbit.modellib.net.observer.SimpleObserver;

public class GreetPresenter {

    public GreetPresenter(PageView view) {
    }

    public void greet(String userId, String message, Activity activity) {
        HomeApi.greet(userId, message).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtil.show("打招呼成功");
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.show(errMsg);
            }
        });
    }
}
