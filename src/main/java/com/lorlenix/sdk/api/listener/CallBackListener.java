/*
 * Generic result callback: onSuccess carries a value, onFail an error message.
 */
package com.lorlenix.sdk.api.listener;

public interface CallBackListener<T> {
    void onSuccess(T values);

    void onFail(String error);
}
