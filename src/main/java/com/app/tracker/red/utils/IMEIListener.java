package com.app.tracker.red.utils;

import com.app.tracker.service.api.models.ImeiRes;

/**
 * Actions on a shared IMEI row.
 */
public interface IMEIListener {
    void onReleaseImei(ImeiRes.imei imei);
    void onReselectImei(ImeiRes.imei imei);
    void onSelectImei(ImeiRes.imei imei);
    void onLockImei(ImeiRes.imei imei);
}
