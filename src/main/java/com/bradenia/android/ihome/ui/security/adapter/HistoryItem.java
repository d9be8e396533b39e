package com.bradenia.android.ihome.ui.security.adapter;

import android.graphics.Bitmap;

import com.bradenia.android.ihome.ui.security.util.SecurityUtil;

/**
 * One downloaded monitoring record (video or picture) of the history list.
 */
public class HistoryItem {
    private Bitmap snapshot;
    private String filename;
    private String time;
    private boolean video;

    public HistoryItem(Bitmap snapshot, String filename, String time, boolean video) {
        this.snapshot = snapshot;
        this.filename = filename;
        this.time = time;
        this.video = video;
    }

    public Bitmap getSnapshot() {
        return snapshot;
    }

    public String getFilename() {
        return filename;
    }

    public String getTime() {
        return time;
    }

    public boolean isVideo() {
        return video;
    }

    /**
     * The local copy the history screen downloaded the record to.
     */
    public String getUrl() {
        return SecurityUtil.LOCAL_BASE_PATH + (video ? "video/" : "image/") + filename;
    }
}
