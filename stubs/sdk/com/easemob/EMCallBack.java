/*
 * Stand-in for the Easemob chat SDK's callback interface (com.easemob.EMCallBack): the SDK is not
 * served by any registry, so this file carries only the members the app calls.
 */
package com.easemob;

/** Result of an asynchronous chat call; it arrives off the UI thread. */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
