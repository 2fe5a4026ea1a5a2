package com.cysator.shipin.event;

/**
 * 微信登录成功
 */
public class WXLoginEvent {
}
