package cn.raldatro.agriculture.activity.mine;

import java.util.TimerTask;

class SetInfoKeyboardTask extends TimerTask {
    final SetSimpleInfo activity;

    SetInfoKeyboardTask(SetSimpleInfo setSimpleInfo) {
        this.activity = setSimpleInfo;
    }

    @Override
    public void run() {
        // Always targets usernameInput. Flag 2 is SHOW_FORCED.
        this.activity.inputMethodManager.showSoftInput(this.activity.usernameInput, 2);
    }
}
