/*
 * WebView that takes its context from a weak reference once, at construction. release stops any
 * load and then destroys the view, so it cannot be used again.
 */
package com.caldemex.chat.web;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class BrowserView extends WebView {

    public BrowserView(WeakReference<Context> context) {
        super(context.get());
    }

    public void load(String url) {
        loadUrl(url);
    }

    public void release() {
        stopLoading();
        destroy();
    }
}
