/*
 * Lists local audio files as selectable rows showing a thumbnail, name, date added, size and
 * duration. localMediaList is what is displayed, tempLocalMediaList keeps the full unfiltered list
 * so a search can be undone, and selLocalMediaList holds the chosen items, capped by the static
 * maxSelCount. Tapping a row or its play area toggles selection and notifies the listener; the
 * play area reports the file path first. initData and addData fill the lists, and finishSearch
 * puts the full list back.
 */
package com.cysator.shipin.adapter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cysator.shipin.model.LocalMediaBean;
import com.cysator.shipin.utils.CommonUtil;
import com.xuanmutech.jiexi.R;

import java.util.ArrayList;
import java.util.List;

public class LocalAudioAdapter extends RecyclerView.Adapter<LocalAudioAdapter.ViewHoler> {
    /**
     * Static, so this limit is shared by every instance; a value of 1 switches both click handlers
     * into single-choice mode.
     */
    public static int maxSelCount=1;

    public List<LocalMediaBean> localMediaList = new ArrayList<>();
    /**
     * The full list, saved by initData when search is false and extended by addData; finishSearch
     * restores the display from it.
     */
    public List<LocalMediaBean> tempLocalMediaList = new ArrayList<>();
    /**
     * Membership is tested with List.contains, so it depends on LocalMediaBean equality; each bind
     * marks a row checked when its bean is in here.
     */
    public ArrayList<LocalMediaBean> selLocalMediaList = new ArrayList<>();
    public OnItemClickListener onItemClickListener = null;
    public Context context;

    public LocalAudioAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio, parent, false);
        return new ViewHoler(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoler holder, int position) {
        LocalMediaBean localMediaBean = localMediaList.get(position);
        Glide.with(context)
                .load(loadThumbnail(localMediaBean.getId())).placeholder(R.mipmap.ic_audio_default).error(R.mipmap.ic_audio_default).into(holder.ivThumbnail);
        holder.tvAudioName.setText(localMediaBean.getFileName());
        // The stored added time is multiplied by 1000, so it is treated as seconds and turned into
        // milliseconds for the formatter.
        holder.tvAudioTime.setText(TimeUtils.millis2String(localMediaBean.getDateAddedTime() * 1000L, "yyyy/MM/dd HH:mm"));
        holder.tvAudioSize.setText(CommonUtil.getReadableFileSize((int) localMediaBean.getSize()));
        holder.tvAudioDur.setText(CommonUtil.formatDurationTime(localMediaBean.getDuration()));
        // The CheckBox and all four CheckedTextViews get the same checked state, so the whole row
        // reflects selection.
        holder.checkBox.setChecked(selLocalMediaList.contains(localMediaBean));
        holder.tvAudioName.setChecked(selLocalMediaList.contains(localMediaBean));
        holder.tvAudioTime.setChecked(selLocalMediaList.contains(localMediaBean));
        holder.tvAudioSize.setChecked(selLocalMediaList.contains(localMediaBean));
        holder.tvAudioDur.setChecked(selLocalMediaList.contains(localMediaBean));

        holder.llPLay.setOnClickListener(v -> {
            if (null != onItemClickListener) {
                // The play callback fires before the selection changes, and it still fires when
                // the limit check below refuses the tap.
                onItemClickListener.onPlayClick(position, localMediaBean.getRealPath());
            }

            //单选逻辑
            if (maxSelCount == 1) {
                try {
                    LocalMediaBean lastSelected = selLocalMediaList.get(selLocalMediaList.size() - 1);
                    selLocalMediaList.remove(selLocalMediaList.size() - 1);
                    // indexOf looks up the old bean in the displayed list; if a search has hidden
                    // it, the result is -1.
                    notifyItemChanged(localMediaList.indexOf(lastSelected));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selLocalMediaList.clear();
            }
            if (selLocalMediaList.contains(localMediaBean)) {
                selLocalMediaList.remove(localMediaBean);
                if (null != onItemClickListener) {
                    onItemClickListener.onDisSelectClick(selLocalMediaList.size());
                }
            } else {
                // Only reachable with a limit above one. Once the selection is full, a toast shows
                // the limit and the tap is ignored without a refresh.
                if (selLocalMediaList.size() >= maxSelCount) {
                    ToastUtils.showShort("最多选择" + maxSelCount + "个");
                    return;
                }
                LogUtils.w("走了add");
                selLocalMediaList.add(localMediaBean);
                if (null != onItemClickListener) {
                    onItemClickListener.onSelectClick(selLocalMediaList, selLocalMediaList.size());
                }
            }

            LogUtils.w(">>>>notify" + position);
            // Only the tapped row is rebound here; in single mode, the row dropped above was
            // refreshed on its own.
            notifyItemChanged(position);

        });
        // Same selection logic as the play area, but without the play callback.
        holder.itemView.setOnClickListener(v -> {
            //单选逻辑
            if (maxSelCount == 1) {
                try {
                    LocalMediaBean lastSelected = selLocalMediaList.get(selLocalMediaList.size() - 1);
                    selLocalMediaList.remove(selLocalMediaList.size() - 1);
                    notifyItemChanged(localMediaList.indexOf(lastSelected));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selLocalMediaList.clear();
            }
            if (selLocalMediaList.contains(localMediaBean)) {
                selLocalMediaList.remove(localMediaBean);
                if (null != onItemClickListener) {
                    onItemClickListener.onDisSelectClick(selLocalMediaList.size());
                }
            } else {
                if (selLocalMediaList.size() >= maxSelCount) {
                    ToastUtils.showShort("最多选择" + maxSelCount + "个");
                    return;
                }
                LogUtils.w("走了add");
                selLocalMediaList.add(localMediaBean);
                if (null != onItemClickListener) {
                    onItemClickListener.onSelectClick(selLocalMediaList, selLocalMediaList.size());
                }
            }

            LogUtils.w(">>>>notify" + position);
            notifyItemChanged(position);

        });

    }


    @Override
    public int getItemCount() {
        return localMediaList == null ? 0 : localMediaList.size();
    }

    /**
     * @param data   数据
     * @param search 是否是搜索  true 搜索 false 全部
     */
    public void initData(List<LocalMediaBean> data, boolean search) {
        // The list is cleared before adding, so passing localMediaList itself would leave it
        // empty; finishSearch passes tempLocalMediaList, which is a separate list.
        localMediaList.clear();
        localMediaList.addAll(data);
        notifyDataSetChanged();
        // A search result only replaces what is shown, while a full load also becomes the saved
        // list that finishSearch returns to.
        if (!search) {
            tempLocalMediaList.clear();
            tempLocalMediaList.addAll(data);
        }
    }

    public void addData(List<LocalMediaBean> data) {
        // New rows start after the current last one. For example, 20 shown plus 10 added gives the
        // inserted range 20..29.
        int startPos = localMediaList.size();
        localMediaList.addAll(data);
        // The new items also go into the saved full list, so loaded pages are still there after a
        // search is finished.
        tempLocalMediaList.addAll(data);

        this.notifyItemRangeInserted(startPos, data.size());
    }

    public boolean finishSearch() {
        initData(tempLocalMediaList, true);
        // Returns false when there is no saved full list to show.
        return !tempLocalMediaList.isEmpty();
    }


    public class ViewHoler extends RecyclerView.ViewHolder {
        public ImageView ivThumbnail;
        public CheckedTextView tvAudioName;
        public CheckedTextView tvAudioTime;
        public CheckedTextView tvAudioSize;
        public CheckedTextView tvAudioDur;
        public CheckBox checkBox;
        public LinearLayout llPLay;

        public ViewHoler(@NonNull View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvAudioName = itemView.findViewById(R.id.tv_audio_name);
            tvAudioTime = itemView.findViewById(R.id.tv_audio_time);
            tvAudioSize = itemView.findViewById(R.id.tv_audio_size);
            tvAudioDur = itemView.findViewById(R.id.tv_audio_dur);
            // The checkbox is found by an id from the appcompat library's R class, so the item
            // layout must use that id.
            checkBox = itemView.findViewById(androidx.appcompat.R.id.checkbox);
            llPLay = itemView.findViewById(R.id.ll_play);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onPlayClick(int pos, String pathStr);

        void onSelectClick(ArrayList<LocalMediaBean> list, int size);

        void onDisSelectClick(int size);

    }

    /**
     * Builds a 100x100 thumbnail for a media id through the ContentResolver on Android 10 and
     * later, and through the older MediaStore thumbnail call below that. Any exception is printed
     * and gives null, which the Glide call in onBindViewHolder turns into the default audio icon,
     * since both placeholder and error use it.
     */
    public final Bitmap loadThumbnail(long id) {
        try {
            Bitmap thumbnail;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri queryUri = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        id);
                ContentResolver contentResolver = context.getContentResolver();
                thumbnail = contentResolver.loadThumbnail(
                        queryUri, new Size(100, 100), null);
            } else {
                thumbnail = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND, null);
            }
            return thumbnail;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the single item_audio layout.
        return super.getItemViewType(position);
    }
}
