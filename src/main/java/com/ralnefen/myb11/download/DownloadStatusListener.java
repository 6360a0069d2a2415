/*
 * Callbacks that report a download's completion, failure or progress, each identified by an int
 * id.
 */
package com.ralnefen.myb11.download;

public interface DownloadStatusListener {
    /** Called when a download completes */
    public void onDownloadComplete(int id);

    public void onDownloadFailed(int id, int errorCode, String errorMessage);

    public void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
