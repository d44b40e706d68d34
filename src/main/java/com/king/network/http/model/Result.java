/*
 * Gson envelope for every TestApi reply; of code, msg and data, only data has a getter.
 */
package com.king.network.http.model;

/**
 * 接口返回：code、msg、data
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
