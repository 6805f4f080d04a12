/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.app.tracker.red.ui.onForms;

public class FormTableViewModel {
}
