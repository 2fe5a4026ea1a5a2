/*
 * Gives BitmapSlicer a layout of 3 pictures horizontally by 2 vertically, six in all.
 */
package com.cysator.shipin.utils.slicer;

/**
 * 水平放置3张图片
 */
public class SixPicBitmapSlicer extends BitmapSlicer {


    @Override
    public int getHorizontalPicNumber() {
        return 3;
    }

    @Override
    public int getVerticalPicNumber() {
        return 2;
    }

}
