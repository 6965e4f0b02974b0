package cn.raldatro.agriculture.activity.release;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.DialogUtils;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

final class SendSuccessCallback extends ValueHandler<Void> {
    @Override
    public void handleValue(Void t) {
        onSendSuccess(t);
    }

    /**
     * The editor has closed by now, so a post the server did not get is told in a toast.
     */
    @Override
    public void handleFailure(Void t) {
        ErrorToastUtils.showError(0);
    }

    /**
     * Only a toast; nothing else is refreshed after a new post.
     */
    public void onSendSuccess(Void t) {
        DialogUtils.showToast("发送成功");
    }
}
