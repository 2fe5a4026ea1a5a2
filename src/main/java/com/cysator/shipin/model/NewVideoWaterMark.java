/*
 * Serializable result of a link parse. It holds a code string and a payload with a play address, a
 * picture list, a description and a music value. getData returns the Data subclass, whose fields
 * are all inherited.
 */
package com.cysator.shipin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 链接解析结果（新接口）：code 为 "0001" 时成功
 */
public class NewVideoWaterMark implements Serializable {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String playAddr;
        private List<String> pics;
        private String desc;
        private String music;

        public String getPlayAddr() {
            return playAddr;
        }

        public List<String> getPics() {
            return pics;
        }

        public String getDesc() {
            return desc;
        }

        public String getMusic() {
            return music;
        }
    }

    //DataBean 的另一个名字
    public static class Data extends DataBean {
    }
}
