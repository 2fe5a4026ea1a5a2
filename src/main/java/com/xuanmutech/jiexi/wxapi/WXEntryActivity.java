/*
 * Receives WeChat's reply to a sign-in request through the SDK handler held by App. When the user
 * approved it, the activity posts the authorization code, together with the common user
 * parameters, to the server's login endpoint. A server answer with code 200 is stored field by
 * field in the sp_name_login preferences and announced with a WXLoginEvent on the default
 * EventBus. Every other outcome shows a toast instead. The activity sets no layout and finishes
 * itself once the flow ends, whether by cancel, network error or server reply.
 */
package com.xuanmutech.jiexi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cysator.shipin.App;
import com.cysator.shipin.event.WXLoginEvent;
import com.cysator.shipin.http.OkHttpUtils;
import com.cysator.shipin.http.callback.Callback;
import com.cysator.shipin.model.ServerData;
import com.cysator.shipin.model.UserLoginInfo;
import com.cysator.shipin.utils.CommonUtil;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import okhttp3.Response;

/**
 * 微信登录回调：用授权码向服务器换取用户信息并保存
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent dispatches to onReq or onResp. When it returns false, the intent carried no
        // WeChat message, so the empty activity closes at once instead of staying open.
        if (!App.instance.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the activity is reused.
        setIntent(intent);
        App.instance.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A response that is not SendAuth, or an auth response with any error code (refused as
        // well as cancelled), takes the else branch, so the toast says cancelled in every such
        // case.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            login(((SendAuth.Resp) resp).code);
        } else {
            ToastUtils.showShort("登录已取消");
            finish();
        }
    }

    private void login(String code) {
        // The authorization code is exchanged on the server. The request sends it alongside the
        // shared user parameters from CommonUtil.
        Map<String, String> params = CommonUtil.getCommonUserMap();
        params.put("code", code);
        OkHttpUtils.post()
                .url("https://api.example/8901/Weixin/user_login")
                .params(params)
                .build()
                .execute(new Callback<ServerData<UserLoginInfo>>() {
                    @Override
                    public ServerData<UserLoginInfo> parseNetworkResponse(Response response, int id) throws Exception {
                        // This runs before onResponse. The body is read once and deserialized with
                        // a TypeToken, so the generic UserLoginInfo type survives erasure.
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<ServerData<UserLoginInfo>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        ToastUtils.showShort("登录失败，请重试");
                        finish();
                    }

                    @Override
                    public void onResponse(ServerData<UserLoginInfo> serverData, int id) {
                        // Only code 200 counts as success. Nickname, head image URL, UUID, VIP
                        // level and remaining VIP time are written under separate keys, and the
                        // event tells subscribers that they can reload them.
                        if (serverData.getCode() == 200) {
                            UserLoginInfo info = serverData.getData();
                            SPUtils spLogin = SPUtils.getInstance("sp_name_login");
                            spLogin.put("key_user_nick_name", info.getNickname());
                            spLogin.put("key_user_head_img", info.getHeadimgurl());
                            spLogin.put("key_user_uuid", info.getUserUUID());
                            spLogin.put("key_user_vip_level", info.getVip_level());
                            spLogin.put("key_user_vip_time_left", info.getTime_left());
                            EventBus.getDefault().post(new WXLoginEvent());
                        } else {
                            ToastUtils.showShort(serverData.getMessage());
                        }
                        // The activity finishes on both branches, so the screen returns to the
                        // caller whatever the server answered.
                        finish();
                    }
                });
    }
}
