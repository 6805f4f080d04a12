/*
 * Listener for internet on/off changes; implementers must provide the method.
 */
package com.app.tracker.service.interfaces;

public interface InternetDialogListener {
    void internetChanged(boolean on);
}
