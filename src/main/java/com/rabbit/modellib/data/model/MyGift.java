/*
 * Immutable gift with a name and an image URL; it is Serializable so it can travel in an Intent or
 * Bundle.
 */
package com.rabbit.modellib.data.model;

import java.io.Serializable;

public class MyGift implements Serializable {
    private final String name;
    private final String image;

    public MyGift(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
