/*
 * Lists colour swatches and shows the check mark only on the row at positionIndex. The first
 * selection comes from the beans' select flags. After that a click only reports the row to the
 * listener, so the caller must update positionIndex and refresh for the mark to move.
 */
package com.cysator.shipin.adapter.watermark;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.shipin.model.TextColorBean;
import com.xuanmutech.jiexi.R;

import java.util.List;

/**
 * 颜色选择（文字、画笔、形状）
 */
public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {
    public int positionIndex = 0;
    public OnItemClickListener onItemClickListener = null;
    public List<TextColorBean> textColorBeanList;

    public TextColorAdapter(List<TextColorBean> textColorBeanList) {
        this.textColorBeanList = textColorBeanList;
        // Scans every bean, and the last one flagged wins; for example, flags false, true, true
        // give 2. With none flagged, row 0 stays selected. The list must be non-null here,
        // although getItemCount tolerates null.
        for (int i = 0; i < textColorBeanList.size(); i++) {
            if (textColorBeanList.get(i).isSelect()) {
                positionIndex = i;
            }
        }
    }

    /**
     * Returns the same list object passed to the constructor.
     */
    public List<TextColorBean> getTextColorBeanList() {
        return textColorBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_color, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.ivColor.setBackgroundColor(textColorBeanList.get(position).getColor());
        holder.ivChoice.setVisibility(position == positionIndex ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // Read at click time; it can be RecyclerView.NO_POSITION (-1) while the row is
                // being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return textColorBeanList == null ? 0 : textColorBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivColor;
        public ImageView ivChoice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivColor = itemView.findViewById(R.id.iv_color);
            ivChoice = itemView.findViewById(R.id.iv_choice);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int positionIndex);
    }
}
