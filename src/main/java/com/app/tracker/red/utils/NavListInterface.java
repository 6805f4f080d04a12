package com.app.tracker.red.utils;

import com.app.tracker.service.api.models.NavRoute;

/**
 * Actions of the navigation route list on its host.
 */
public interface NavListInterface {
    void openClip();
    void openMap(NavRoute.Route route);
    // Another navigation is already running.
    void onOtherNavigationRunning(NavRoute.Route route);
    void unzipMap(NavRoute.Route route);
    void downloadMap(NavRoute.Route route);
}
