/*
 * Lets the user browse audio files from the device media store, grouped by folder and paged 50 at
 * a time. The user can also search them, filter them by source type, preview one, and return the
 * first selected item to the caller. On each resume with storage permission, loadAudioFolders
 * builds the folder list, handleAllAlbumData picks the current folder kept in SelectedManager, and
 * loadFirstPageMediaData fills the adapter; scrolling then drives loadMoreMediaData through mPage.
 * Queries differ by Android version: below Q one grouped query counts folders, from Q the counting
 * is done in Java, and from R paging goes through a query-args Bundle instead of a sort-order
 * suffix. Search and source filters replace the list and turn load-more off until they are
 * cleared.
 */
package com.cysator.shipin.activities.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.cysator.shipin.adapter.LocalAudioAdapter;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityAudioPickBinding;
import com.cysator.shipin.model.LocalMediaBean;
import com.cysator.shipin.model.LocalMediaFolderBean;
import com.cysator.shipin.model.MediaDataBean;
import com.cysator.shipin.utils.AudioPickUtils;
import com.cysator.shipin.utils.SelectedManager;
import com.cysator.shipin.widget.MediaPlayDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.xuanmutech.jiexi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AudioPickActivity extends BaseActivity<ActivityAudioPickBinding> {

    /**
     * Sentinel bucket id for the synthetic all-audio folder; the page selection and its args drop
     * the bucket filter when they see it.
     */
    public long ALL = -1;

    /**
     * Queries go to the generic files table, so the media-type condition in every selection is
     * what limits results to audio.
     */
    public Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    public String ORDER_BY = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

    public String NOT_GIF_UNKNOWN = "!='image/*'";

    public String NOT_GIF = " AND (" + MediaStore.MediaColumns.MIME_TYPE + "!='image/gif' AND " + MediaStore.MediaColumns.MIME_TYPE + NOT_GIF_UNKNOWN + ")";

    /**
     * Deliberately leaves its parenthesis open; the provider's own closing parenthesis around the
     * selection completes it (see getSelectionArgsForAudioMediaCondition).
     */
    public String GROUP_BY_BUCKET_Id = " GROUP BY (" + "bucket_id";

    public String COLUMN_COUNT = "count";

    public String COLUMN_BUCKET_ID = "bucket_id";

    public String COLUMN_DURATION = MediaStore.MediaColumns.DURATION;

    public String COLUMN_BUCKET_DISPLAY_NAME = MediaStore.MediaColumns.BUCKET_DISPLAY_NAME;

    public String COLUMN_ORIENTATION = MediaStore.MediaColumns.ORIENTATION;

    public boolean isShowType = false;

    /**
     * loadPageMediaData reads columns by index into this array, so reordering entries changes
     * which value lands in which field.
     */
    public String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.ORIENTATION
    };

    /**
     * Folder projection from Android Q; indices 0, 1 and 4 (id, data, mime type) are read by
     * position in loadAudioFolders and the getFirst helpers.
     */
    public String[] PROJECTION_29 = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE
    };

    /**
     * Pre-Q folder projection; the COUNT(*) column yields per-folder totals only because the
     * selection carries a GROUP BY bucket_id.
     */
    public String[] ALL_PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            "COUNT(*) AS " + COLUMN_COUNT
    };

    public int PAGE_SIZE = 50;

    /**
     * One-based number of the last loaded page; loadFirstPageMediaData resets it and each
     * load-more advances it before querying.
     */
    public int mPage = 1;

    public LocalAudioAdapter adapter;
    public int maxSelectCount = 1;
    /**
     * Holds the list last reported by the adapter's select callback; only its first element is
     * returned to the caller.
     */
    public ArrayList<LocalMediaBean> selLocalMediaList;

    /**
     * Callers receive the chosen LocalMediaBean in onActivityResult under "data_back" when the
     * result is RESULT_OK.
     */
    public static void startForResult(Activity act, int req) {
        act.startActivityForResult(new Intent(act, AudioPickActivity.class), req);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads folders and the first page on every resume, so returning from the settings page
        // after granting storage shows data without restarting the screen.
        if (XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
            binding.llNoPermission.setVisibility(View.INVISIBLE);
            binding.srl.setVisibility(View.VISIBLE);
            List<LocalMediaFolderBean> data = loadAudioFolders();
            handleAllAlbumData(data);
        } else {
            binding.llNoPermission.setVisibility(View.VISIBLE);
            binding.srl.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_pick;
    }

    @Override
    public void initData() {
        initStatusBar(R.color.white, true);
    }

    @Override
    public void initView() {
        binding.navigation.tvTitle.setText("音频选择");
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        binding.navigation.btnRight.setTextColor(getColor(R.color.white));
        binding.navigation.btnRight.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_main_color_8));
        // Only the first selected item is returned; with nothing selected a toast is shown and the
        // screen stays open.
        binding.navigation.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selLocalMediaList != null && selLocalMediaList.size() >= 1) {
                    setResult(RESULT_OK, new Intent().putExtra("data_back", selLocalMediaList.get(0)));
                    finish();
                } else {
                    ToastUtils.showShort("请至少选择一个文件");
                }
            }
        });

        adapter = new LocalAudioAdapter(this);
        binding.rvAudio.setAdapter(adapter);
        adapter.setOnItemClickListener(new LocalAudioAdapter.OnItemClickListener() {
            @Override
            public void onPlayClick(int position, String path) {
                MediaPlayDialog dialog = new MediaPlayDialog(AudioPickActivity.this, path, R.style.CustomDialogTheme);
                dialog.getWindow().setWindowAnimations(R.style.Picture_Theme_Dialog_AudioStyle);
                dialog.show();
            }

            @Override
            public void onSelectClick(ArrayList<LocalMediaBean> selectList, int size) {
                LogUtils.w(">>>走了这边回调"  + size);
                if (size > 0) {
                    selLocalMediaList = selectList;
                    binding.navigation.btnRight.setVisibility(View.VISIBLE);
                    binding.navigation.btnRight.setText("完成(" + size + ")");
                } else {
                    binding.navigation.btnRight.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onDisSelectClick(int size) {
                LogUtils.w("走了didSelectClick>>>>"  + size);
                binding.navigation.btnRight.setText("完成(" + size + ")");
            }
        });
        // Load-more is the only paging trigger; pull-to-refresh is disabled right after.
        binding.srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreMediaData();
            }
        });
        binding.srl.setEnableRefresh(false);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text restores the folder list through the adapter and re-enables
                // paging; finishSearch's boolean decides whether the no-data view shows.
                if (!TextUtils.isEmpty(s)) {
                    search(s.toString());
                } else {
                    binding.tvNoData.setVisibility(adapter.finishSearch() ? View.INVISIBLE : View.VISIBLE);
                    binding.srl.setEnableLoadMore(true);
                }

            }
        });

        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.etSearch.getText().toString());
            }
            return false;
        });
        binding.btnPermission.setOnClickListener(view -> requestStoragePermission());

        initMusicLib();
    }

    public final void initMusicLib() {
        // Toggles the source-filter panel; isShowType mirrors its visibility, and searchFromType
        // resets it to false after a filter is applied.
        binding.ivSelFile.setOnClickListener(view -> {
            if (!isShowType) {
                binding.llIncludeLayout.llFileSel.setVisibility(View.VISIBLE);
                isShowType = true;
            } else {
                binding.llIncludeLayout.llFileSel.setVisibility(View.GONE);
                isShowType = false;
            }
        });
        // Choosing all files restores the full list the same way clearing the search text does,
        // and resets the hint.
        binding.llIncludeLayout.llAllFile.setOnClickListener(view -> {
            binding.tvNoData.setVisibility(adapter.finishSearch() ? View.INVISIBLE : View.VISIBLE);
            binding.srl.setEnableLoadMore(true);
            binding.llIncludeLayout.llFileSel.setVisibility(View.GONE);
            binding.etSearch.setHint("搜索");
        });
        binding.llIncludeLayout.llQqFile.setOnClickListener(view -> loadMusicFormType(AudioPickUtils.MusicFromType.QQ));
        binding.llIncludeLayout.llWechatFile.setOnClickListener(view -> loadMusicFormType(AudioPickUtils.MusicFromType.WECHAT));
        binding.llIncludeLayout.llRecordingFile.setOnClickListener(view -> loadMusicFormType(AudioPickUtils.MusicFromType.RECORDING));
        binding.llIncludeLayout.llWangyiyunFile.setOnClickListener(view -> loadMusicFormType(AudioPickUtils.MusicFromType.WANGYIYUN));
        binding.llIncludeLayout.llKugouFile.setOnClickListener(view -> loadMusicFormType(AudioPickUtils.MusicFromType.KUGOU));
        binding.llIncludeLayout.llQqMusicFile.setOnClickListener(view -> loadMusicFormType(AudioPickUtils.MusicFromType.QQMUSIC));

    }

    public final void loadMusicFormType(AudioPickUtils.MusicFromType type) {
        // Clearing the text first fires afterTextChanged, which restores the full list before
        // searchFromType replaces it with the filtered one.
        binding.etSearch.setText("");
        switch (type) {
            case QQ:
                binding.etSearch.setHint("QQ接收的文件");
                break;
            case WECHAT:
                binding.etSearch.setHint("微信接收的文件");
                break;
            case RECORDING:
                binding.etSearch.setHint("系统录音机的文件");
                break;
            case WANGYIYUN:
                binding.etSearch.setHint("网易云下载的文件");
                break;
            case KUGOU:
                binding.etSearch.setHint("酷狗下载的文件");
                break;
            case QQMUSIC:
                binding.etSearch.setHint("QQ音乐下载的文件");

                break;
        }
        searchFromType(type);
    }

    public final void requestStoragePermission() {
        // The stored flag is set only after a denial. The first tap therefore asks through the
        // permission dialog, and later taps while still ungranted go straight to the settings
        // page.
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE) && SPUtils.getInstance().getBoolean("isRequestPermission")) {
            ToastUtils.showShort("请给予存储权限以正常使用应用");
            XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
        } else {
            XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    binding.llNoPermission.setVisibility(View.INVISIBLE);
                    binding.srl.setVisibility(View.VISIBLE);
                    List<LocalMediaFolderBean> data = loadAudioFolders();
                    handleAllAlbumData(data);
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    SPUtils.getInstance().put("isRequestPermission", true);
                    if (never) {
                        // After a never-ask-again denial no dialog can appear, so the settings
                        // page is opened instead.
                        XXPermissions.startPermissionActivity(AudioPickActivity.this, permissions);
                    }
                }
            });
        }
    }

    /**
     * Does nothing without storage permission. Results come from AudioPickUtils as one full list,
     * so load-more is disabled to keep folder pages from being appended to search results.
     */
    public final void search(String s) {
        if (XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
            List<LocalMediaBean> list = AudioPickUtils.queryAll(this, s);
            if (list.isEmpty()){
                binding.tvNoData.setVisibility(View.VISIBLE);
                binding.tvNoData.setText("没有搜索到数据");
            }else {
                binding.tvNoData.setVisibility(View.INVISIBLE);
            }
            adapter.initData(list, true);
            binding.srl.setEnableLoadMore(false);
        }
    }

    public final void searchFromType(AudioPickUtils.MusicFromType type) {
        if (XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
            // Same flow as search but filtered by source type; it also closes the source panel.
            List<LocalMediaBean> list = AudioPickUtils.queryAllByType(this, type);
            if (list.isEmpty()){
                binding.tvNoData.setVisibility(View.VISIBLE);
                binding.tvNoData.setText("没有搜索到数据");
            }else {
                binding.tvNoData.setVisibility(View.INVISIBLE);
            }
            adapter.initData(list, true);
            binding.srl.setEnableLoadMore(false);
            binding.llIncludeLayout.llFileSel.setVisibility(View.GONE);
            isShowType = false;
        }
    }


    public final void sortFolder(List<LocalMediaFolderBean> imageFolders) {
    }


    /**
     * load local audio folders
     */
    public final List<LocalMediaFolderBean> loadAudioFolders() {
        // Stays empty when the query returns null or no rows, or throws; handleAllAlbumData then
        // shows the no-data text.
        List<LocalMediaFolderBean> imageFolders = new ArrayList<>();

        // Below Q the selection carries a GROUP BY, so each row is one folder with its count; from
        // Q each row is one audio file and the grouping is done below.
        Cursor cursor = getContentResolver().query(QUERY_URI, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? PROJECTION_29 : ALL_PROJECTION, getSelection(), getSelectionArgs(), getSortOrder());
        try {
            if (cursor != null && cursor.getCount() > 0) {
                imageFolders = new ArrayList<>();
                int totalNumCount = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android Q 及以上没有 GROUP BY，需自行统计每个文件夹的数量
                    Map<Long, Long> countMap = new HashMap<>();
                    // First pass counts files per bucket. Example: rows in buckets A, B, A give
                    // {A: 2, B: 1}.
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION_29[1]));
                        long bucketId = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_ID));

                        Long count = countMap.get(bucketId);
                        if (count == null) {
                            count = 1L;
                        } else {
                            count++;
                        }
                        countMap.put(bucketId, count);
                    }

                    // The second pass rewinds and builds one folder per bucket from the first row
                    // seen for it. With the DATE_MODIFIED DESC order that row is the most recently
                    // modified file, whose content URI becomes the cover.
                    if (cursor.moveToFirst()) {
                        HashSet<Long> hashSet = new HashSet<>();
                        do {
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION_29[1]));
                            long bucketId = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_ID));
                            // Skips buckets already emitted; continue inside a do-while still
                            // evaluates moveToNext, so the loop advances.
                            if (hashSet.contains(bucketId)) {
                                continue;
                            }
                            LocalMediaFolderBean imageFolder = new LocalMediaFolderBean();
                            imageFolder.setBucketId(bucketId);
                            String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_DISPLAY_NAME));
                            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION_29[4]));

                            if (countMap.containsKey(bucketId)) {
                                long totalCount = countMap.get(bucketId);

                                long fId = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION_29[0]));
                                String uri = getRealPathUri(fId);
                                imageFolder.setFolderName(bucketDisplayName);
                                imageFolder.setFolderTotalNum((int) totalCount);
                                imageFolder.setFirstImagePath(uri);
                                imageFolder.setFirstMimeType(mimeType);
                                imageFolders.add(imageFolder);
                                hashSet.add(bucketId);
                                // Continuing the example, folders A(2) and B(1) are added and
                                // totalNumCount reaches 3.
                                totalNumCount += totalCount;
                            }
                        } while (cursor.moveToNext());
                    }
                } else {
                    // Android Q 以下版本
                    if (cursor.moveToFirst()) {
                        do {
                            LocalMediaFolderBean imageFolder = new LocalMediaFolderBean();
                            long bucketId = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_ID));
                            String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BUCKET_DISPLAY_NAME));
                            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                            // The COUNT(*) alias from ALL_PROJECTION, i.e. the number of matching
                            // files in this bucket.
                            int size = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_COUNT));

                            imageFolder.setBucketId(bucketId);
                            imageFolder.setFirstImagePath(path);
                            imageFolder.setFolderName(bucketDisplayName);
                            imageFolder.setFirstMimeType(mimeType);
                            imageFolder.setFolderTotalNum(size);
                            imageFolders.add(imageFolder);
                            totalNumCount += size;
                        } while (cursor.moveToNext());
                    }
                }

                // 更新“所有音频”文件夹的信息
                LocalMediaFolderBean allImageFolder = new LocalMediaFolderBean();
                // The all-audio folder takes its cover from the cursor's first row: a content URI
                // from Q, the file path below it.
                if (cursor.moveToFirst()) {
                    String firstImagePath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getFirstUri(cursor) : getFirstUrl(cursor);
                    String firstMimeType = getFirstCoverMimeType(cursor);
                    allImageFolder.setFirstImagePath(firstImagePath);
                    allImageFolder.setFirstMimeType(firstMimeType);
                }
                sortFolder(imageFolders);
                allImageFolder.setFolderTotalNum(totalNumCount);
                allImageFolder.setBucketId(ALL);
                allImageFolder.setFolderName("所有音频");
                // Inserted at index 0 so handleAllAlbumData picks it by default; the example list
                // becomes [all(3), A(2), B(1)].
                imageFolders.add(0, allImageFolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return imageFolders;
    }

    /**
     * handle all audios
     */
    public final void handleAllAlbumData(List<LocalMediaFolderBean> result) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!result.isEmpty()) {
            LocalMediaFolderBean bean;
            // A folder already stored in SelectedManager takes precedence over the freshly loaded
            // list, so an earlier choice survives resumes; otherwise the all-audio entry at index
            // 0 is stored.
            if (SelectedManager.getCurrentLocalMediaFolder() != null) {
                bean = SelectedManager.getCurrentLocalMediaFolder();
            } else {
                bean = result.get(0);
                SelectedManager.setCurrentLocalMediaFolder(bean);
            }
            loadFirstPageMediaData(bean.getBucketId());
            binding.tvNoData.setVisibility(View.INVISIBLE);
        } else {
            binding.tvNoData.setVisibility(View.VISIBLE);
            binding.tvNoData.setText("暂无数据");
        }
    }

    public final void loadFirstPageMediaData(long bucketId) {
        // Resets paging and re-enables load-more before querying page 1, with limit and page size
        // both PAGE_SIZE.
        mPage = 1;
        binding.srl.setEnableLoadMore(true);
        MediaDataBean result = loadPageMediaData(bucketId, 1, PAGE_SIZE, PAGE_SIZE);
        handleFirstPageMedia(result.getData(), result.isHasNextMore());
    }

    public final void loadMoreMediaData() {
        // No current folder means handleAllAlbumData found none, so the refresh footer is simply
        // closed.
        if (SelectedManager.getCurrentLocalMediaFolder() == null) {
            //没有音频文件夹，无可加载
            binding.srl.finishLoadMore();
            return;
        }
        // Incremented before the query, so the first load-more asks for page 2, offset 50.
        mPage++;
        long bucketId = SelectedManager.getCurrentLocalMediaFolder().getBucketId();
        MediaDataBean result = loadPageMediaData(bucketId, mPage, PAGE_SIZE, PAGE_SIZE);
        handleMoreMediaData(result.getData(), result.isHasNextMore());
    }

    /**
     * hand first page media list
     */
    public final void handleFirstPageMedia(List<LocalMediaBean> data, boolean hasNextMore) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // hasNextMore reflects whether the raw page had rows before the duration, size and
        // file-exists filters, so a page can be empty yet still report more.
        binding.srl.setEnableLoadMore(hasNextMore);
        if (data == null) {
            return;
        }
        // A page whose rows were all filtered out is skipped by loading the next page at once,
        // instead of leaving the list blank.
        if (data.size() == 0) {
            if (hasNextMore) {
                loadMoreMediaData();
            }
        } else {
            adapter.initData(data, false);
        }
    }

    /**
     * handle more page media list
     */
    public final void handleMoreMediaData(List<LocalMediaBean> data, boolean hasNextMore) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        binding.srl.setEnableLoadMore(hasNextMore);
        if (data == null) {
            return;
        }
        // Same skip for later pages; the chain stops when a query returns no rows, and each nested
        // call advances mPage and closes the footer itself.
        if (!data.isEmpty()) {
            adapter.addData(data);
            binding.tvNoData.setVisibility(View.INVISIBLE);
        } else if (hasNextMore) {
            loadMoreMediaData();
        }
        binding.srl.finishLoadMore();
    }

    public final MediaDataBean loadPageMediaData(long bucketId, int page, int limit, int pageSize) {
        Cursor data = null;
        try {
            String pageSelection = getPageSelection(bucketId);
            String[] pageSelectionArgs = getPageSelectionArgs(bucketId);
            // Offset of the page's first row: page 3 with pageSize 50 gives 100.
            int queryCount = (page - 1) * pageSize;
            Bundle queryArgs = createQueryArgsBundle(pageSelection, pageSelectionArgs, limit, queryCount, getSortOrder());
            // Pre-R providers accept the limit and offset appended to the sort order, e.g.
            // "date_modified DESC limit 50 offset 100"; a page of -1 means no limit.
            String localSortOrder = page == -1 ? getSortOrder() : (getSortOrder() + " limit " + limit + " offset " + queryCount);
            // From R the limit travels as QUERY_ARG_SQL_LIMIT in the Bundle built above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                data = getContentResolver().query(QUERY_URI, PROJECTION, queryArgs, null);
            } else {
                data = getContentResolver().query(QUERY_URI, PROJECTION, getPageSelection(bucketId), getPageSelectionArgs(bucketId), localSortOrder);
            }
            List<LocalMediaBean> mediaList = new ArrayList<>();
            // If the query returned null, calling getCount throws; the exception is caught below
            // and the no-argument MediaDataBean is returned.
            if (data.getCount() > 0) {
                int idColumn = data.getColumnIndexOrThrow(PROJECTION[0]);
                int pathColumn = data.getColumnIndexOrThrow(PROJECTION[1]);
                int mimeTypeColumn = data.getColumnIndexOrThrow(PROJECTION[2]);
                int widthColumn = data.getColumnIndexOrThrow(PROJECTION[3]);
                int heightColumn = data.getColumnIndexOrThrow(PROJECTION[4]);
                int durationColumn = data.getColumnIndexOrThrow(PROJECTION[5]);
                int sizeColumn = data.getColumnIndexOrThrow(PROJECTION[6]);
                int bucketDisplayNameColumn = data.getColumnIndexOrThrow(PROJECTION[7]);
                int displayNameColumn = data.getColumnIndexOrThrow(PROJECTION[8]);
                int bucketIdColumn = data.getColumnIndexOrThrow(PROJECTION[9]);
                int dateAddedColumn = data.getColumnIndexOrThrow(PROJECTION[10]);
                int orientationColumn = data.getColumnIndexOrThrow(PROJECTION[11]);
                data.moveToFirst();
                do {
                    long id = data.getLong(idColumn);
                    String mimeType = data.getString(mimeTypeColumn);
                    String path = data.getString(pathColumn);
                    // From Q the item's primary location is a content URI built from the row id;
                    // below Q it is the file path. The raw path is passed in either case.
                    String realPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getRealPathUri(id) : path;
                    int width = data.getInt(widthColumn);
                    int height = data.getInt(heightColumn);
                    int orientation = data.getInt(orientationColumn);
                    // Rotated media report width and height swapped, so they are exchanged for 90
                    // and 270 degrees.
                    if (orientation == 90 || orientation == 270) {
                        width = data.getInt(heightColumn);
                        height = data.getInt(widthColumn);
                    }
                    long duration = data.getLong(durationColumn);
                    long size = data.getLong(sizeColumn);
                    String bucketDisplayName = data.getString(bucketDisplayNameColumn);
                    String displayName = data.getString(displayNameColumn);
                    long bucket_id = data.getLong(bucketIdColumn);
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = FileUtils.getFileName(path);
                    }
                    // An item is listed only with at least one second of duration, a positive size
                    // and an existing file at its raw path.
                    if (duration >= 1000 && size > 0) {
                        LocalMediaBean item = new LocalMediaBean(id,
                                realPath,
                                path,
                                displayName,
                                bucketDisplayName,
                                duration,
                                mimeType,
                                width,
                                height,
                                size,
                                bucket_id,
                                data.getLong(dateAddedColumn),
                                0L,
                                duration);
                        if (FileUtils.isFileExists(path)) {
                            mediaList.add(item);
                        }
                    }
                } while (data.moveToNext());
            }
            // hasNextMore is true whenever this query returned rows, even if all were filtered
            // out; only an empty page ends paging.
            return new MediaDataBean(data.getCount() > 0, mediaList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null && !data.isClosed()) {
                data.close();
            }
        }
        return new MediaDataBean();
    }

    public final String getSelection() {
        // Folder-list selection with one placeholder for the media type, filled by
        // getSelectionArgs.
        return getSelectionArgsForAudioMediaCondition(getDurationCondition());
    }

    public final String[] getSelectionArgs() {
        return new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO)};
    }

    /**
     * 查询媒体库时，过滤时长
     */
    public final String getDurationCondition() {
        // Yields "1000 <= duration and duration <= 9223372036854775807", which keeps files of at
        // least one second.
        return String.format(Locale.CHINA,
                "%d <= " + COLUMN_DURATION + " and " + COLUMN_DURATION + " <= %d", 1000L, Long.MAX_VALUE);
    }

    /**
     * 查询媒体库时，过滤文件大小
     */
    public final String getFileSizeCondition() {
        // Minimum 1024 bytes; used only by page queries.
        return String.format(Locale.CHINA, "%d <= " + MediaStore.MediaColumns.SIZE + " and " + MediaStore.MediaColumns.SIZE + " <= %d", 1024L, Long.MAX_VALUE);
    }

    public final String getSelectionArgsForAudioMediaCondition(String durationCondition) {
        StringBuilder selection = new StringBuilder();
        boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (isAndroidQ) {
            // From Q the selection is used as given, with no grouping.
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?").append(NOT_GIF);
            selection.append(" AND ").append(durationCondition);
        } else {
            // 通过闭合括号把 GROUP BY 拼进查询条件
            selection.append("(");
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
            selection.append(NOT_GIF);
            selection.append(") AND ").append(durationCondition);
            selection.append(")");
            selection.append(GROUP_BY_BUCKET_Id);
        }
        return selection.toString();
    }

    public final String getSortOrder() {
        return ORDER_BY;
    }

    public final String getRealPathUri(long fId) {
        // The files-table _ID also identifies the row in the audio collection, giving a URI ending
        // in /audio/media/<id>.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, fId).toString();

    }

    /**
     * Reads the current row, so the caller must position the cursor first.
     */
    public final String getFirstUri(Cursor cursor) {
        long fId = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION_29[0]));
        return getRealPathUri(fId);
    }

    public final String getFirstUrl(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION_29[1]));
    }

    public final String getFirstCoverMimeType(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION_29[4]));
    }

    /**
     * create query args Bundle
     */
    public final Bundle createQueryArgsBundle(String selection, String[] selectionArgs, int limit, int queryCount, String sortOrder) {
        // Below O the Bundle stays empty; it is only handed to the provider from R, where all four
        // keys are set.
        Bundle queryArgs = new Bundle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The limit string carries the offset, e.g. "50 offset 100".
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, limit + " offset " + queryCount);
            }
        }
        return queryArgs;
    }

    public final String getPageSelection(long bucketId) {
        String durationCondition = getDurationCondition();
        String fileSizeCondition = getFileSizeCondition();
        String queryMimeCondition = NOT_GIF;
        return getPageSelectionArgsForAudioMediaCondition(bucketId, queryMimeCondition, durationCondition, fileSizeCondition);
    }


    public final String getPageSelectionArgsForAudioMediaCondition(long bucketId, String queryMimeCondition,
                                                                String durationCondition, String fileSizeCondition) {
        StringBuilder selection = new StringBuilder();
        selection.append("(");
        selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
        selection.append(queryMimeCondition);
        selection.append(" AND ").append(durationCondition);
        // For one folder the result is "(media_type=?<mime> AND <duration>) AND bucket_id=? AND
        // <size>"; for ALL the bucket condition is left out.
        selection.append(") AND ");
        // 由于音视频都使用 DURATION，_size >0 也需要做限制，否则会多出其它文件
        if (bucketId == ALL) {
            selection.append(fileSizeCondition);
        } else {
            selection.append(COLUMN_BUCKET_ID + "=?").append(" AND ").append(fileSizeCondition);
        }
        return selection.toString();
    }

    public final String[] getPageSelectionArgs(long bucketId) {
        return getSelectionArgsForPageSingleMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, bucketId);
    }

    /**
     * Argument order must match the placeholders: media type first, then bucket id only when a
     * bucket condition was added.
     */
    public final String[] getSelectionArgsForPageSingleMediaType(int mediaType, long bucketId) {
        String[] selectionArgs;
        if (bucketId == ALL) {
            selectionArgs = new String[]{String.valueOf(mediaType)};
        } else {
            selectionArgs = new String[]{String.valueOf(mediaType), String.valueOf(bucketId)};
        }
        return selectionArgs;
    }

}
