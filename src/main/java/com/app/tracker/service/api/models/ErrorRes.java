/*
 * Declares no fields, so Gson binding into it reads nothing.
 */
package com.app.tracker.service.api.models;

public class ErrorRes {
}
