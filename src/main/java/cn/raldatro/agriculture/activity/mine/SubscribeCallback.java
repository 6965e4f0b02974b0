/*
 * Applies a successful subscribe or unsubscribe from the personal homepage: it flips catSub, shows
 * a toast, redraws the header and sends the change broadcast.
 */
package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.broadcast.BroadcastSender;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.DialogUtils;

class SubscribeCallback extends ValueHandler {
    final SubscribeClickListener listener;

    SubscribeCallback(SubscribeClickListener subscribeClickListener) {
        this.listener = subscribeClickListener;
    }

    @Override
    public void handleValue(Object res) {
        toggleSubscription((Void) res);
    }

    public void toggleSubscription(Void res) {
        // Only "0" counts as not subscribed and becomes "1"; any other value becomes "0". For
        // example, "1" turns into "0", and the unsubscribe toast shows.
        if (this.listener.activity.catSub.equals("0")) {
            this.listener.activity.catSub = "1";
            DialogUtils.showToast("订阅成功");
        } else {
            this.listener.activity.catSub = "0";
            DialogUtils.showToast("取消订阅");
        }
        this.listener.activity.updateHeader();
        // 通知订阅列表刷新
        BroadcastSender.sendSubscribeChangeBroadcast();
    }
}
