/*
 * Shows the full text of one comment. initViews reads the string stored under content in the
 * intent's bundle extra and puts it in the content TextView; back just finishes.
 */
package cn.raldatro.agriculture.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;

/**
 * 评论详情
 */
public class DiscussInfoActivity extends BaseActivity {
    @Override
    protected void setLayout() {
        setContentView(R.layout.discuss_info_activity);
    }

    @Override
    protected void initViews() {
        TextView info = (TextView) findViewById(R.id.discuss_info_activity_content);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String content = bundle.getString("content");
        // A missing content key gives null, which the TextView shows as empty text.
        info.setText(content);
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
    }
}
