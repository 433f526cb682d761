/*
 * Stand-in for the Qiniu upload SDK's upload outcome (com.qiniu.android.http.ResponseInfo): see
 * storage/Recorder.java for why the SDK is replaced.
 */
package com.qiniu.android.http;

/** The HTTP status of an upload and the error, if any. */
public final class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status " + statusCode + ", error " + error + "}";
    }
}
