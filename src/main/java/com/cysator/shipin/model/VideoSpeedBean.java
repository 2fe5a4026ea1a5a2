/*
 * Immutable speed choice with a label to show and the float factor behind it, plus the fixed list
 * of choices.
 */
package com.cysator.shipin.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频调速的倍数
 */
public class VideoSpeedBean {
    private final String showValue;
    private final float inputValue;

    public VideoSpeedBean(String showValue, float inputValue) {
        this.showValue = showValue;
        this.inputValue = inputValue;
    }

    public static List<VideoSpeedBean> getVideoSpeedList() {
        // Builds five factors from 0.25 to 2.0 in rising order, each label matching its factor,
        // with 1x at index 2. A new list is built on each call.
        List<VideoSpeedBean> list = new ArrayList<>();
        list.add(new VideoSpeedBean("0.25x", 0.25f));
        list.add(new VideoSpeedBean("0.5x", 0.5f));
        list.add(new VideoSpeedBean("1x", 1.0f));
        list.add(new VideoSpeedBean("1.5x", 1.5f));
        list.add(new VideoSpeedBean("2x", 2.0f));
        return list;
    }

    public String getShowValue() {
        return showValue;
    }

    public float getInputValue() {
        return inputValue;
    }
}
