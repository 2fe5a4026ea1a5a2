/*
 * Immutable option joining an icon resource, a shape type number and a selection flag given at
 * construction.
 */
package com.cysator.shipin.model;

/**
 * 形状水印的选项：图标和形状类型（Constant.HOLLOW_SQUARE 等）
 */
public class ShapeEditBean {
    private int iconRes;
    private int type;
    private boolean isSelect;

    public ShapeEditBean(int iconRes, int type, boolean isSelect) {
        this.iconRes = iconRes;
        this.type = type;
        this.isSelect = isSelect;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getType() {
        return type;
    }
}
