/*
 * Host callbacks; the shown code calls only onReady and onDismiss, both with 1.
 */
package com.brirotra.alarm;

public interface ScreenCallback {
    void onDismiss(int state);
    void onNavigate(int screen);
    void onReady(int value);
    void setProgress(float progress);
}
