/*
 * A settings screen with one switch for the news push preference. initData loads the saved
 * "zixunPushSwitch" value, which defaults to on, into the switch. Changes go to
 * AppPushSwitchListener.
 */
package cn.raldatro.agriculture.activity.mine;

import android.view.View;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.customview.SlideSwitch;
import cn.raldatro.agriculture.util.PrefsUtil;

public class AppPushActivity extends BaseActivity {

    private SlideSwitch pushSwitch;

    @Override
    protected void setLayout() {
        setContentView(R.layout.app_push_activity);
    }

    @Override
    protected void initViews() {
        pushSwitch = (SlideSwitch) findViewById(R.id.app_push_activity_zixun_switch);
        TextView titleTextView = (TextView) findViewById(R.id.common_head_layout_title);
        titleTextView.setText("推送设置");
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void initListeners() {
        pushSwitch.setOnSwitchChangedListener(new AppPushSwitchListener(this));
    }

    @Override
    protected void initData() {
        pushSwitch.setStatus(PrefsUtil.getBoolean(this, "zixunPushSwitch", true));
        // invalidate redraws the custom switch so the loaded status appears at once.
        pushSwitch.invalidate();
    }
}
