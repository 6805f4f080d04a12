/*
 * Callbacks a form screen raises for user actions such as selecting a form, opening tables,
 * capture tools, signature or map for one element, and sending a response.
 */
package com.app.tracker.service.interfaces;

import com.app.tracker.service.api.models.FormV3;

/**
 * Every method has an empty default, so an implementer overrides only the actions it handles.
 */
public interface FormInteractionsV3 {

    default void onFormSelected(String formId, String date, String pos) {}

    default void dialog (int x, int y, int width, int height, int type, String name) {}

    /**
     * Receives the FormV3.FormElement itself, while the open callbacks receive element ids.
     */
    default void goTable(String id, FormV3.FormElement elements, Boolean readonly) {}

    default void openSignature(String formId, String elementId, int type) {}

    default void openMap(String formId, String elementId, int type, double latitude, double longitude) {}

    default void openGalery(String formId, String elementId, int type) {}

    default void openCamera(String formId, String elementId, int type) {}

    /**
     * Unlike the other open callbacks, this one also takes a file path and a read-only flag.
     */
    default void openDraw(String formId, String elementId, int type, String path, Boolean readOnly) {}

    default void openRecordVideo(String formId, String elementId, int type) { }


    default void openRecordAudio(String formId, String elementId, int type) { }

    default void sendResponse() { }

    default void callResponse() { }

}
