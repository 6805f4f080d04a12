/*
 * Required callbacks signalling that tracking has started or stopped.
 */
package com.app.tracker.service.interfaces;

public interface TrackingEvents {

    void started();

    void stoped();

}
