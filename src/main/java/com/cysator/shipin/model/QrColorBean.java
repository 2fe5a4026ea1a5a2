/*
 * Wraps one colour string and builds the fixed palette of colour choices.
 */
package com.cysator.shipin.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维码可选的颜色
 */
public class QrColorBean {
    private String colorValue;

    public QrColorBean(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getColorValue() {
        return colorValue;
    }

    public static List<QrColorBean> getColorList() {
        // Holds 15 colours as #RRGGBB strings in display order, starting with #000000. Each call
        // builds a new list, so callers may change it freely.
        String[] colors = {"#000000", "#333333", "#999999", "#FFFFFF", "#FF0000",
                "#FF6A00", "#FFD800", "#4CD964", "#00A86B", "#00BFFF",
                "#2A48FF", "#5856D6", "#AF52DE", "#FF2D55", "#8B4513"};
        List<QrColorBean> list = new ArrayList<>();
        for (String color : colors) {
            list.add(new QrColorBean(color));
        }
        return list;
    }
}
