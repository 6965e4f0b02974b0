package cn.raldatro.agriculture.activity.release;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.DialogUtils;

final class SendSuccessCallback extends ValueHandler<Void> {
    @Override
    public void handleValue(Void t) {
        onSendSuccess(t);
    }

    /**
     * Only a toast; nothing else is refreshed after a new post.
     */
    public void onSendSuccess(Void t) {
        DialogUtils.showToast("发送成功");
    }
}
