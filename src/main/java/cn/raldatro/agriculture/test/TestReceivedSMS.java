/*
 * Activity whose lifetime bounds an SmsReceiver registration. The receiver is registered for the
 * SMS_RECEIVED action in onCreate and unregistered in onDestroy, so messages arriving while the
 * activity exists are logged.
 */
package cn.raldatro.agriculture.test;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

public class TestReceivedSMS extends Activity {

	private SmsReceiver smsReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//在oncreate方法中注册广播接收者  
        smsReceiver = new SmsReceiver(this);  
        //实例化过滤器并设置要过滤的广播  
        IntentFilter filter = new IntentFilter();  
        //创建一个动作为“android.provider.Telephony.SMS_RECEIVED”的过滤器  
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");    
        //注册广播  
        registerReceiver(smsReceiver, filter);
	}

	/**
	 * Must pair with the registerReceiver call in onCreate, because unregistering a receiver that
	 * is not registered throws IllegalArgumentException.
	 */
	@Override
	protected void onDestroy() {
		// 解除广播注册  
        unregisterReceiver(smsReceiver);
		super.onDestroy();
	}

}
