package com.app.tracker.red.utils;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Snaps the card slider so that one card stands in the centre after a swipe.
 */
public class CardSnapHelper extends LinearSnapHelper {
}
