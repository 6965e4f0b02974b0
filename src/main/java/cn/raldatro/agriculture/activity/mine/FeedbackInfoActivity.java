/*
 * Shows one feedback thread read from the "bundle" extra: up to two text blocks, each with a
 * relative time from `CommonUtils.formatTimeAgo`. `FeedbackListActivity` fills the keys. When a
 * reply exists, "content1"/"time1" hold the reply and "content2"/"time2" the user's message.
 * Otherwise only "content1"/"time1" are set.
 */
package cn.raldatro.agriculture.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.ui.CommonUtils;

/**
 * 意见信息
 */
public class FeedbackInfoActivity extends BaseActivity {

    private TextView time1View;

    private TextView time2View;
    private TextView content1View;
    private TextView content2View;
    private RelativeLayout otherLayout;

    @Override
    protected void setLayout() {
        setContentView(R.layout.feedback_item_info);
    }

    @Override
    protected void initViews() {
        content1View = (TextView) findViewById(R.id.feedback_item_info_content1);
        content2View = (TextView) findViewById(R.id.feedback_item_info_content2);
        time1View = (TextView) findViewById(R.id.feedback_item_info_time1);
        time2View = (TextView) findViewById(R.id.feedback_item_info_time2);
        otherLayout = (RelativeLayout) findViewById(R.id.feedback_item_info_other);
        TextView title = (TextView) findViewById(R.id.common_head_layout_title);
        title.setText("大宗e讯客服回复");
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
        // Missing keys fall back to 0 for times and empty text for contents.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        long time1 = bundle.getLong("time1", 0);
        long time2 = bundle.getLong("time2", 0);
        String content1 = bundle.getString("content1", "");
        String content2 = bundle.getString("content2", "");
        time1View.setText(CommonUtils.formatTimeAgo(time1));
        time2View.setText(CommonUtils.formatTimeAgo(time2));
        // Four leading spaces indent the first line of each block.
        content1View.setText("    " + content1);
        content2View.setText("    " + content2);

        // A `time2` of 0 means no second entry was passed, so the second block is hidden.
        if (time2 == 0) {
            otherLayout.setVisibility(View.GONE);
        }

    }
}
