/*
 * Stand-in for the Qiniu upload SDK's record store (com.qiniu.android.storage.Recorder): the SDK's
 * default setup reaches fixed public DNS servers and upload hosts, which no run here may reach, so
 * the app's upload goes to the stand-in server; this file carries only the members the app uses.
 */
package com.qiniu.android.storage;

/** Keeps the progress of chunked uploads (the stand-in uploads in one piece and never calls it). */
public interface Recorder {

    void set(String key, byte[] data);

    byte[] get(String key);

    void del(String key);
}
