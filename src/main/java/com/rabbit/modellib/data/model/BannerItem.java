/*
 * A banner's image and the link its tap opens, filled by Gson from header JSON.
 */
package com.rabbit.modellib.data.model;

public class BannerItem {
    private String imageUrl;
    private String link;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
