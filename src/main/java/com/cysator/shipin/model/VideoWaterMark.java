/*
 * Serializable result of a link parse, with an int status and a payload. The payload holds a video
 * address, a download image, an image list, a title and a nested music object that carries a URL.
 * getData returns the Data subclass, which only inherits these fields.
 */
package com.cysator.shipin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 链接解析结果（旧接口）：status 101 成功，103 链接错误
 */
public class VideoWaterMark implements Serializable {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String video;
        private String download_image;
        private List<String> images;
        private String title;
        private Music music;

        public String getVideo() {
            return video;
        }

        public String getDownload_image() {
            return download_image;
        }

        public List<String> getImages() {
            return images;
        }

        public String getTitle() {
            return title;
        }

        public Music getMusic() {
            return music;
        }

        /**
         * Because music is a nested object, reaching its URL takes getMusic().getUrl().
         */
        public static class Music implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    //DataBean 的另一个名字
    public static class Data extends DataBean {
    }
}
