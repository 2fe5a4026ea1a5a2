/*
 * Shows playback speed choices as text rows and marks the row at positionIndex as chosen through
 * the view's selected state. A tap reports the row position and the bean's input speed value. As
 * with the highlight, updating positionIndex and refreshing rows is left to the caller.
 */
package com.cysator.shipin.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.shipin.model.VideoSpeedBean;
import com.xuanmutech.jiexi.R;

import java.util.List;

public class VideoSpeedAdapter extends RecyclerView.Adapter<VideoSpeedAdapter.ViewHolder> {
    /**
     * Starts on the third entry, index 2.
     */
    public int positionIndex = 2;
    public OnItemClickListener onItemClickListener = null;
    public List<VideoSpeedBean> videoSpeedBeanList;
    public VideoSpeedAdapter(List<VideoSpeedBean> videoSpeedBeanList) {
        this.videoSpeedBeanList = videoSpeedBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_speed, parent, false);
        return new ViewHolder(inflate);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoSpeedBean videoSpeedBean = videoSpeedBeanList.get(position);
        holder.tvInfo.setText(videoSpeedBean.getShowValue());
        // Set on every bind, so recycled rows are reset; a state-list color or drawable in the
        // item layout can style the chosen speed from this flag.
        holder.tvInfo.setSelected(positionIndex == position);
        // Rows bound before a listener is set get no click handler.
        if (null!=onItemClickListener) {
            holder.itemView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(position,videoSpeedBean.getInputValue());
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must not be null.
        return videoSpeedBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvInfo = itemView.findViewById(R.id.tv_info);
        }

    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        public void onItemClick(int pos,float speedValue);


    }
}
