/*
 * Turns a pasted share link into watermark-free media. The link comes from the text field, which a
 * clipboard prompt can fill; it is extracted, URL-encoded and checked against a VIP/trial gate,
 * then sent to a parse endpoint once storage permission is held. The JSON reply is read with one
 * of two models, chosen by the request URL, and a success opens either the video download screen
 * or the picture screen. pasteLink is shared between the clipboard prompt and later clipboard
 * checks, and isNewUrl is set before each request and read in its callback.
 */
package com.cysator.shipin.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.cysator.shipin.activities.common.ExtractPicActivity;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityVideoWaterMarkBinding;
import com.cysator.shipin.http.OkHttpUtils;
import com.cysator.shipin.http.callback.StringCallback;
import com.cysator.shipin.model.NewVideoWaterMark;
import com.cysator.shipin.model.VideoWaterMark;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.xuanmutech.jiexi.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;

/**
 * 去除视频水印
 */
public class VideoWaterMarkActivity extends BaseActivity<ActivityVideoWaterMarkBinding> {
    public CenterDialog linkDialog;
    /**
     * Holds the last clipboard link the user already answered the prompt for. It starts empty, so
     * the first link found is always offered.
     */
    public String pasteLink = ""; // 粘贴板链接
    public String title;
    public boolean isNewUrl;//是否是新的解析接口

    /**
     * The title travels as the "param_title" extra and is read back in initData for the navigation
     * bar.
     */
    public static void start(Activity act, String title) {
        Intent intent = new Intent(act, VideoWaterMarkActivity.class);
        intent.putExtra("param_title", title);
        act.startActivity(intent);
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        binding.navigation.tvTitle.setText(title);
        // Checks the clipboard on first display; onRestart repeats this when the user returns from
        // another app.
        detectVideoLink();

        binding.btnPickWatermark.setOnClickListener(v -> onBtnPickWatermark());
    }

    public final void onBtnPickWatermark(){
        String link = binding.etLink.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            ToastUtils.showShort("请输入视频链接");
            return;
        }
        // findUrlByStr pulls the URL out of surrounding share text, so the user can paste a whole
        // share message and only the link is used.
        link = CommonUtil.findUrlByStr(link);
        if (TextUtils.isEmpty(link)) {
            ToastUtils.showShort("沒有检测到视频链接，请重新输入");
            return;
        }
        // The link is encoded because it becomes a query parameter value. If encoding throws, the
        // raw link is used unchanged.
        try {
            link = URLEncoder.encode(link,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Blocks only a non-VIP whose single trial is already used. A logged-in user gets the VIP
        // dialog; otherwise the method just returns with nothing shown here.
        if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseWaterMark()) {
            boolean result = NewVipUtil.isNotLogin(mActivity);
            if (!result){ // 登陆了 -> 显示vip弹窗
                NewVipUtil.showVipDialog(mActivity);
                ToastUtils.showShort("已无试用次数，开通VIP无限使用");
            }
            return;
        } else {
            handleLink(link);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        detectVideoLink();
    }

    public final void detectVideoLink(){
        // Waits 500 ms before reading the clipboard, then skips if the activity is finishing or
        // destroyed by then.
        binding.etLink.postDelayed(() -> {
            if (isFinishing() || isDestroyed()) return;
            final String clipboardStr = ClipboardUtils.getText().toString();
            if (TextUtils.isEmpty(clipboardStr)) return;
            String link = CommonUtil.findUrlByStr(clipboardStr);
            if (TextUtils.isEmpty(link)) return;
            if (pasteLink.equals(link)) return;

            // The dialog is built once and reused; the listener is replaced on every run so it
            // captures the current clipboardStr and link.
            if (linkDialog == null) {
                int[] listenedItem = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
                linkDialog = new CenterDialog(this, R.layout.dialog_show_tip, listenedItem, false);
            }
            linkDialog.setOnCenterClickListener((dialog, view) -> {
                if (view.getId() == R.id.dialog_bt_ok) {
                    // Pastes the whole clipboard text, not just the extracted link, and puts the
                    // cursor at the end; onBtnPickWatermark extracts the URL again later.
                    binding.etLink.setText(clipboardStr);
                    binding.etLink.requestFocus();
                    binding.etLink.setSelection(clipboardStr.length());
                }
                // Runs for both buttons, so dismissing the prompt also stops it from reappearing
                // for this link.
                pasteLink = link;
            });
            linkDialog.show();
            linkDialog.setCancelable(false);
            linkDialog.setText(R.id.dialog_tv_text, "是否粘贴检测到的链接");
        }, 500);
    }

    public final void handleLink(String videoUrl) {
        LogUtils.w("视频地址>>>"+videoUrl);
        // Parsing starts only once the storage permission group is granted; otherwise the branch
        // below asks for it.
        if (XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            final LoadingDialog loadingDialog = new LoadingDialog(VideoWaterMarkActivity.this, "请稍等..");
            loadingDialog.show();
            String url = String.format("http://third.layzz.cn/lyz/getAnalyse?token=YOUR_API_TOKEN&link=%s", videoUrl);
            // A stored template replaces the built-in endpoint and must contain one %s, which
            // receives the encoded link.
            String spUrl = SPUtils.getInstance().getString("key_watermark_url");
            if (!TextUtils.isEmpty(spUrl)){
                url = String.format(spUrl, videoUrl);
            }

            //来判断请求接口方法
            isNewUrl = url.contains("YOUR_API_TOKEN");
            // isNewUrl is true only when the final URL still contains the built-in token text, so
            // a stored template without it is read with the older VideoWaterMark model.
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("解析过程出现异常");
                }

                @Override
                public void onResponse(String response, int id) {
                    loadingDialog.dismiss();
                    if (isNewUrl){
                        LogUtils.w(">>>走了新接口");
                        NewVideoWaterMark parse = GsonUtils.fromJson(response, NewVideoWaterMark.class);
                        // "0001" is the success code here. The first success for a non-VIP marks
                        // the trial as used, so the next onBtnPickWatermark call is blocked.
                        if ("0001".equals(parse.getCode())) {
                            if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseWaterMark()){
                                    NewVipUtil.setSpIsUseWaterMark();
                            }
                            NewVideoWaterMark.DataBean data = parse.getData();
                            // A play address is preferred; if there is none, a non-empty picture
                            // list opens the picture screen, else the link is reported as
                            // unsupported.
                            if (!TextUtils.isEmpty(data.getPlayAddr())) {
                                VideoDownloadActivity.start(mActivity, parse);
                            } else if (data.getPics() != null && data.getPics().size() > 0) {
                                ExtractPicActivity.start(VideoWaterMarkActivity.this, data.getPics(), false);
                            }else{
                                ToastUtils.showShort("不支持的链接格式，请替换后重试");
                            }
                        } else {
                            ToastUtils.showShort("链接错误或解析失败，请重试");
                        }
                        LogUtils.w(">>>走了新接口"+parse.getCode());
                    }else {
                    LogUtils.w(">>>走了旧接口");
                    VideoWaterMark result = GsonUtils.fromJson(response, VideoWaterMark.class);
                    int status = result.getStatus();
                    // In the older format 101 is success and 103 a bad link; any other status is
                    // shown as a generic failure.
                    switch (status) {
                        case 101:
                            if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseWaterMark()){
                                    NewVipUtil.setSpIsUseWaterMark();
                            }

                            VideoWaterMark.DataBean data = result.getData();
                            // The video takes priority. The picture branch is chosen by
                            // download_image being non-empty, while the images list is what gets
                            // shown.
                            if (!TextUtils.isEmpty(data.getVideo())) {
                                VideoDownloadActivity.start(mActivity, result);
                            } else if (!TextUtils.isEmpty(data.getDownload_image())) {
                                // 解析出来的是无水印的图片
                                ExtractPicActivity.start(VideoWaterMarkActivity.this, data.getImages(), false);
                            }else{
                                ToastUtils.showShort("不支持的链接格式，请替换后重试");
                            }
                            break;
                        case 103:
                            ToastUtils.showShort("请输入正确的链接");
                            break;
                        default:
                            ToastUtils.showShort("解析失败");
                            break;
                    }
                    }
                }
            });
        } else {
            // This flag is set after an earlier denial, so later attempts skip the explanation and
            // open the system permission page directly.
            if (SPUtils.getInstance().getBoolean("isRequestPermission")){
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
            } else {
                // First attempt: an explanation dialog, where only the OK button triggers the
                // runtime request.
                final CenterDialog dialog = new CenterDialog(VideoWaterMarkActivity.this,
                        R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
                dialog.setOnCenterClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.dialog_bt_ok) {
                            XXPermissions.with(mActivity)
                                    .permission(Permission.Group.STORAGE)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean allGranted) {
                                            // Re-runs the whole entry point rather than
                                            // handleLink, so the field is read again and the VIP
                                            // check applies again.
                                            onBtnPickWatermark();
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                            // Remembers the denial for the branch above. With
                                            // "don't ask again" the system permission page opens
                                            // at once.
                                            SPUtils.getInstance().put("isRequestPermission", true);
                                            if (doNotAskAgain) {
                                                XXPermissions.startPermissionActivity(mActivity, permissions);
                                            }
                                        }
                                    });
                    }
                });
                dialog.show();
                dialog.setCancelable(false);
                dialog.setText(R.id.dialog_tv_text, "保存文件需要获取存储权限，请点击确定前往获取");
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The layout that ActivityVideoWaterMarkBinding is generated from; etLink,
        // btnPickWatermark and navigation come from it.
        return R.layout.activity_video_water_mark;
    }
}
