/*
 * Broadcast receiver that logs the message body of every SMS carried by an incoming broadcast,
 * keeping a reference to the activity that constructed it.
 */
package cn.raldatro.agriculture.test;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.util.Log;

//自定义广播接收者，用于接收短信广播  
class SmsReceiver extends BroadcastReceiver {  
          
    final TestReceivedSMS smsActivity;

    SmsReceiver(TestReceivedSMS smsActivity) {  
        this.smsActivity = smsActivity;  
    } 

	@Override  
   public void onReceive(Context context, Intent intent) {
        Log.e("MyBroadcast","收到短信");  
        //通过intent获得短信参数，pdus参数存放着接收到的短信内容，格式是Object数组  
        Object[] objArray =(Object[]) intent.getExtras().get("pdus");  
        // Each element of the pdus extra is one raw PDU byte array, and one broadcast can carry
        // several of them, for example the parts of a long message, so each is decoded and logged
        // separately.
        for(Object object:objArray){  
           SmsMessage sms = SmsMessage.createFromPdu((byte[])object);  
            Log.e("MyBroadcast",sms.getMessageBody());  
          
       }    
   }

}
