// Stands in for the Connect library's MediaInfo: the URL and MIME type of media to show on a TV.
package com.connectsdk.core;

public class MediaInfo {
    private final String url;
    private final String mimeType;

    private MediaInfo(String url, String mimeType) {
        this.url = url;
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public static class Builder {
        private final String url;
        private final String mimeType;

        public Builder(String url, String mimeType) {
            this.url = url;
            this.mimeType = mimeType;
        }

        public MediaInfo build() {
            return new MediaInfo(url, mimeType);
        }
    }
}
