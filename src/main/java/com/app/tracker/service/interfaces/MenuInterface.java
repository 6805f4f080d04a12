/*
 * Single required callback that switches a user action on or off.
 */
package com.app.tracker.service.interfaces;

import com.app.tracker.service.api.models.UserAction;

public interface MenuInterface {
    void switchActions(UserAction action, boolean status);
}
