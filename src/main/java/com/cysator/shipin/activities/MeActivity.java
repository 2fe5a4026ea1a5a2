/*
 * Shows the user's profile page: login name and avatar, membership status, and buttons leading to
 * the work lists, the agreement pages, about, and a contact popup. updateUI reads login and VIP
 * state from the "sp_name_login" SharedPreferences store. It runs on initView, on every onResume,
 * and whenever a UserInfoUpdate event arrives through EventBus. initData registers with EventBus
 * and onDestroy unregisters, so the bus only delivers while the activity is alive. The contact
 * popup's confirm button opens a customer-service chat through IWXAPI.
 */
package com.cysator.shipin.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.cysator.shipin.activities.common.WorkListActivity;
import com.cysator.shipin.activities.mine.LoginActivity;
import com.cysator.shipin.activities.mine.PrivacyActivity;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityMeBinding;
import com.cysator.shipin.event.UserInfoUpdate;
import com.cysator.shipin.widget.CommonPopupWindow;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuanmutech.jiexi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeActivity extends BaseActivity<ActivityMeBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_me;
    }

    /**
     * 跳转界面
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, MeActivity.class);
        act.startActivity(intent);
    }

    @Override
    public void initData() {
        // Registers so onUserInfoUpdate receives UserInfoUpdate events; it must stay paired with
        // the unregister in onDestroy, or the bus keeps delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.main_bg_color, false);
        binding.btnBack.setOnClickListener(v -> finish());
        // The name and the avatar both open login, but updateUI disables both once a user uuid is
        // stored, so taps while logged in do nothing.
        binding.tvName.setOnClickListener(v->LoginActivity.start(mActivity));//跳转到登录
        binding.ivHead.setOnClickListener(v->LoginActivity.start(mActivity));//跳转到登录
        binding.btnJoinVip.setOnClickListener(v->VipActivity.start(mActivity));//跳转到开通会员
        //视频作品
        binding.btnVideo.setOnClickListener(v -> {WorkListActivity.start(mActivity, "视频作品",0);});
        //音频作品（mp3+MP3金句）
        binding.btnAudio.setOnClickListener(v -> {WorkListActivity.start(mActivity, "音频作品",1);});
        //图片作品
        binding.btnPic.setOnClickListener(v -> {WorkListActivity.start(mActivity, "图片作品",2);});
        // The three work buttons above pass list types 0 (video), 1 (audio) and 2 (picture),
        // matching the fileType values VideoDownloadActivity stores on each Work.
        binding.btnContact.setOnClickListener(v -> showDialog());//联系我们
        //使用协议
        binding.btnAgreement.setOnClickListener(v-> PrivacyActivity.start(mActivity, PrivacyActivity.TYPE.USER_AGREEMENT));
        //隐私政策
        binding.btnPrivacy.setOnClickListener(v-> PrivacyActivity.start(mActivity, PrivacyActivity.TYPE.PRIVACY_POLICY));
        binding.btnAbout.setOnClickListener(v-> AboutActivity.start(mActivity));//关于我们

        // Fills the page once at creation; onResume repeats this afterwards.
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes on every return, for example after LoginActivity or VipActivity finishes, so
        // state saved elsewhere shows without an event.
        updateUI();
    }

    /**
     * An empty "key_user_uuid" means logged out. For a logged-in user, VIP level -1 is a trial, 0
     * is no membership and anything above 0 is a member. For example, level 2 with time left "30天"
     * shows "您已是会员，30天后过期" with the VIP icon visible. Level -1 shows the trial text, but the icon
     * stays hidden and tv1 still reads not a member.
     */
    public final void updateUI(){
        SPUtils sp = SPUtils.getInstance("sp_name_login");
        String queryKey = sp.getString("key_user_uuid");
        if (TextUtils.isEmpty(queryKey)){
            //未登录状态
            binding.tvName.setEnabled(true);
            binding.ivHead.setEnabled(true);
            binding.tvName.setText("登录");
            binding.ivHead.setImageResource(R.mipmap.ic_head);
            binding.ivVip.setVisibility(View.INVISIBLE);
            binding.tvVip.setText("您还未开通会员");
            binding.tv1.setText("您还未开通会员");
        }else {
            binding.tvName.setEnabled(false);
            binding.ivHead.setEnabled(false);
            binding.tvName.setText(sp.getString("key_user_nick_name"));
            String headimgurl = sp.getString("key_user_head_img");
            // Glide is tied to this activity, so the avatar load follows its lifecycle.
            Glide.with(this).load(headimgurl).into(binding.ivHead);
            int vipLevel = sp.getInt("key_user_vip_level");
            String vipTimeLeft = sp.getString("key_user_vip_time_left");

            if (vipLevel == -1){
                //试用
                binding.tvVip.setText(String.format("试用%s后过期", vipTimeLeft));
            }else if (vipLevel == 0){
                binding.tvVip.setText("您还未开通会员");
            }else {
                binding.tvVip.setText(String.format("您已是会员，%s后过期", vipTimeLeft));
            }
            binding.ivVip.setVisibility(vipLevel > 0 ? View.VISIBLE : View.INVISIBLE);
            binding.tv1.setText(vipLevel > 0 ? "您已是会员" : "您还未开通会员");
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so updateUI can touch views even if
     * the event was posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdate(UserInfoUpdate userInfoUpdate) {
        updateUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses an open popup so its window does not outlive the activity.
        if (commonPopupWindow != null) commonPopupWindow.dismiss();
    }

    public CommonPopupWindow commonPopupWindow;
    public void showDialog() {
        // The guard stops a second popup from stacking on a visible one; a dismissed popup is
        // rebuilt from scratch.
        if (commonPopupWindow != null && commonPopupWindow.isShowing()) return;
        commonPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popup_connect_us)
                .setBackGroundLevel(0.5f)//背景变暗程度
                .setViewOnclickListener(new ConnectUsDialog())
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.PopInAnimal)
                .create();
        //弹窗位置设置
        commonPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The click handlers read commonPopupWindow only when clicked, which is after showDialog has
     * assigned the field.
     */
    public class ConnectUsDialog implements CommonPopupWindow.ViewInterface {
        @Override
        public void getChildView(View view, int layoutResId) {
            view.findViewById(R.id.tv_i_know).setOnClickListener(v -> {
                openCustomerService();
                commonPopupWindow.dismiss();
            });
            view.findViewById(R.id.tv_exit).setOnClickListener(v -> {
                commonPopupWindow.dismiss();
            });
        }
    }

    /**
     * Reads from the default SPUtils store, not "sp_name_login". A missing or empty "key_cs_id" or
     * "key_cs_url" falls back to the built-in corp ID and chat URL; a stored value overrides it
     * and is logged.
     */
    public final void openCustomerService() {
        String id = SPUtils.getInstance().getString("key_cs_id");
        String url = SPUtils.getInstance().getString("key_cs_url");
        String corpId = "YOUR_CORP_ID";
        if (!TextUtils.isEmpty(id)) {
            LogUtils.w("value>>>id:" + id);
            corpId = id;
        }
        String kfUrl = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
        if (!TextUtils.isEmpty(url)) {
            LogUtils.w("value>>>url:" + url);
            kfUrl = url;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = corpId; // 企业ID
        req.url = kfUrl; // 客服URL
        api.sendReq(req);
    }
}
