/*
 * Gives BitmapSlicer a layout of 2 pictures horizontally by 2 vertically, four in all.
 */
package com.cysator.shipin.utils.slicer;

/**
 * 水平放置2张图片
 */
public class FourPicBitmapSlicer extends BitmapSlicer {


    @Override
    public int getHorizontalPicNumber() {
        return 2;
    }

    @Override
    public int getVerticalPicNumber() {
        return 2;
    }

}
