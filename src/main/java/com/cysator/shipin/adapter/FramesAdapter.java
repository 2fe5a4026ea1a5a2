/*
 * Feeds a strip of frame images. It keeps its own list of image paths, loads each one with Glide
 * and gives every cell the same width. updateList replaces the whole list, updateItem swaps one
 * entry, and setItemWidth changes the width used by later binds.
 */
package com.cysator.shipin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.cysator.shipin.databinding.ItemFramesBinding;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.FrameVH> {
    public final Context context;
    public final List<String> list = new ArrayList<>();
    /**
     * Cell width in pixels, converted once from 35dp when the adapter is built.
     */
    public int mWidth = SizeUtils.dp2px(35); //每一个格子的大小...

    public FramesAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public FrameVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ItemFramesBinding binding = ItemFramesBinding.inflate(LayoutInflater.from(context), parent, false);

        return new FrameVH(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameVH holder,final int position) {
        Glide.with(holder.ivFrame.getContext()).load(list.get(position)).into(holder.ivFrame);
        ViewGroup.LayoutParams layoutParams = holder.ivFrame.getLayoutParams();
        // The width is applied on every bind, so a recycled view takes the current mWidth rather
        // than whatever it had before.
        layoutParams.width = mWidth;
        holder.ivFrame.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateList(@NotNull List<String> frames) {
        // Entries are copied into the adapter's own list, so later changes to the caller's list do
        // not show until updateList is called again.
        this.list.clear();
        this.list.addAll(frames);
        notifyDataSetChanged();
    }

    public void updateItem(final int posi, @NotNull String outfile ) {
        // posi must lie within 0..size-1 or List.set throws; only that one row is rebound.
        list.set(posi, outfile);
        //局部刷新
        notifyItemChanged(posi);
    }

    public void setItemWidth(int mWidth) {
        // There is no refresh here, so rows already on screen keep the old width until they are
        // rebound.
        this.mWidth = mWidth;
    }

    public static class FrameVH extends RecyclerView.ViewHolder {
        public final ImageView ivFrame;

        public FrameVH(@NonNull ItemFramesBinding binding) {
            super(binding.getRoot());
            ivFrame = binding.ivFrame;
        }
    }
}
