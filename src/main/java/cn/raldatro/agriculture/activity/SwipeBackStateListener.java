package cn.raldatro.agriculture.activity;

class SwipeBackStateListener implements me.imid.swipebacklayout.lib.b {
    final BaseActivity activity;

    SwipeBackStateListener(BaseActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int i) {

    }

    @Override
    public void a(int i, float f) {
        // 开始拖动时隐藏软键盘
        if (i == 1) {
            activity.hideSoftInput(null);
        }
    }
}
