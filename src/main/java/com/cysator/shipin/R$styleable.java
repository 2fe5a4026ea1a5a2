/*
 * Pairs arrays of attribute IDs with int index constants, one array per view name, each followed
 * by ints naming positions in it. Each index constant equals the position of its attribute in the
 * array just above it, so the ints run from zero up to that array's length minus one. Entries in
 * every array are in ascending numeric order. Adding, removing or reordering an entry shifts the
 * later positions, so the array and its index constants must change together.
 */
package com.cysator.shipin;

/**
 * description : 自定义属性
 */
public final class R$styleable {

    /**
     * Seven attribute IDs, read through the BounceScrollView_ constants below; for example
     * BounceScrollView_damping = 1 selects the second entry, 2130968905.
     */
    public static final int[] BounceScrollView = {
            2130968711,
            2130968905,
            2130968925,
            2130969091,
            2130969364,
            2130969537,
            2130969908
    };
    public static final int BounceScrollView_bounceDelay = 0;
    public static final int BounceScrollView_damping = 1;
    public static final int BounceScrollView_disableBounce = 2;
    public static final int BounceScrollView_incrementalDamping = 3;
    public static final int BounceScrollView_nestedScrollingEnabled = 4;
    /**
     * 竖滑或平滑
     */
    public static final int BounceScrollView_scrollOrientation = 5;
    /**
     * Last index, 6, is the array length of seven minus one; an attribute added to the array needs
     * its own constant and may renumber this one.
     */
    public static final int BounceScrollView_triggerOverScrollThreshold = 6;
    /**
     * Six IDs, each one above the last; ColorPickerView_colors = 5 points at the final entry,
     * 2130968844.
     */
    public static final int[] ColorPickerView = {
            2130968839,
            2130968840,
            2130968841,
            2130968842,
            2130968843,
            2130968844
    };
    public static final int ColorPickerView_colorViewCheckedType = 0;
    public static final int ColorPickerView_colorViewHeight = 1;
    public static final int ColorPickerView_colorViewMarginLeft = 2;
    public static final int ColorPickerView_colorViewMarginRight = 3;
    public static final int ColorPickerView_colorViewWidth = 4;
    public static final int ColorPickerView_colors = 5;
    /**
     * Seventeen IDs, indexed 0 to 16 by the CropView_ constants; for example CropView_img_src = 12
     * picks 2130969090.
     */
    public static final int[] CropView = {
            2130968656,
            2130968890,
            2130968891,
            2130969039,
            2130969040,
            2130969045,
            2130969046,
            2130969047,
            2130969052,
            2130969053,
            2130969054,
            2130969055,
            2130969090,
            2130969100,
            2130969303,
            2130969378,
            2130969891
    };
    /**
     * Index 0 selects the first entry, 2130968656; each following CropView_ constant moves one
     * position along the array.
     */
    public static final int CropView_background_color = 0;
    public static final int CropView_crop_enabled = 1;
    public static final int CropView_crop_mode = 2;
    public static final int CropView_frame_color = 3;
    public static final int CropView_frame_stroke_weight = 4;
    public static final int CropView_guide_color = 5;
    public static final int CropView_guide_show_mode = 6;
    public static final int CropView_guide_stroke_weight = 7;
    public static final int CropView_handle_color = 8;
    public static final int CropView_handle_show_mode = 9;
    public static final int CropView_handle_size = 10;
    public static final int CropView_handle_width = 11;
    public static final int CropView_img_src = 12;
    public static final int CropView_initial_frame_scale = 13;
    public static final int CropView_min_frame_size = 14;
    public static final int CropView_overlay_color = 15;
    public static final int CropView_touch_padding = 16;
    /**
     * Five IDs; the Custom_Round_Image_View_ indices 0 to 4 follow the alphabetical order of their
     * names.
     */
    public static final int[] Custom_Round_Image_View = {
            2130969218,
            2130969221,
            2130969440,
            2130969460,
            2130969464
    };
    public static final int Custom_Round_Image_View_left_bottom_radius = 0;
    public static final int Custom_Round_Image_View_left_top_radius = 1;
    public static final int Custom_Round_Image_View_radius = 2;
    public static final int Custom_Round_Image_View_right_bottom_radius = 3;
    public static final int Custom_Round_Image_View_right_top_radius = 4;
    /**
     * Ten IDs indexed 0 to 9; RangeSlider_values = 9 reads the last entry, 2130969916.
     */
    public static final int[] RangeSlider = {
            2130969217,
            2130969225,
            2130969226,
            2130969249,
            2130969300,
            2130969459,
            2130969809,
            2130969817,
            2130969821,
            2130969916
    };
    /**
     * RangeSlider_leftThumbIndex and RangeSlider_rightThumbIndex, 0 and 5, are array positions
     * like every other constant here, not values of the slider.
     */
    public static final int RangeSlider_leftThumbIndex = 0;
    public static final int RangeSlider_lineColor = 1;
    public static final int RangeSlider_lineHeight = 2;
    public static final int RangeSlider_maskColor = 3;
    public static final int RangeSlider_minSeparation = 4;
    public static final int RangeSlider_rightThumbIndex = 5;
    public static final int RangeSlider_thumbDrawable = 6;
    public static final int RangeSlider_thumbWidth = 7;
    public static final int RangeSlider_tickCount = 8;
    public static final int RangeSlider_values = 9;
    /**
     * Seventeen IDs; the border and siv_border indices both point into this one array, so
     * ShapeImageView_border_color = 0 picks 2130968704 while ShapeImageView_siv_border_color = 9
     * picks 2130969593.
     */
    public static final int[] ShapeImageView = {
            2130968704,
            2130968705,
            2130968883,
            2130969107,
            2130969108,
            2130969109,
            2130969565,
            2130969566,
            2130969569,
            2130969593,
            2130969594,
            2130969595,
            2130969596,
            2130969597,
            2130969598,
            2130969599,
            2130969600
    };
    public static final int ShapeImageView_border_color = 0;
    public static final int ShapeImageView_border_width = 1;
    public static final int ShapeImageView_corner_radius = 2;
    public static final int ShapeImageView_is_circle = 3;
    public static final int ShapeImageView_is_oval = 4;
    public static final int ShapeImageView_is_touch_select_mode_enabled = 5;
    public static final int ShapeImageView_selected_border_color = 6;
    public static final int ShapeImageView_selected_border_width = 7;
    public static final int ShapeImageView_selected_mask_color = 8;
    public static final int ShapeImageView_siv_border_color = 9;
    public static final int ShapeImageView_siv_border_size = 10;
    public static final int ShapeImageView_siv_round_radius = 11;
    public static final int ShapeImageView_siv_round_radius_leftBottom = 12;
    public static final int ShapeImageView_siv_round_radius_leftTop = 13;
    public static final int ShapeImageView_siv_round_radius_rightBottom = 14;
    public static final int ShapeImageView_siv_round_radius_rightTop = 15;
    public static final int ShapeImageView_siv_shape = 16;

    /**
     * Private and empty so the class is never instantiated; its arrays and indices are read
     * through the class name.
     */
    private R$styleable() {
    }
}
