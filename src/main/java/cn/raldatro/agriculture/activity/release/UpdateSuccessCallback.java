package cn.raldatro.agriculture.activity.release;

import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.DialogUtils;

final class UpdateSuccessCallback extends ValueHandler<Void> {
    @Override
    public void handleValue(Void t) {
        onUpdateSuccess(t);
    }

    /**
     * After a successful update, sends the subscribe-change broadcast.
     */
    public void onUpdateSuccess(Void t) {
        DialogUtils.showToast("更新成功");
        BroadcastSender.sendSubscribeChangeBroadcast();
    }
}
