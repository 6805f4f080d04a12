/*
 * Routing callbacks to move the map camera and handle a scan; both are required.
 */
package com.app.tracker.service.interfaces;

public interface RoutingEvents {

    void moveCamera(double latitude, double longitude);

    void scan(String value);

}
