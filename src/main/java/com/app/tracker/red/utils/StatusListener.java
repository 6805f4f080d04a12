package com.app.tracker.red.utils;

import com.app.tracker.service.api.models.GroupStatusRes;
import com.app.tracker.service.api.models.ListStatusRes;
import com.app.tracker.service.api.models.StatusByAssetRes;

/**
 * Taps on the status lists; each host overrides only the ones its lists send.
 */
public interface StatusListener {
    default void onSelectGroup(GroupStatusRes.statusGroup group) {}

    default void onSelectGroupStatus(StatusByAssetRes.detailStatus status, int position) {}

    default void onSelectStatus(ListStatusRes.statusDetails status, int position) {}
}
