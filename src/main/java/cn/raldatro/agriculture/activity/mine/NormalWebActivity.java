/*
 * Shows a page in a `BridgeWebView`, taking an optional title and the url from the "bundle" extra.
 */
package cn.raldatro.agriculture.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;

public class NormalWebActivity extends BaseActivity {
    private BridgeWebView webView;
    private TextView titleView;

    @Override
    protected void setLayout() {
        setContentView(R.layout.useragt_activity);
    }

    @Override
    protected void initViews() {
        webView = (BridgeWebView) findViewById(R.id.useragt_activity_web);
        titleView = (TextView) findViewById(R.id.common_head_layout_title);
        // `DefaultHandler` handles bridge messages sent from the page without a registered handler
        // name.
        webView.setDefaultHandler(new DefaultHandler());
        String title = null;
        String url = "";
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the extra, the layout's title stays and the url stays "".
        if (bundle != null) {
            title = bundle.getString("title", "");
            // An empty title keeps the title text from the layout.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            url = bundle.getString("url", "");
        }
        // Called in every case, including with an empty url.
        webView.loadUrl(url);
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
