/*
 * Opens a URL in whatever app handles ACTION_VIEW for it; a null or empty URL does nothing.
 */
package com.caldemex.chat.tag;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class LinkOpener {

    public static void open(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
