package com.app.tracker.red.utils;

public interface ImagePickerUpdater {
    // The image at this position was removed from the slider.
    void deleted(int position);
}
