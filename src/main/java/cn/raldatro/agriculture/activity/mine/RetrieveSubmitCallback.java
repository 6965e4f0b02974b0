package cn.raldatro.agriculture.activity.mine;

import cn.raldatro.agriculture.callback.ValueHandler;

class RetrieveSubmitCallback extends ValueHandler {
    final RetrieveActivity activity;

    RetrieveSubmitCallback(RetrieveActivity retrieveActivity) {
        this.activity = retrieveActivity;
    }

    @Override
    public void handleValue(Object res) {
        finishRetrieve((String) res);
    }

    public void finishRetrieve(String res) {
        // Keeps the phone number for the login form, then leaves the screen. The response text is
        // not read.
        this.activity.saveCredentials();
        this.activity.back(null);
    }
}
