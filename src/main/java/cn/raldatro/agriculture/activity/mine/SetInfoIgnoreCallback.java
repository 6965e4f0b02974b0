/*
 * Success handler for info setup requests whose reply is not needed; the result is cast to String
 * and then dropped.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.callback.ValueHandler;

class SetInfoIgnoreCallback extends ValueHandler {
    final SetSimpleInfo activity;

    SetInfoIgnoreCallback(SetSimpleInfo setSimpleInfo) {
        this.activity = setSimpleInfo;
    }

    @Override
    public void handleValue(Object return_info) {
        ignoreSetInfoResult((String) return_info);
    }

    public void ignoreSetInfoResult(String return_info) {
    }
}
