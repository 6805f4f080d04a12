package com.app.tracker.red.utils;

/**
 * Callbacks from the v2 form adapter (FormAdapter) to its host screen.
 */
public interface FormInteractions {
    void sendResponse();
    void openSignature(String formId, String token, String section, int position);
    void openCamera(String section, int position);
    void openGalery(String section, int position);
}
