/*
 * Internet and GPS on/off callbacks, each a no-op unless overridden.
 */
package com.app.tracker.service.interfaces;

public interface InternetListener {

    default void internetChanged(boolean on) { }

    default void gpsChanged(boolean on) { }

}
