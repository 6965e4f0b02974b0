/*
 * Passes the callbacks from the swipe-back library's listener interface to the activity. When the
 * three-argument callback gets state 1, it calls hideSoftInput with a null view.
 */
package cn.raldatro.agriculture.activity;

class SwipeBackStateListener implements me.imid.swipebacklayout.lib.b {
    final BaseActivity activity;

    SwipeBackStateListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int edge) {

    }

    @Override
    public void a(int state, float percent) {
        // 开始拖动时隐藏软键盘
        if (state == 1) {
            activity.hideSoftInput(null);
        }
    }
}
