package com.app.tracker.red.utils;

/**
 * Callbacks from a walkthrough step to its host: go to another step, or end with a result
 * (0 = cancelled, 1 = done).
 */
public interface PermissionsInterface {
    void change(int step);
    void finish(int result);
}
