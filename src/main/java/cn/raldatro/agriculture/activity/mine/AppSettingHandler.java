package cn.raldatro.agriculture.activity.mine;

import android.os.Handler;
import android.os.Message;

import cn.raldatro.agriculture.ui.DialogUtils;

class AppSettingHandler extends Handler {
    final AppSettingActivity activity;

    AppSettingHandler(AppSettingActivity appSettingActivity) {
        this.activity = appSettingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reached when CacheClearTask finishes, whatever the message code. The dialog is no longer
        // showing once the screen has closed (onDestroy dismisses it), and then nothing is shown.
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        } else {
            return;
        }
        this.activity.updateCacheSize();
        DialogUtils.showMessageDialog(this.activity, "清理完成");
    }
}
