/*
 * Stand-in for the Qiniu upload SDK's completion callback (com.qiniu.android.storage.UpCompletionHandler):
 * see Recorder.java for why the SDK is replaced.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Called on the main thread when an upload ends; response is null when it failed. */
public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
