/*
 * Read-only profile of the logged-in user: nickname, headimgurl, UUID, VIP level and time left,
 * with the time left kept as a string.
 */
package com.cysator.shipin.model;

/**
 * 登录用户信息
 */
public class UserLoginInfo {
    private String nickname;
    private String headimgurl;
    private String userUUID;
    private int vip_level;
    private String time_left;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUserUUID() {
        return userUUID;
    }

    public int getVip_level() {
        return vip_level;
    }

    public String getTime_left() {
        return time_left;
    }
}
