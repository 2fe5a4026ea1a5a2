/*
 * Immutable entry joining a display title, an icon resource and the MagicFilterType value it
 * represents for video filtering.
 */
package com.cysator.shipin.model;

import com.example.cj.videoeditor.gpufilter.helper.MagicFilterType;

/**
 * 视频滤镜
 */
public class VideoFilterBean {
    private final String title;
    private final int iconRes;
    private final MagicFilterType value;

    public VideoFilterBean(String title, int iconRes, MagicFilterType value) {
        this.title = title;
        this.iconRes = iconRes;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public MagicFilterType getValue() {
        return value;
    }
}
