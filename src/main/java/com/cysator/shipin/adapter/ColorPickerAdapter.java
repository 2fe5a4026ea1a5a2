/*
 * Shows a list of color swatches and reports taps to a single listener with the row position and
 * the swatch's color string. Each row paints an image view with the color string from its
 * QrColorBean. The list is held by reference, and the listener is read at bind time, so
 * setOnItemClickListener should be called before rows are bound.
 */
package com.cysator.shipin.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cysator.shipin.model.QrColorBean;
import com.xuanmutech.jiexi.R;

import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {
    /**
     * Null until set; rows bound while it is null get no click handler.
     */
    public OnItemClickListener onItemClickListener = null;
    public List<QrColorBean> colorBeanList;
    public ColorPickerAdapter(List<QrColorBean> colorBeanList) {
        this.colorBeanList = colorBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_picker, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String colorValue = colorBeanList.get(position).getColorValue();
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on any other string, so each bean must hold a parseable value.
        holder.ivColor.setBackgroundColor(Color.parseColor(colorValue));
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(v -> {
                // The position and color string are captured when the row is bound, not read again
                // at click time.
                onItemClickListener.onItemClick(position,colorValue);
            });
        }
    }


    @Override
    public int getItemCount() {
        return colorBeanList == null ? 0 : colorBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivColor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivColor = itemView.findViewById(R.id.iv_color);
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position, String colorValue);
    }
}
