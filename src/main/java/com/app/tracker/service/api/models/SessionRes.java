/*
 * An empty class with no fields, so it holds no parsed data.
 */
package com.app.tracker.service.api.models;

public class SessionRes {
}
