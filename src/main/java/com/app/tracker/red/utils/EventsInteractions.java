/*
 * Callback for opening a detail view of a typed event at coordinates.
 */
package com.app.tracker.red.utils;

public interface EventsInteractions {
    void openDetail(String type, double latitude, double longitude);
}
