/*
 * Lists shape icons and draws the selected one fully opaque and the rest at half alpha. This
 * adapter tracks the selection itself: a click stores the row in positionIndex, redraws every row,
 * then passes the position to the listener.
 */
package com.cysator.shipin.adapter.watermark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.shipin.model.ShapeEditBean;
import com.xuanmutech.jiexi.R;

import java.util.List;

/**
 * 形状选择
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ViewHolder> {
    /**
     * -1 matches no row, so every icon starts dimmed until the first click.
     */
    public int positionIndex = -1;
    public OnItemClickListener onItemClickListener = null;
    public List<ShapeEditBean> shapeEditBeanList;

    public ShapeAdapter(List<ShapeEditBean> shapeEditBeanList) {
        this.shapeEditBeanList = shapeEditBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shape, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.ivPic.setImageResource(shapeEditBeanList.get(position).getIconRes());
        holder.ivPic.setAlpha(position == positionIndex ? 1f : 0.5f);
        holder.itemView.setOnClickListener(view -> {
            // Read at click time so a moved row reports its current position; this can be
            // RecyclerView.NO_POSITION (-1) while a row is being removed.
            positionIndex = holder.getAdapterPosition();
            // Rebinding all rows is what dims the previously selected icon.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(positionIndex);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return shapeEditBeanList == null ? 0 : shapeEditBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
