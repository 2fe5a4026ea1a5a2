/*
 * Immutable carrier for a payment result code, fixed when the event is built.
 */
package com.cysator.shipin.event;

/**
 * 微信支付结果，0为成功
 */
public class WXPayEvent {
    private final int result;

    public WXPayEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
