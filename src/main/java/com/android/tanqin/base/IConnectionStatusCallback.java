/*
 * Callback contract: implementers receive a status code and message whenever the connection state
 * changes.
 */
package com.android.tanqin.base;

/**
 * 监听 Connection状态改变
 *
 */
public interface IConnectionStatusCallback {
    public void connectionStatusChanged(int status,String msg);
}
