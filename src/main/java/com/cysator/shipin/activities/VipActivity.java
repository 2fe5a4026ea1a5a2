/*
 * Shows VIP plans fetched from the server, lets the user pick a plan and a payment method, runs an
 * Alipay or WeChat purchase, and then refreshes the stored VIP status. getVipMenu loads and sorts
 * the plans into vipMenuList. The list adapter reads that list, and a row click updates
 * selectedPosition and selectedVipMenu. onBtnPay reads that selection and the checkbox state, then
 * branches to Alipay or WeChatpay. Alipay's blocking SDK call runs on a worker thread and hands
 * its result to mHandler on the main thread, while the WeChat result arrives later as an EventBus
 * event; both paths call updateUserInfo on success.
 */
package com.cysator.shipin.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.cysator.shipin.App;
import com.cysator.shipin.activities.mine.LoginActivity;
import com.cysator.shipin.activities.mine.PrivacyActivity;
import com.cysator.shipin.base.BaseActivity;
import com.cysator.shipin.databinding.ActivityVipBinding;
import com.cysator.shipin.databinding.ItemVipMenuBinding;
import com.cysator.shipin.event.WXPayEvent;
import com.cysator.shipin.http.OkHttpUtils;
import com.cysator.shipin.http.callback.Callback;
import com.cysator.shipin.model.AliPayResult;
import com.cysator.shipin.model.OrderWechatPayData;
import com.cysator.shipin.model.ServerData;
import com.cysator.shipin.model.UserLoginInfo;
import com.cysator.shipin.model.VipMenu;
import com.cysator.shipin.utils.CommonUtil;
import com.cysator.shipin.widget.CenterDialog;
import com.cysator.shipin.widget.LoadingDialog;
import com.cysator.shipin.widget.ViewTooltip;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuanmutech.jiexi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity<ActivityVipBinding> {
    /**
     * Shared by the network callback, which refills it, and the adapter, which reads it by
     * position; it is cleared and refilled in place, so the reference never changes.
     */
    public final List<VipMenu> vipMenuList = new ArrayList<>();
    /**
     * Index into vipMenuList of the highlighted row. It starts at 0, so after the descending sort
     * the most expensive plan is preselected once the menu loads.
     */
    public int selectedPosition = 0;
    /**
     * Stays null until a menu response with at least one plan arrives or a row is clicked;
     * onBtnPay refuses to pay while it is null.
     */
    public VipMenu selectedVipMenu;
    /**
     * Assigned in initData. onBtnPay reads the user uuid from it, and updateUserInfo writes the
     * refreshed VIP fields back into it.
     */
    public SPUtils spLogin;
    /**
     * Holds the tip dialog currently shown, so showTipDialog can dismiss it before opening a new
     * one.
     */
    public CenterDialog dialog;

    public static void start(Activity act) {
        act.startActivity(new Intent(act, VipActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initData() {
        // 获取登录用户数据
        spLogin = SPUtils.getInstance("sp_name_login");
        // The menu request starts before the EventBus registration, but its callback only touches
        // views and the list, so the order between the two does not matter here.
        getVipMenu();
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.black_vip, false);
        // 返回
        binding.btnBack.setOnClickListener(view -> finish());

        // 选择支付宝支付
        binding.llAliPay.setOnClickListener(view -> {
            binding.cbAliPay.setChecked(true);
            binding.cbWxPay.setChecked(false);
            // The unselected row gets a flat black_100 tint, and clearing the tint on the selected
            // row restores its own background. The two listeners mirror each other so exactly one
            // checkbox stays checked.
            binding.llWxPay.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black_100)));
            binding.llAliPay.setBackgroundTintList(null);
        });

        // 选择微信支付
        binding.llWxPay.setOnClickListener(view -> {
            binding.cbAliPay.setChecked(false);
            binding.cbWxPay.setChecked(true);
            binding.llAliPay.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black_100)));
            binding.llWxPay.setBackgroundTintList(null);
        });

        // 支付
        binding.btnPay.setOnClickListener(view -> onBtnPay());

        binding.tvVipAgreement.setOnClickListener(view -> {
            PrivacyActivity.start(mActivity, PrivacyActivity.TYPE.VIP_AGREEMENT);
        });
    }

    public final void getVipMenu() {
        // Until a response arrives, the list is hidden and the empty placeholder shown. If the
        // request fails, this state remains, since onError only shows a toast.
        binding.rvMenu.setVisibility(View.INVISIBLE);
        binding.tvNoData.setVisibility(View.VISIBLE);

        Map<String, String> myMap = CommonUtil.getCommonUserMap();

        OkHttpUtils.post()
                .url("https://payapi.example/8901/" + "query_goodsData")
                .params(myMap)
                .build()
                .execute(new Callback<ServerData<List<VipMenu>>>() {
                    @Override
                    public ServerData<List<VipMenu>> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<ServerData<List<VipMenu>>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onResponse(ServerData<List<VipMenu>> serverData, int id) {
                        if (serverData == null) return;
                        if (serverData.getCode() == 200) {
                            vipMenuList.clear();
                            // The server's list replaces the whole previous content, so a repeated
                            // load never duplicates plans.
                            vipMenuList.addAll(serverData.getData());

                            // 从大到小排序
                            Collections.sort(vipMenuList, (lhs, rhs) ->
                                    Float.valueOf(rhs.getgMoeny()).compareTo(Float.valueOf(lhs.getgMoeny())));

                            // The plan at selectedPosition becomes the default choice, so a user
                            // can pay without tapping a row; an empty list leaves selectedVipMenu
                            // unchanged.
                            if (vipMenuList.size() > 0) selectedVipMenu = vipMenuList.get(selectedPosition);

                            setUpMenuList();
                        } else {
                            ToastUtils.showLong(serverData.getMessage());
                        }
                    }
                });
    }

    /**
     * The checks run in this order: network, then login, then plan selection, then payment method.
     * If neither checkbox is checked, nothing happens and no message is shown.
     */
    public final void onBtnPay() {
        // 检查网络连接
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络中断,请检查网络");
            return;
        }

        if (TextUtils.isEmpty(spLogin.getString("key_user_uuid"))) {
            // 跳转到登录界面
            ToastUtils.showShort("请先登录");
            // Payment resumes in onActivityResult only if the login screen returns RESULT_OK with
            // the matching request code.
            LoginActivity.startForResult(mActivity);
            return;
        }

        if (selectedVipMenu == null) {
            ToastUtils.showShort("请先选择VIP套餐");
            return;
        }

        if (binding.cbAliPay.isChecked()) {
            Alipay(selectedVipMenu.getgId());
        } else {
            if (binding.cbWxPay.isChecked()) WeChatpay(selectedVipMenu.getgId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so the user stays on this screen without
        // retrying.
        if (resultCode != RESULT_OK) return;
        // 登录返回后继续支付
        if (requestCode == 1003) {
            // Re-entering onBtnPay repeats every check, including the network one, instead of
            // assuming the login succeeded.
            onBtnPay();
        }
    }

    /**
     * @describe 支付宝支付业务
     */
    public void Alipay(int pid) {
        // The dialog is dismissed in both onError and onResponse, so it closes whichever way the
        // order request ends.
        LoadingDialog loadingDialog = new LoadingDialog(this, "请稍等..");
        loadingDialog.show();

        Map<String, String> myMap = CommonUtil.getCommonUserMap();
        // The chosen plan's gId is sent as goodsTypes; the common user map supplies the identity
        // fields the server needs to create the order.
        myMap.put("goodsTypes", String.valueOf(pid)); // gid

        OkHttpUtils.post()
                .url("https://payapi.example/8901/" + "Order_Alipay")
                .params(myMap)
                .build()
                .execute(new Callback<ServerData<String>>() {
                    @Override
                    public ServerData<String> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<ServerData<String>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onResponse(ServerData<String> serverData, int id) {
                        loadingDialog.dismiss();
                        // On success, the data string is the signed order that is passed unchanged
                        // to the Alipay SDK.
                        if (serverData.getCode() == 200) {
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(mActivity);
                                // payV2 blocks until the user finishes in the Alipay flow, which
                                // is why this runs off the main thread.
                                Map<String, String> result = alipay.payV2(serverData.getData(), true); // 将支付结果返回给handler
                                Message msg = new Message();
                                // This value must match the check in mHandler.handleMessage, or
                                // the result is silently dropped.
                                msg.what = 10001;
                                msg.obj = result;
                                // Handing the result to mHandler brings it back to the main
                                // thread, where the toasts and the user refresh can run.
                                mHandler.sendMessage(msg);
                            };
                            // 在子线程中调起支付
                            new Thread(payRunnable).start();
                        } else {
                            ToastUtils.showShort(serverData.getMessage());
                        }
                    }
                });
    }

    /**
     * @describe   微信支付
     */
    public void WeChatpay(int pid) {
        // 判断是否安装微信
        if (!App.instance.wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信,或者请使用其他支付方式");
            // Points the user to Alipay as the fallback when WeChat cannot be used.
            onWechatPayFailed();
            return;
        }

        LoadingDialog loadingDialog = new LoadingDialog(this, "请稍等..");
        loadingDialog.show();

        Map<String, String> myMap = CommonUtil.getCommonUserMap();
        myMap.put("goodsTypes", String.valueOf(pid));

        OkHttpUtils.post()
                .url("https://payapi.example/8901/" + "wxPay/createOrder")
                .params(myMap)
                .build()
                .execute(new Callback<ServerData<OrderWechatPayData>>() {
                    @Override
                    public ServerData<OrderWechatPayData> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<ServerData<OrderWechatPayData>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onResponse(ServerData<OrderWechatPayData> serverData, int id) {
                        loadingDialog.dismiss();
                        if (serverData.getCode() == 200) {
                            OrderWechatPayData wechatPayData = serverData.getData();
                            // The API is created and registered with the app id from the order
                            // response, not the one held by App.instance.wxApi, so the request is
                            // signed for the same app the server created the order for.
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(mActivity, wechatPayData.getAppid(), false);
                            msgApi.registerApp(wechatPayData.getAppid());

                            // Every field except packageValue comes from the server order;
                            // packageValue is the fixed value the WeChat SDK expects for app
                            // payments.
                            PayReq req = new PayReq();
                            req.appId =  wechatPayData.getAppid();
                            req.partnerId = wechatPayData.getPartnerid();
                            req.prepayId = wechatPayData.getPrepayid();
                            req.nonceStr = wechatPayData.getNoncestr();
                            req.timeStamp = wechatPayData.getTimestamp();
                            req.packageValue = "Sign=WXPay";
                            req.sign = wechatPayData.getSign();
                            // 调起微信App支付
                            msgApi.sendReq(req);
                        } else {
                            ToastUtils.showShort(serverData.getMessage());
                            // A failed order creation gets the same Alipay hint as a missing
                            // WeChat app.
                            onWechatPayFailed();
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    public final Handler mHandler = new Handler(Looper.myLooper()) {
        @SuppressWarnings({"unused"})
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                @SuppressWarnings("unchecked")
                Map<String, String> rawResultMap = (Map<String, String>) msg.obj;
                // Only the resultStatus from the raw SDK map decides the branch; the rest of the
                // map is not read here.
                String result = new AliPayResult(rawResultMap).getResultStatus();
                switch (result) {
                    case "9000":// 代表支付成功
                        // Only a confirmed success refreshes the user. Pending states just show a
                        // toast, so the stored VIP data is not updated until a later refresh.
                        updateUserInfo(true);
                        break;
                    case "8000":// 支付结果确认中
                    case "6004":// 支付结果未知
                        ToastUtils.showShort("正在处理中");
                        break;
                    case "4000":// 订单支付失败
                        ToastUtils.showShort("订单支付失败");
                        break;
                    case "6001":// 用户中途取消
                        ToastUtils.showShort("已取消支付");
                        break;
                    case "6002":// 网络连接错误
                        ToastUtils.showShort("网络连接出错");
                        break;
                    case "5000":// 重复请求
                        ToastUtils.showShort("重复请求");
                        break;
                    default:
                        ToastUtils.showShort("支付失败");
                        break;
                }
            }
        }
    };

    public final void onWechatPayFailed() {
        ViewTooltip.on(mActivity, binding.cbAliPay)
                .text("使用支付宝支付")
                .color(Color.DKGRAY)
                .position(ViewTooltip.Position.TOP)
                .align(ViewTooltip.ALIGN.CENTER)
                .withShadow(false)
                .textSize(TypedValue.COMPLEX_UNIT_SP, 8f)
                .show();
        // Posting the scroll waits until the tooltip has been laid out, then scrolls to the bottom
        // so the payment options are visible.
        binding.scrollView.post(() -> binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    /**
     * Called after a successful payment with showVipToast true, and from the retry dialog with
     * false, so the congratulations toast shows only on the first refresh.
     */
    public final void updateUserInfo(boolean showVipToast) {
        // 支付后更新用户 VIP 信息
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "请稍等,正在更新用户数据");
        // A non-cancelable dialog keeps the user from leaving before the new VIP state is saved.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        OkHttpUtils.post()
                .url("https://payapi.example/8901/" + "Weixin/user_getInfo")
                .params(CommonUtil.getCommonUserMap())
                .build()
                .execute(new Callback<ServerData<UserLoginInfo>>() {
                    @Override
                    public ServerData<UserLoginInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<ServerData<UserLoginInfo>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        showTipDialog("用户数据更新失败，请重试");
                    }

                    @Override
                    public void onResponse(ServerData<UserLoginInfo> serverData, int id) {
                        // 获取用户信息
                        loadingDialog.dismiss();
                        if (serverData.getCode() == 200) {
                            // Both values are written only on a 200 response; on failure the
                            // previously stored values stay in place.
                            spLogin.put("key_user_vip_level", serverData.getData().getVip_level());
                            spLogin.put("key_user_vip_time_left", serverData.getData().getTime_left());
                            if (showVipToast) ToastUtils.showLong("恭喜您已成为会员！");
                        } else {
                            // Any failure, whether a network error or a non-200 code, goes to the
                            // tip dialog, whose OK button retries the refresh.
                            showTipDialog(serverData.getMessage());
                        }
                    }
                });
    }

    public final void showTipDialog(String content) {
        // Dismissing the earlier dialog means only one tip dialog is open at a time, even after
        // repeated failures.
        if (dialog != null) dialog.dismiss();
        int[] listenedItems = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        dialog = new CenterDialog(this, R.layout.dialog_show_tip, listenedItems,false);
        dialog.setOnCenterClickListener((centerDialog, view) -> {
            // Only the OK button has behaviour in this listener: it retries without the toast and
            // closes the dialog.
            if (view.getId() == R.id.dialog_bt_ok) {
                // 重新更新用户信息
                updateUserInfo(false);
                this.dialog.dismiss();
            }
        });
        dialog.show();
        // The dialog cannot be dismissed by back or outside taps, so the user must choose one of
        // its buttons.
        dialog.setCancelable(false);
        dialog.setText(R.id.dialog_tv_text, content);
    }

    public final void setUpMenuList() {
        // The list and the "no data" view swap visibility, so exactly one of them is shown.
        binding.rvMenu.setVisibility(vipMenuList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.tvNoData.setVisibility(vipMenuList.size() > 0 ? View.INVISIBLE : View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        binding.rvMenu.setLayoutManager(layoutManager);
        // A new adapter is set on each call. Because it reads vipMenuList directly, it always
        // shows the sorted list from the latest response.
        binding.rvMenu.setAdapter(new RecyclerView.Adapter<MenuVH>() {
            @NonNull
            @Override
            public MenuVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemVipMenuBinding binding = ItemVipMenuBinding.inflate(getLayoutInflater(), parent, false);
                return new MenuVH(binding);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onBindViewHolder(@NonNull MenuVH holder, int position) {
                VipMenu vipMenu = vipMenuList.get(position);

                // Every row is restyled on each bind, so a recycled view never keeps a stale
                // highlight.
                if (position != selectedPosition) {
                    holder.container.setBackgroundResource(R.drawable.shape_vip_menu_nor);
                    holder.tvTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.black_700));
                } else {
                    holder.container.setBackgroundResource(R.drawable.shape_vip_menu_sel);
                    holder.tvTitle.setTextColor(Color.parseColor("#333333"));
                }

                holder.tvTitle.setText(vipMenu.getgName());
                holder.tvPrice.setText(vipMenu.getgMoeny());
                holder.tvPrice1.setText(String.format("原价%s", vipMenu.getgMoeny_original()));
                // Strikes through the original price so it reads as the price before the discount.
                holder.tvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                holder.itemView.setOnClickListener(view -> {
                    // The position is captured at bind time. The list only changes by calling
                    // setUpMenuList again, which installs a new adapter, so the index stays valid.
                    selectedPosition = position;
                    selectedVipMenu = vipMenuList.get(position);
                    // Rebinding every row moves the highlight from the old selection to the new
                    // one.
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return vipMenuList.size();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(WXPayEvent wxPayEvent) {
        // A result of 0 is treated as success and refreshes VIP data with the toast; any other
        // result is ignored here.
        if (wxPayEvent.getResult() == 0) updateUserInfo(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Caches the row's views from the item binding once, so onBindViewHolder does not look them up
     * on every bind.
     */
    public static class MenuVH extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final TextView tvTitle;
        public final TextView tvPrice;
        public final TextView tvPrice1;
        public final ImageView ivNew;

        public MenuVH(@NonNull ItemVipMenuBinding binding) {
            super(binding.getRoot());
            container = binding.container;
            tvPrice = binding.tvPrice;
            tvPrice1 = binding.tvPrice1;
            tvTitle = binding.tvTitle;
            ivNew = binding.ivNew;
        }
    }
}
