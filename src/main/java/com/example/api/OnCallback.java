/*
 * Receives an ApiUtils reply on the main thread: the success JSON or an error message.
 */
package com.example.api;

public interface OnCallback<T> {
    void onSuccess(T t);

    void onError(String msg);
}
