/*
 * Callback that SlideSwitch.performClick makes after each toggle by the user.
 */
package cn.raldatro.agriculture.customview;

/**
 * Told when the user flips a SlideSwitch: status 1 is on, 0 is off.
 */
public interface SlideSwitchListener {
    void onSwitchChanged(SlideSwitch slideSwitch, int status);
}
