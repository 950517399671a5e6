/*
 * Loads a URL into an ImageView with Glide, applying the given corner transformation.
 */
package com.pingan.baselibs.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadUtil {

    public static void loadImage(String url, ImageView imageView, CornerTransform transform) {
        Glide.with(imageView).load(url).transform(transform).into(imageView);
    }
}
