/*
 * Stand-in for the Qiniu upload SDK's record-key maker (com.qiniu.android.storage.KeyGenerator):
 * see Recorder.java for why the SDK is replaced. The app only names the type.
 */
package com.qiniu.android.storage;

/** Names the progress record of an upload (only named by the app). */
public interface KeyGenerator {
}
