/*
 * A generic response wrapper holding a numeric code, a message and a typed data payload.
 */
package com.common.http.domain;

public class ResultInfo<T> {

    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
