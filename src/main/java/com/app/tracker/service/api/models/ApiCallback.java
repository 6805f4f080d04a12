/*
 * A two-method callback: onSuccess receives the typed result, and onFailure receives the
 * Throwable.
 */
package com.app.tracker.service.api.models;

public interface ApiCallback<T> {
    void onSuccess(T result);
    void onFailure(Throwable throwable);
}
