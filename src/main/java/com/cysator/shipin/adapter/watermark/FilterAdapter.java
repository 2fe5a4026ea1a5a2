/*
 * Lists filter choices with icon and title, and colours the title at positionIndex with the main
 * colour and the rest grey. A click only reports the row to the listener. The adapter never
 * changes positionIndex itself, so the caller must set it and refresh the list to move the
 * highlight.
 */
package com.cysator.shipin.adapter.watermark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.shipin.model.FilterBean;
import com.xuanmutech.jiexi.R;

import java.util.List;

/**
 * 图片滤镜选择
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    /**
     * Starts at 0, so the first filter is highlighted until the caller changes this.
     */
    public int positionIndex = 0;
    public OnItemClickListener onItemClickListener = null;
    public List<FilterBean> filterBeanList;

    public FilterAdapter(List<FilterBean> filterBeanList) {
        this.filterBeanList = filterBeanList;
    }

    public List<FilterBean> getFilterBeanList() {
        return filterBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterBean filterBean = filterBeanList.get(position);
        holder.ivPic.setImageResource(filterBean.getIconRes());
        holder.tvTitle.setText(filterBean.getTitle());
        holder.tvTitle.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                position == positionIndex ? R.color.main_color : R.color.color_999999));
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // The position is read at click time, not captured at bind time, so it stays right
                // after rows move; it can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return filterBeanList == null ? 0 : filterBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int positionIndex);
    }
}
