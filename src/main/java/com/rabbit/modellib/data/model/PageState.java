/*
 * Mutable holder of a single int page state.
 */
package com.rabbit.modellib.data.model;

public class PageState {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
