/*
 * Holds one colour choice as an int, plus flags for being selected and being first, and builds the
 * default colour list.
 */
package com.cysator.shipin.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字、画笔、形状的可选颜色
 */
public class TextColorBean {
    private boolean isSelect;
    private int color;
    private boolean isFirst;

    /**
     * isFirst marks the opening entry of a list, independent of whether it is selected.
     */
    public TextColorBean(boolean isSelect, int color, boolean isFirst) {
        this.isSelect = isSelect;
        this.color = color;
        this.isFirst = isFirst;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public int getColor() {
        return color;
    }

    //文字和画笔的颜色，默认红色
    public static List<TextColorBean> getTextColorList() {
        // Seven colours are parsed from #RRGGBB strings, which Color.parseColor turns into opaque
        // ints; for example, #FF0000 becomes 0xFFFF0000. Only the first entry has both flags true.
        List<TextColorBean> list = new ArrayList<>();
        list.add(new TextColorBean(true, Color.parseColor("#FF0000"), true));
        list.add(new TextColorBean(false, Color.parseColor("#2A48FF"), false));
        list.add(new TextColorBean(false, Color.parseColor("#FFFFFF"), false));
        list.add(new TextColorBean(false, Color.parseColor("#000000"), false));
        list.add(new TextColorBean(false, Color.parseColor("#0CD76A"), false));
        list.add(new TextColorBean(false, Color.parseColor("#FBED2E"), false));
        list.add(new TextColorBean(false, Color.parseColor("#FB972E"), false));
        return list;
    }
}
