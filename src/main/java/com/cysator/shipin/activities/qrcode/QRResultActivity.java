/*
 * Shows a QR code built from the content passed in by the launching screen, lets the user restyle
 * it through four editor activities, and saves the result to the photo album. initData reads the
 * type and contents from the intent into a QrInfoBean, and initView wires the buttons and draws
 * the first bitmap. Each editor receives the current bean and, on RESULT_OK, returns a replacement
 * that onActivityResult swaps in before redrawing. The shared bitmap field is set by createQrCode
 * to the bare code and, when caption text exists, replaced by toSave with a capture of the layout.
 * Saving first passes a VIP check and then a storage permission request.
 */
package com.cysator.shipin.activities.qrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialogx.dialogs.PopNotification;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.constant.FileConstant;
import com.cysator.shipin.databinding.ActivityQrresultBinding;
import com.cysator.shipin.model.QrInfoBean;
import com.cysator.shipin.utils.NewVipUtil;
import com.cysator.shipin.utils.QrCodeUtils;
import com.xuanmutech.jiexi.R;

import java.util.List;

/*二维码生成界面*/
public class QRResultActivity extends BaseActivity<ActivityQrresultBinding> {

    /**
     * Defaults to 1, the same fallback initData uses when the extra is absent; the text screen
     * passes 1 and the URL screen passes 2.
     */
    public int qrType = 1;
    public String qrContents;
    /**
     * Whatever this holds when toSave runs is what gets written to the album.
     */
    public Bitmap bitmap;
    public QrInfoBean qrInfoBean;
    /**
     * Kept as a field so the permission callbacks can dismiss the tip the interceptor showed; it
     * stays null if the interceptor never ran.
     */
    public PopNotification popNotification;

    /**
     * The two extra keys must match the ones initData reads, or the defaults (type 1, null
     * contents) are used.
     */
    public static void start(Activity act, int qrType, String contents) {
        Intent intent = new Intent(act, QRResultActivity.class);
        intent.putExtra("intentQrResultType", qrType);
        intent.putExtra("intentQrResultContents", contents);
        act.startActivity(intent);
    }


    @Override
    public void initData() {
        initStatusBar(R.color.toolbar_bg_color, false);
        // Deletes the temporary logo and background files before a new bean is built for this
        // session.
        FileUtils.delete(FileConstant.QR_LOGO_TEMP);
        FileUtils.delete(FileConstant.QR_BG_TEMP);
        qrType = getIntent().getIntExtra("intentQrResultType", 1);
        qrContents = getIntent().getStringExtra("intentQrResultContents");
        // The bean holds all styling state; it is handed to each editor and replaced as a whole
        // when one returns.
        qrInfoBean = new QrInfoBean(qrType, qrContents);
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvSavePic.setOnClickListener(v -> {
            // A non-VIP user whose free save has already been used (toSave sets the flag) stops
            // here, and only a logged-in user gets the VIP dialog and toast from this branch.
            if (NewVipUtil.isNotVip(mActivity) && NewVipUtil.isUseMakeQrCode()) {
                if (!NewVipUtil.isNotLogin(mActivity)) {
                    NewVipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            XXPermissions.with(QRResultActivity.this)
                    .permission(Permission.Group.STORAGE)
                    .interceptor(new IPermissionInterceptor() {
                        @Override
                        public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
                            // Lets the library run the real request first, then shows the tip with
                            // spaces stripped; noAutoDismiss keeps it up until a callback below
                            // closes it.
                            IPermissionInterceptor.super.requestPermissions(activity, callback, allPermissions);
                            popNotification = PopNotification.show(getString(R.string.interceptor_read_permission_tip).replaceAll(" ", "")).noAutoDismiss();
                        }
                    })
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Saving runs only when every requested storage permission was
                            // granted; a partial grant just closes the tip.
                            if (all) {
                                toSave();
                            }
                            if (popNotification != null) {
                                popNotification.dismiss();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // When the denial is permanent, the user is sent to the permission
                            // settings page instead.
                            if (never) {
                                XXPermissions.startPermissionActivity(QRResultActivity.this, permissions);
                            }
                            if (popNotification != null) {
                                popNotification.dismiss();
                            }
                        }
                    });
        });

        // Request codes 101 to 104 identify the four editors; onActivityResult handles all of them
        // the same way.
        binding.tvColor.setOnClickListener(v -> {
            Intent intent = new Intent(this, QRColorActivity.class);
            intent.putExtra("intentQrColorBean", qrInfoBean);
            startActivityForResult(intent, 101);
        });
        binding.tvAddText.setOnClickListener(v -> {
            Intent intent = new Intent(this, QRAddTextActivity.class);
            intent.putExtra("intentTextQrBean", qrInfoBean);
            startActivityForResult(intent, 102);
        });
        binding.tvLogo.setOnClickListener(v -> {
            Intent intent = new Intent(this, QRLogoActivity.class);
            intent.putExtra("intentQrLogoBean", qrInfoBean);
            startActivityForResult(intent, 103);
        });
        binding.tvBg.setOnClickListener(v -> {
            Intent intent = new Intent(this, QRBgActivity.class);
            intent.putExtra("intentQrBgBean", qrInfoBean);
            startActivityForResult(intent, 104);
        });

        // Relies on initData having already set qrInfoBean, since the bean's contents and the
        // first bitmap are read here.
        binding.tvContent.setText(qrInfoBean.getContents());
        createQrCode();
    }

    public final void toSave() {
        // With caption text set, the saved image is a capture of the llTest layout (code plus
        // caption) rather than the bare code; without it, the bitmap from the last createQrCode is
        // saved.
        if (!TextUtils.isEmpty(qrInfoBean.getCodeText()))
            bitmap = QrCodeUtils.getViewBitmap(binding.llTest);
        // Marks the one free save as used for a non-VIP, so the next save click is blocked in
        // initView.
        if (NewVipUtil.isNotVip(mActivity) && !NewVipUtil.isUseMakeQrCode())
            NewVipUtil.setSpIsUseMakeQrCode();
        // save2Album returns null when writing fails, which selects the failure toast.
        ToastUtils.showShort(ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG) != null ? "已保存到相册" : "保存失败");
    }

    public final void createQrCode() {
        // Rebuilds from the whole bean each time, so edits from every editor accumulate in the
        // bean, not in the bitmap.
        bitmap = QrCodeUtils.createCodeBitmap(this, qrInfoBean);
        binding.ivQrCode.setImageBitmap(bitmap);
        if (!TextUtils.isEmpty(qrInfoBean.getCodeText())) {
            binding.tvInfo.setText(qrInfoBean.getCodeText());
            binding.tvInfo.setTextSize(qrInfoBean.getCodeTextSize());
            // Color.parseColor throws on a malformed string, so the bean's text color must be in a
            // form such as #RRGGBB.
            binding.tvInfo.setTextColor(Color.parseColor(qrInfoBean.getCodeTextColor()));
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves the current bean and bitmap untouched.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 101:
                case 102:
                case 103:
                case 104:
                    // Each editor must return the edited bean under this key; it replaces the old
                    // bean entirely rather than merging fields.
                    qrInfoBean = data.getParcelableExtra("intentResultQrBean");
                    createQrCode();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_qrresult;
    }
}
