/*
 * Stand-in for the Umeng share SDK's WeChat callback screen (com.umeng.socialize), which no
 * registry serves: a plain Activity. WeChat would open it with a share's outcome; there is no
 * WeChat here, so it has nothing to hand on and closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
