/*
 * Downloads a list of image URLs one after another, stores each file as a Work row and adds it to
 * the media scanner, then shows the images in a swipeable pager. Only one request runs at a time:
 * each success increments downloadIndex and starts the next URL, and the loading dialog reports
 * which image is in progress. After the last one, setImagePreview builds the pager from workList.
 * Share, delete and rename all act on workList through currentPicIndex, which the pager listener
 * keeps up to date. When isEditMd5 is set, text is appended to each downloaded file, which changes
 * its bytes.
 */
package com.cysator.shipin.activities.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cysator.shipin.adapter.ImagePagerAdapter;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.database.Work;
import com.cysator.shipin.databinding.ActivityExtractPicBinding;
import com.cysator.shipin.http.OkHttpUtils;
import com.cysator.shipin.http.callback.FileCallBack;
import com.cysator.shipin.utils.ShareUtils;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.CenterEditDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class ExtractPicActivity extends BaseActivity<ActivityExtractPicBinding> {
    /**
     * Index in imageUrls of the download in progress, also used for the image number in the
     * progress text; it is reset to 0 when the chain ends.
     */
    public int downloadIndex = 0;
    //当前显示的索引
    public int currentPicIndex = 0;

    public LoadingDialog loadingDialog;
    /**
     * Defaults to true when the intent lacks the extra.
     */
    public boolean isEditMd5;
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Holds only images that downloaded successfully, in download order, and it matches the pager
     * pages one to one.
     */
    public List<Work> workList = new ArrayList<>();

    /**
     * initData reads the list with getStringArrayListExtra, so callers should pass an ArrayList.
     */
    public static void start(Activity act, List<String> imageUrls, boolean isEditMd5) {
        Intent intent = new Intent(act, ExtractPicActivity.class);
        intent.putExtra("intent_extract_is_edit_md5", isEditMd5);
        intent.putExtra("intent_extract_pic_list", (Serializable) imageUrls);
        act.startActivity(intent);
    }

    @Override
    public void initData() {
        initStatusBar(R.color.white, true);
        isEditMd5 = getIntent().getBooleanExtra("intent_extract_is_edit_md5", true);
        imageUrls = getIntent().getStringArrayListExtra("intent_extract_pic_list");
        loadingDialog = new LoadingDialog(mActivity, "准备下载，请稍等..");
        loadingDialog.show();
        // Starts the sequential chain; imageUrls must contain at least one entry.
        downloadPic(imageUrls.get(0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_extract_pic;
    }

    @Override
    public void initView() {
        binding.navigation.tvTitle.setText("提取图片");
        binding.navigation.btnBack.setOnClickListener(view -> finish());

        binding.llShare.setOnClickListener(view -> {
            ShareUtils.shareImage(this, new File(workList.get(currentPicIndex).getLocalSavePath()), "分享图片");
        });

        binding.llDel.setOnClickListener(view -> {
            int[] ids = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip, ids, false);
            centerDialog.setOnCenterClickListener((dialog, button) -> {
                if (button.getId() == R.id.dialog_bt_ok) {
                    //删除该文件
                    new File(workList.get(currentPicIndex).getLocalSavePath()).delete();
                    // currentPicIndex still points at the removed entry until remove runs on the
                    // next line, so the file and the row come from the same Work.
                    int deleteCount = AppDatabase.getInstance(mActivity).workDao().deleteWorkById(workList.get(currentPicIndex).getUid());
                    if (deleteCount >= 0) {
                        // currentPicIndex is left unchanged. For example, deleting index 2 of 3
                        // leaves 2 items; setImagePreview then asks for page 2, ViewPager clamps
                        // it to 1, and the index is read back as 1.
                        workList.remove(currentPicIndex);
                        if (workList.isEmpty()) {
                            // Closes the screen once the last image is deleted, since there is
                            // nothing left to preview.
                            finish();
                            return;
                        }
                        setImagePreview();
                    }
                }
            });
            centerDialog.show();
            centerDialog.setCancelable(false);
            centerDialog.setText(R.id.dialog_tv_text, "请确认是否删除此文件");
        });

        binding.llRename.setOnClickListener(view -> {
            CenterEditDialog editDialog = new CenterEditDialog(mActivity, "请输入文件名称", FileUtils.getFileNameNoExtension(workList.get(currentPicIndex).getLocalSavePath()));
            editDialog.setOnButtonClickListener((dialog, content) -> {
                // The rename and the database update run on a background thread; currentPicIndex
                // is read when the task runs, not when the dialog was opened.
                Executors.newSingleThreadExecutor().submit(() -> {
                    File oFile = new File(workList.get(currentPicIndex).getLocalSavePath());
                    String newName = content + "." + FileUtils.getFileExtension(oFile);
                    boolean rename = FileUtils.rename(oFile, newName);
                    if (!rename) {
                        return;
                    }
                    //更新文件对象
                    workList.get(currentPicIndex).setFileName(newName);
                    String newPath = oFile.getParent() + File.separator + newName;
                    workList.get(currentPicIndex).setLocalSavePath(newPath);
                    AppDatabase.getInstance(mActivity).workDao().updateWork(workList.get(currentPicIndex));
                    //更新到相册
                    MediaScannerConnection.scanFile(mActivity, new String[]{newPath}, null, null);
                    runOnUiThread(() -> {
                        // Rebuilding the pager makes the page load from the new path.
                        setImagePreview();
                    });
                });
                dialog.dismiss();
            });
            editDialog.show();
        });
    }

    /**
     * 下载图片
     */
    public final void downloadPic(String url) {
        String destFileDir = Constant.DEST_FILE_DIR;
        // The file name is built from the current millisecond time plus a fixed suffix.
        File destFile = new File(destFileDir, System.currentTimeMillis() + "_提取图片.jpg");
        // A null URL ends the chain and dismisses the loading dialog without building the preview.
        if (null == url) {
            ToastUtils.showShort("链接无视频/图片解析失败，请重试");
            loadingDialog.dismiss();
            return;
        }
        // FileCallBack is given the target directory and name and hands the written file to
        // onResponse.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(destFileDir, destFile.getName()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                int[] ids = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
                CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, ids, false);
                centerDialog.setOnCenterClickListener((dialog, view) -> {
                    // OK retries the same URL with downloadIndex unchanged. Cancel only resets the
                    // index, and no further download starts.
                    if (view.getId() == R.id.dialog_bt_ok) {
                        //重试失败的这一张，计数保持不变
                        downloadPic(url);
                        centerDialog.dismiss();
                    } else {
                        downloadIndex = 0;
                    }
                });
                centerDialog.show();
                centerDialog.setCancelable(false);
                centerDialog.setText(R.id.dialog_tv_text, "下载失败，是否重试");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // The image number is joined in before formatting, and %% prints a literal percent
                // sign: progress 0.42 on the second image (downloadIndex 1) shows image 2 at 42%.
                loadingDialog.setContent(String.format(Locale.getDefault(), "下载第" + (downloadIndex + 1) + "张图中，请稍后(%d%%)..", (int) (progress * 100)));
            }

            @Override
            public void onResponse(File response, int id) {
                if (isEditMd5) {
                    //修改md5
                    addTxtToFileBuffered(response, "weitiao");
                }
                //保存到数据库
                Work work = new Work(FileUtils.getFileName(response), response.getAbsolutePath(), System.currentTimeMillis());
                work.setFromUrl(url);
                work.setFileType(2);
                // Storing the id that insertWork returns as the uid lets delete later remove the
                // row by that id.
                work.setUid(AppDatabase.getInstance(mActivity).workDao().insertWork(work));
                //扫描到相册
                MediaScannerConnection.scanFile(mActivity, new String[]{response.getAbsolutePath()}, null, null);
                workList.add(work);
                //判断是否下载完毕
                downloadIndex++;
                // For example, with 3 URLs, after the third success downloadIndex is 3, which is
                // not below 3, so the chain ends and the preview is built.
                if (downloadIndex < imageUrls.size()) {
                    //继续下载其他图片
                    downloadPic(imageUrls.get(downloadIndex));
                } else {
                    downloadIndex = 0;
                    loadingDialog.dismiss();
                    ToastUtils.showShort("所有图片已下载成功并保存到相册");
                    setImagePreview();
                }
            }
        });
    }

    //显示预览图片
    @SuppressLint("SetTextI18n")
    public final void setImagePreview() {
        binding.tvCurrentIndex.setText("1 / " + workList.size());
        // A new ImageView is inflated for each work on every call, and Glide loads each one from
        // its local path.
        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < workList.size(); i++) {
            ImageView photoView = (ImageView) LayoutInflater.from(this).inflate(R.layout.imageview_preview, null);
            Glide.with(this).load(workList.get(i).getLocalSavePath()).into(photoView);
            imageViews.add(photoView);
        }
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, imageViews);
        binding.vpPic.setAdapter(pagerAdapter);
        //显示选中的图片
        binding.vpPic.setCurrentItem(currentPicIndex);
        // Reads back the index after ViewPager clamps it, so currentPicIndex stays a valid
        // position in workList.
        currentPicIndex = binding.vpPic.getCurrentItem();
        // Clearing listeners first stops repeated calls after a delete or rename from stacking up
        // duplicate listeners.
        binding.vpPic.clearOnPageChangeListeners();
        binding.vpPic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared index that share, delete and rename use in line with the
                // visible page.
                currentPicIndex = position;
                binding.tvCurrentIndex.setText((position + 1) + " / " + workList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 向已存在的文件中增加字符串内容
     */
    public static void addTxtToFileBuffered(final File file, final String text) {
        BufferedWriter bufferedWriter = null;
        try {
            // Opening with append set to true keeps the existing bytes and adds a newline and the
            // text at the end, using the platform default charset.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            bufferedWriter.newLine();
            bufferedWriter.write(text);
        } catch (Exception e) {
            // Errors are only logged, so a failed write does not stop saving or the download
            // chain.
            e.printStackTrace();
        } finally {
            try {
                // Closing flushes the buffered text to the file.
                if (bufferedWriter != null)
                    bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
