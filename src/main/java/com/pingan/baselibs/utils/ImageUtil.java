/*
 * Loads an image with Glide at a fixed pixel size. It first sets the view's layout params to that
 * size so the view and the decoded bitmap match.
 */
package com.pingan.baselibs.utils;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtil {

    public static void loadWithSize(String url, ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
        Glide.with(imageView).load(url).override(width, height).into(imageView);
    }
}
