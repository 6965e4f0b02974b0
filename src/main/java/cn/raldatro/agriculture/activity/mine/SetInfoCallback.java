/*
 * Closes the info setup screen once the submission succeeds; the reply text is not read, and back
 * gets a null view.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.callback.ValueHandler;

class SetInfoCallback extends ValueHandler {
    final SetSimpleInfo activity;

    SetInfoCallback(SetSimpleInfo setSimpleInfo) {
        this.activity = setSimpleInfo;
    }

    @Override
    public void handleValue(Object res) {
        finishSetInfo((String) res);
    }

    public void finishSetInfo(String res) {
        this.activity.back(null);
    }
}
