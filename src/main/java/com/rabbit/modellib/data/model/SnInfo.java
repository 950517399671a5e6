package com.rabbit.modellib.data.model;

/** The floating sn icon of the home list: icon size in dp, showClose "1" shows the close button. */
public class SnInfo {
    private Icon icon;
    private String showClose;
    private String target;
    private String reportUrl;

    public Icon getIcon() {
        return icon;
    }

    public String getShowClose() {
        return showClose;
    }

    public String getTarget() {
        return target;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public static class Icon {
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
