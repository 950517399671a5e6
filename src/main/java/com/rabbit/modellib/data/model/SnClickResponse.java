/*
 * Parsed answer to an sn click report, holding data.action as a string.
 */
package com.rabbit.modellib.data.model;

public class SnClickResponse {
    public Data data;

    public static class Data {
        public String action;
    }
}
