/*
 * Stand-in for the Qiniu upload SDK's settings (com.qiniu.android.storage.Configuration): see
 * Recorder.java for why the SDK is replaced. Uploads go to the stand-in server's media host.
 */
package com.qiniu.android.storage;

/** Upload settings; the stand-in uploads in one piece, so only the timeouts take effect. */
public final class Configuration {

    /** Where uploads are posted (the media host of the stand-in server). */
    final String uploadUrl = "http://media.example/upload";
    final int connectTimeout;
    final int responseTimeout;

    Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    public static class Builder {
        int connectTimeout = 10;
        int responseTimeout = 60;

        public Builder chunkSize(int size) {
            return this;
        }

        public Builder putThreshhold(int size) {
            return this;
        }

        /** Seconds. */
        public Builder connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        /** Seconds. */
        public Builder responseTimeout(int timeout) {
            responseTimeout = timeout;
            return this;
        }

        public Builder recorder(Recorder recorder) {
            return this;
        }

        public Builder recorder(Recorder recorder, KeyGenerator keyGen) {
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
