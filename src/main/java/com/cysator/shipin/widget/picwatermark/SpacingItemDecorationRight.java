/*
 * Adds the same right-hand gap of space pixels after every item of a RecyclerView, the last one
 * included, by setting only the right offset in getItemOffsets; RecyclerView clears the other
 * sides to zero before each call.
 */
package com.cysator.shipin.widget.picwatermark;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表每项右侧留出间距
 */
public class SpacingItemDecorationRight extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacingItemDecorationRight(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.right = space;
    }
}
