/*
 * Declares an empty model class with no fields or behavior.
 */
package com.app.tracker.service.api.models;

public class ChatHistory {

}
