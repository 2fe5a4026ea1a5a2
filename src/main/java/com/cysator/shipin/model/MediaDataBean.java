/*
 * One page of media results, plus a flag saying whether another page follows. The empty
 * constructor leaves data null and the flag false.
 */
package com.cysator.shipin.model;

import java.util.List;

/**
 * 分页查询到的一页媒体文件
 */
public class MediaDataBean {
    private boolean hasNextMore;
    private List<LocalMediaBean> data;

    public MediaDataBean() {
    }

    public MediaDataBean(boolean hasNextMore, List<LocalMediaBean> data) {
        this.hasNextMore = hasNextMore;
        this.data = data;
    }

    public boolean isHasNextMore() {
        return hasNextMore;
    }

    public List<LocalMediaBean> getData() {
        return data;
    }
}
