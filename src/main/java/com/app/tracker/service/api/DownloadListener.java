/*
 * Callback contract for reporting the progress and outcome of a download.
 */
package com.app.tracker.service.api;

public interface DownloadListener {
    void DownloadUpdate(int percent);
    void DownloadedFinished();
    void DownloadedSuccess();
    void DownloadedError();
}
