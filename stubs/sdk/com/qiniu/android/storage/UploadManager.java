/*
 * Stand-in for the Qiniu upload SDK's uploader (com.qiniu.android.storage.UploadManager): see
 * Recorder.java for why the SDK is replaced. It posts the file to the stand-in server's media host
 * (http://media.example/upload?key=...&token=..., the file as the body), which checks the upload
 * token it issued through getUpToken and then serves the file at http://media.example/<key>.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

/** Uploads files with an upload token, on a worker thread. */
public final class UploadManager {

    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /**
     * Uploads the file under the key; the handler is called on the main thread. The options (the
     * real SDK's UploadOptions) are not used: the app passes null.
     */
    public void put(final java.io.File file, final String key, final String token,
            final UpCompletionHandler handler, Object options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(config.uploadUrl
                            + "?key=" + URLEncoder.encode(key, "UTF-8")
                            + "&token=" + URLEncoder.encode(token, "UTF-8")).openConnection();
                    connection.setConnectTimeout(config.connectTimeout * 1000);
                    connection.setReadTimeout(config.responseTimeout * 1000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    try (OutputStream out = connection.getOutputStream()) {
                        Files.copy(file.toPath(), out);
                    }
                    int status = connection.getResponseCode();
                    InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream();
                    String body = "";
                    if (in != null) {
                        try (InputStream stream = in) {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            stream.transferTo(bytes);
                            body = bytes.toString("UTF-8");
                        }
                    }
                    if (status == 200) {
                        response = new JSONObject(body);
                        info = new ResponseInfo(status, null);
                    } else {
                        info = new ResponseInfo(status, body);
                    }
                } catch (IOException | JSONException e) {
                    info = new ResponseInfo(-1, String.valueOf(e));
                }
                final ResponseInfo outcome = info;
                final JSONObject reply = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, outcome, reply);
                    }
                });
            }
        }).start();
    }
}
