package com.rabbit.modellib.data.model;

import java.util.List;

public class HeaderItem {
    /** Stands for "no header item for this key"; compared by identity. */
    public static final HeaderItem EMPTY = new HeaderItem();
    private String type;
    private String url;
    private List<BannerItem> banners;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public List<BannerItem> getBanners() {
        return banners;
    }
}
