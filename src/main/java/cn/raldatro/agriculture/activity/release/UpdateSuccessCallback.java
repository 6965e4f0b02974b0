package cn.raldatro.agriculture.activity.release;

import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.DialogUtils;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

final class UpdateSuccessCallback extends ValueHandler<Void> {
    @Override
    public void handleValue(Void t) {
        onUpdateSuccess(t);
    }

    /**
     * The editor has closed by now, so a post the server did not get is told in a toast.
     */
    @Override
    public void handleFailure(Void t) {
        ErrorToastUtils.showError(0);
    }

    /**
     * After a successful update, sends the subscribe-change broadcast.
     */
    public void onUpdateSuccess(Void t) {
        DialogUtils.showToast("更新成功");
        BroadcastSender.sendSubscribeChangeBroadcast();
    }
}
