package com.dalleno.firstime.download;

/**
 * Called once the file is complete, including at once when it already existed on disk.
 */
public interface DownloadCallback {

    /**
     * onResult handler
     *
     * @param downloadRequest
     */
    public void onResult(DownloadRequest downloadRequest);
}
