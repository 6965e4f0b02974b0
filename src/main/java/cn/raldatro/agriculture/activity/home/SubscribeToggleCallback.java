/*
 * Runs after a subscribe request succeeds. It flips the activity's subscribed flag, shows the
 * matching toast, redraws the control, and broadcasts the change so subscription lists can
 * refresh. The new state is taken from the current flag, not from the reply, which is Void.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.DialogUtils;

class SubscribeToggleCallback extends ValueHandler {

    final SubscribeHandler parent;

    SubscribeToggleCallback(SubscribeHandler parent) {
        this.parent = parent;
    }

    @Override
    public void handleValue(Object obj) {
        handleToggleResult((Void) obj);
    }

    public void handleToggleResult(Void result) {
        if (!parent.activity.subscribed) {
            parent.activity.subscribed = true;
            DialogUtils.showToast("订阅成功");
        } else {
            parent.activity.subscribed = false;
            DialogUtils.showToast("取消订阅");
        }
        parent.activity.updateSubscribeState();
        // 通知订阅列表刷新
        BroadcastSender.sendSubscribeChangeBroadcast();
    }
}
