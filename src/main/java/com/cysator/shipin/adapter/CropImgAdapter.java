/*
 * Shows a list of bitmaps in a RecyclerView, one image per item. Every position reports the same
 * view type, the adapter's type field. onCreateViewHolder uses it to inflate item_crop_img_three
 * when it is 3 and item_crop_img_two for any other value. onBindViewHolder then has Glide load the
 * bitmap at that position into the holder's iv_pic view.
 */
package com.cysator.shipin.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xuanmutech.jiexi.R;

import java.util.ArrayList;
import java.util.List;

public class CropImgAdapter extends RecyclerView.Adapter<CropImgAdapter.ViewHolder> {
    public int type = 3;
    public List<Bitmap> imgList;

    /**
     * Copies the bitmaps into a new list, so later changes to the caller's list do not change what
     * is shown. A null list throws on addAll.
     */
    public CropImgAdapter(List<Bitmap> imgList,int type) {
        this.type = type;
        this.imgList = new ArrayList<>();
        this.imgList.addAll(imgList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 3)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop_img_three, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop_img_two, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(holder.ivPic).load(imgList.get(position)).into(holder.ivPic);
    }

    @Override
    public int getItemCount() {
        // imgList is public and can be replaced, so a null list counts as empty.
        return imgList == null ? 0 : imgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }

    }
}
