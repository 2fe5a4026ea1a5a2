/*
 * Generic reply envelope with a numeric code, a payload of type T and a message, readable through
 * getters only.
 */
package com.cysator.shipin.model;

/**
 * 服务器返回数据
 */
public class ServerData<T> {
    private int code;
    private T data;
    private String message;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
