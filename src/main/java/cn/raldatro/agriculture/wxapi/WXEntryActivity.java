/*
 * Inherits all behaviour unchanged from the Umeng social SDK's WXCallbackActivity.
 */
package cn.raldatro.agriculture.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
