/*
 * Lists the saved works of one kind, picked by the int type extra, and supports opening,
 * multi-select and batch delete. getWorkListData queries the database on a background thread and
 * swaps the rows into workList on the main thread; onRestart repeats it so renames and deletions
 * made in a preview appear on return. Edit mode lives in editing, with the picked items in
 * selWorkList; setEditing, the select-all box, long press and the row checkbox all change that
 * list. notifyDataChanged redraws the adapter and the empty-state text, and the adapter reads
 * workList, editing and selWorkList directly on each bind.
 */
package com.cysator.shipin.activities.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityWorkListBinding;
import com.cysator.shipin.databinding.ItemWorkBinding;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Description : 作品
 */
public class WorkListActivity extends BaseActivity<ActivityWorkListBinding> {

    public String title;
    /**
     * 0 loads videos, 1 loads audio and any other value loads pictures; a missing extra falls back
     * to 0.
     */
    public int type;
    /**
     * Rows shown by the adapter; selWorkList holds the rows picked in edit mode and is matched
     * with contains and removeAll, so both rely on Work's equals.
     */
    public final List<Work> workList = new ArrayList<>();
    public final List<Work> selWorkList = new ArrayList<>();
    public WorkListAdapter workListAdapter;
    public boolean editing;

    public static void start(Activity act, String title, int type) {
        Intent intent = new Intent(act, WorkListActivity.class);
        intent.putExtra("param_title", title);
        intent.putExtra("param_work_type", type);
        act.startActivity(intent);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        type = getIntent().getIntExtra("param_work_type", 0);

        getWorkListData();

    }

    @Override
    public void initView() {

        initStatusBar(R.color.status_bar, true);

        binding.navigation.btnBack.setVisibility(View.VISIBLE);
        binding.navigation.btnBack.setOnClickListener(v -> onBackPressed());
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnRight.setVisibility(View.VISIBLE);
        binding.navigation.btnRight.setText("编辑");
        // The adapter is created here; until then workListAdapter is null, which notifyDataChanged
        // checks for.
        binding.rvWork.setAdapter(workListAdapter = new WorkListAdapter());
        binding.navigation.btnRight.setOnClickListener(v -> {
            setEditing(!editing);
        });
        binding.btnDel.setOnClickListener(v -> deleteSelectWork());
        // Checking copies every shown work into the selection and unchecking empties it; either
        // way all rows rebind so their boxes follow the selection.
        binding.cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selWorkList.clear();
                selWorkList.addAll(workList);
                binding.cbAll.setText("全不选");
            } else {
                selWorkList.clear();
                binding.cbAll.setText("全选");
            }
            notifyDataChanged();
        });

    }

    public final void getWorkListData() {

        // Each call creates its own single-thread executor for this one query.
        Executors.newSingleThreadExecutor().submit(() -> {

            // 后台查询，列表只在主线程修改
            List<Work> works = new ArrayList<>();
            if (type == 0) {
                // 视频
                works.addAll(AppDatabase.getInstance(mActivity).workDao().getWorkVideoList());
            } else if (type == 1) {
                // 音频
                works.addAll(AppDatabase.getInstance(mActivity).workDao().getWorkAudioList());
            } else {
                // 图片
                works.addAll(AppDatabase.getInstance(mActivity).workDao().getWorkPicList());
            }

            // The list is replaced on the main thread, so the adapter never sees it change during
            // layout.
            runOnUiThread(() -> {
                workList.clear();
                workList.addAll(works);
                notifyDataChanged();
            });

        });

    }

    /**
     * Entering or leaving edit mode always starts with an empty selection and an unchecked
     * select-all box; the right button reads 取消 while editing, and the bottom bar is shown only
     * then.
     */
    public final void setEditing(boolean editing) {

        this.editing = editing;
        selWorkList.clear();
        // This fires the cbAll listener only if the box was checked, which clears the selection
        // again and resets its label to 全选.
        binding.cbAll.setChecked(false);
        binding.navigation.btnRight.setText(editing ? "取消" : "编辑");
        binding.llBot.setVisibility(editing ? View.VISIBLE : View.GONE);
        notifyDataChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void notifyDataChanged() {

        // An earlier refresh, before initView creates the adapter, only updates the empty-state
        // text.
        if (workListAdapter != null) {
            workListAdapter.notifyDataSetChanged();
        }
        // The no-data text shows only when workList is empty.
        binding.tvNoData.setVisibility(workList.size() <= 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 删除选择的文件
     */
    public final void deleteSelectWork() {

        // With nothing selected a toast is shown and no confirmation dialog opens.
        if (selWorkList.size() <= 0) {
            ToastUtils.showShort("请至少选择一个作品文件");
            return;
        }

        int[] ids = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip, ids, false);
        centerDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.dialog_bt_ok) {
                LoadingDialog loadingDialog = new LoadingDialog(mActivity, "请稍等..");
                loadingDialog.show();
                loadingDialog.setCancelable(false);

                // Each selected file is deleted and then its row, on a background thread while a
                // non-cancelable loading dialog blocks the screen.
                Executors.newSingleThreadExecutor().submit(() -> {

                    for (Work work : selWorkList) {
                        new File(work.getLocalSavePath()).delete();
                        AppDatabase.getInstance(mActivity).workDao().deleteWork(work);
                    }

                    runOnUiThread(() -> {
                        // Rather than querying again, the deleted items are removed from the shown
                        // list on the main thread once every row is gone.
                        workList.removeAll(selWorkList);
                        selWorkList.clear();
                        loadingDialog.dismiss();
                        notifyDataChanged();
                    });
                });

            }
        });
        centerDialog.show();
        centerDialog.setCancelable(false);
        // With 3 items selected the text asks to confirm deleting 3 files; the count is read when
        // the dialog opens.
        centerDialog.setText(R.id.dialog_tv_text, String.format(Locale.getDefault(), "请确认是否删除选择的%d个文件", selWorkList.size()));

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads so changes made in a preview screen, such as a rename or delete, show on return.
        getWorkListData();
    }

    @Override
    public void onBackPressed() {

        // Back first leaves edit mode; only a back press outside edit mode closes the screen.
        if (editing) {
            setEditing(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_list;
    }

    public class WorkListAdapter extends RecyclerView.Adapter<WorkVH> {

        private WorkListAdapter() {
        }

        @NonNull
        @Override
        public WorkVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemWorkBinding binding = ItemWorkBinding.inflate(LayoutInflater.from(mActivity), parent, false);
            return new WorkVH(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull WorkVH holder, int position) {

            Work work = workList.get(position);

            holder.tvTitle.setText(work.getFileName());
            // A new formatter is built on each bind and writes the time as year.month.day
            // hour:minute:second in 24-hour form.
            String time = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault())
                    .format(work.getTime());
            holder.tvTime.setText(time);

            holder.itemView.setOnClickListener(v -> {
                // Videos open in VideoPlayActivity except .gif files, which go to the image
                // preview; type 1 opens audio in the player, and every other type opens the image
                // preview.
                if (type == 0) {
                    // 视频
                    if (FileUtils.getFileName(work.getLocalSavePath()).endsWith(".gif")) {
                        // gif 预览
                        ImagePreviewActivity.start(mActivity, work.getFileName(), work);
                    } else {
                        VideoPlayActivity.start(mActivity, work.getFileName(), work);
                    }
                } else {
                    if (type == 1) {
                        // 音频
                        VideoPlayActivity.start(mActivity, work.getFileName(), work);
                    } else {
                        ImagePreviewActivity.start(mActivity, work.getFileName(), work);
                    }
                }

            });

            holder.itemView.setOnLongClickListener(v -> {
                // setEditing clears the selection first, so the long-pressed work is added after
                // it and becomes the only selected item.
                setEditing(true);
                selWorkList.add(work);
                return true;
            });

            // The checkbox area shows only in edit mode, and its state always comes from
            // selWorkList so a recycled row never keeps an old check.
            holder.flCb.setVisibility(editing ? View.VISIBLE : View.GONE);
            holder.cb.setChecked(selWorkList.contains(work));
            holder.flCb.setOnClickListener(v -> {
                // A checked box removes the work; otherwise it is added unless already present,
                // and the rebind below sets the box from selWorkList.
                if (holder.cb.isChecked()) {
                    selWorkList.remove(work);
                } else if (!selWorkList.contains(work)) {
                    selWorkList.add(work);
                }

                binding.cbAll.setText(binding.cbAll.isChecked() ? "全不选" : "全选");
                // Uses the position captured when this row was bound, rebinding just that row.
                notifyItemChanged(position);

            });

        }

        @Override
        public int getItemCount() {
            return workList.size();
        }
    }

    /**
     * Holds the four item views taken from the binding so that each bind reaches them without a
     * lookup.
     */
    public static class WorkVH extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvTime;
        public CheckBox cb;
        public FrameLayout flCb;

        public WorkVH(@NonNull ItemWorkBinding binding) {
            super(binding.getRoot());
            tvTitle = binding.tvTitle;
            tvTime = binding.tvTime;
            cb = binding.cb;
            flCb = binding.flCb;
        }
    }


}
