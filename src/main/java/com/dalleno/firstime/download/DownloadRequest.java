package com.dalleno.firstime.download;

public class DownloadRequest {

    public String url;
    public String fileName;
    public String savePath;

    /**
     * 下载对象
     *
     * @param url      download url
     * @param fileName save name
     * @param savePath save path
     */
    public DownloadRequest(String url, String fileName, String savePath) {
        // url is required; an empty fileName comes from the url, an empty savePath falls back to
        // DOWNLOAD_DIR.
        if (url == null || "".equals(url)) {
            throw new RuntimeException("url is not null!");
        }
        this.url = url;
        if (fileName == null || "".equals(fileName)) {
            this.fileName = extractFileName(this.url);
        } else {
            this.fileName = fileName;
        }

        if (savePath == null || "".equals(savePath)) {
            this.savePath = DownloadUtil.DOWNLOAD_DIR;
        } else {
            this.savePath = savePath;
        }
    }

    // the part of the url after the last slash
    private String extractFileName(String url) {
        // "a/b/app.apk?v=2" gives "app.apk?v=2"; a url ending in "/" gives an empty name.
        return url.substring(url.lastIndexOf("/") + 1, url.length());
    }
}
