/*
 * Displays filter presets as rows with a rounded icon and a title, and highlights the row whose
 * index equals positionIndex. The adapter never moves the highlight itself: a tap only reports the
 * position through onItemClick. The caller must update positionIndex and refresh the affected rows
 * for the highlight to follow.
 */
package com.cysator.shipin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cysator.shipin.model.VideoFilterBean;
import com.luck.picture.lib.utils.DensityUtil;
import com.xuanmutech.jiexi.R;

import java.util.List;

public class VideoFilterAdapter extends RecyclerView.Adapter<VideoFilterAdapter.ViewHolder> {
    /**
     * Index of the highlighted row, starting on the first one; an index outside the list
     * highlights nothing.
     */
    public  int positionIndex=0;
    public OnItemClickListener onItemClickListener = null;
    public List<VideoFilterBean> videoFilterBeanList;

    public VideoFilterAdapter(List<VideoFilterBean> videoFilterBeanList) {
        this.videoFilterBeanList = videoFilterBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_filter, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoFilterBean filterBean = videoFilterBeanList.get(position);
        holder.tvTitle.setText(filterBean.getTitle());
        // Both branches set visibility and text color, so a recycled row does not keep the
        // highlight of the item it showed before.
        if (position == positionIndex) {
            holder.rlChoice.setVisibility(View.VISIBLE);//被选中
            holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.main_color));
        } else {
            holder.rlChoice.setVisibility(View.GONE);
            holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_999999));
        }

        // Corners are rounded by 4dp, converted to pixels for the current screen density.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dip2px(holder.itemView.getContext(), 4)));
        Glide.with(holder.itemView.getContext()).load(filterBean.getIconRes()).apply(requestOptions).into(holder.ivPic);
        holder.itemView.setOnClickListener(view -> {
            // The listener is called without a null check, so it has to be set before any row is
            // tapped.
            onItemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return videoFilterBeanList == null ? 0 : videoFilterBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public TextView tvTitle;
        public RelativeLayout rlChoice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rlChoice = itemView.findViewById(R.id.rl_choice);
        }

    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        public void onItemClick(int pos);


    }
}
