/*
 * Pairs an image filter with the label and preview icon shown for it, and builds the fixed list of
 * filter choices. Each call to getFilterBeanList creates a new list, so callers can change that
 * list without affecting later calls.
 */
package com.cysator.shipin.model;

import com.xuanmutech.jiexi.R;

import ja.burhanrashid52.photoeditor.PhotoFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片滤镜
 */
public class FilterBean {
    private String title;
    private int iconRes;
    /**
     * The photo editor library filter that this entry stands for.
     */
    private PhotoFilter photoFilter;

    public FilterBean(String title, int iconRes, PhotoFilter photoFilter) {
        this.title = title;
        this.iconRes = iconRes;
        this.photoFilter = photoFilter;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public PhotoFilter getPhotoFilter() {
        return photoFilter;
    }

    /**
     * Builds 24 entries in a fixed order, so each position always maps to the same filter: index 0
     * is PhotoFilter.NONE and index 23 is PhotoFilter.VIGNETTE.
     */
    public static List<FilterBean> getFilterBeanList() {
        List<FilterBean> list = new ArrayList<>();
        // Each entry joins a label, a mipmap icon named after the filter and the matching
        // PhotoFilter constant. Adding a filter means adding all three together on one line.
        list.add(new FilterBean("原图", R.mipmap.filter_none, PhotoFilter.NONE));
        list.add(new FilterBean("自动", R.mipmap.filter_auto_fit, PhotoFilter.AUTO_FIX));
        list.add(new FilterBean("黑白", R.mipmap.filter_black_white, PhotoFilter.BLACK_WHITE));
        list.add(new FilterBean("亮度", R.mipmap.filter_brightness, PhotoFilter.BRIGHTNESS));
        list.add(new FilterBean("对比度", R.mipmap.filter_contrast, PhotoFilter.CONTRAST));
        list.add(new FilterBean("交叉", R.mipmap.filter_cross_process, PhotoFilter.CROSS_PROCESS));
        list.add(new FilterBean("纪实", R.mipmap.filter_documentary, PhotoFilter.DOCUMENTARY));
        list.add(new FilterBean("双色", R.mipmap.filter_due_tone, PhotoFilter.DUE_TONE));
        list.add(new FilterBean("补光", R.mipmap.filter_fill_light, PhotoFilter.FILL_LIGHT));
        list.add(new FilterBean("鱼眼", R.mipmap.filter_fish_eye, PhotoFilter.FISH_EYE));
        // The vertical flip is listed before the horizontal flip, so their indexes are 10 and 11.
        list.add(new FilterBean("上下翻转", R.mipmap.filter_flip_vertical, PhotoFilter.FLIP_VERTICAL));
        list.add(new FilterBean("左右翻转", R.mipmap.filter_flip_horizontal, PhotoFilter.FLIP_HORIZONTAL));
        list.add(new FilterBean("颗粒", R.mipmap.filter_grain, PhotoFilter.GRAIN));
        list.add(new FilterBean("灰度", R.mipmap.filter_gray_scale, PhotoFilter.GRAY_SCALE));
        list.add(new FilterBean("LOMO", R.mipmap.filter_lomish, PhotoFilter.LOMISH));
        list.add(new FilterBean("负片", R.mipmap.filter_negative, PhotoFilter.NEGATIVE));
        list.add(new FilterBean("色调分离", R.mipmap.filter_posterize, PhotoFilter.POSTERIZE));
        // ROTATE sits among the colour filters at index 17; its place only decides where it
        // appears in the list.
        list.add(new FilterBean("旋转", R.mipmap.filter_rotate, PhotoFilter.ROTATE));
        list.add(new FilterBean("饱和", R.mipmap.filter_saturate, PhotoFilter.SATURATE));
        list.add(new FilterBean("怀旧", R.mipmap.filter_sepia, PhotoFilter.SEPIA));
        list.add(new FilterBean("锐化", R.mipmap.filter_sharpen, PhotoFilter.SHARPEN));
        list.add(new FilterBean("色温", R.mipmap.filter_temperature, PhotoFilter.TEMPERATURE));
        list.add(new FilterBean("色调", R.mipmap.filter_tint, PhotoFilter.TINT));
        list.add(new FilterBean("暗角", R.mipmap.filter_vignette, PhotoFilter.VIGNETTE));
        return list;
    }
}
