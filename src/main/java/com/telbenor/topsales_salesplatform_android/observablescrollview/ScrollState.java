/*
 * Direction a touch gesture moved, or STOP, reported through onUpOrCancelMotionEvent when the
 * touch ends.
 */
package com.telbenor.topsales_salesplatform_android.observablescrollview;

public enum ScrollState {
    STOP, UP, DOWN
}
