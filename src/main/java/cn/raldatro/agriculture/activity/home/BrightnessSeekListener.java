package cn.raldatro.agriculture.activity.home;

import android.widget.SeekBar;

import cn.raldatro.agriculture.ui.DisplayUtil;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final NewsSettingsPopup popup;
    final NewsActivity activity;

    BrightnessSeekListener(NewsSettingsPopup popup, NewsActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Assumes progress 0 to 100, scaled to 0 to 255 and truncated. 50 gives 0.5 * 255 = 127.5,
        // stored as 127.
        double ratio = progress * 1.0 / 100;
        int brightness = (int) (ratio * 255);
        // Applied to the window and, where the app may write it, to the system setting on every
        // change, including changes not made by the user.
        DisplayUtil.setScreenBrightness(popup.activity, brightness);
        DisplayUtil.setSystemBrightness(popup.activity.getContentResolver(), brightness);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
