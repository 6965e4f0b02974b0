/*
 * Turns a numeric error code into a localized message and shows it as a toast through DialogUtils.
 */
package cn.raldatro.agriculture.ui;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.StringIds;

import java.lang.reflect.Field;

public class ErrorToastUtils {
    public static void showError(int code){
        // Code 1004 shows nothing at all.
        if(code != 1004) {
            String message = "error";
            try {
                // message resource id is looked up by the field name "error<code>"
                Field field = StringIds.class.getDeclaredField("error" + Math.abs(code));
                // getInt(null) reads a static field. The sign of code is dropped, so -2001 and
                // 2001 both look up error2001. Any lookup failure leaves the text as error.
                int stringId = field.getInt(null);
                message = MyApplication.getInstance().getResources().getString(stringId);
            }catch(Exception e){
                e.printStackTrace();
            }
            showMessage(message);
        }
    }

    public static void showMessage(String message){
        DialogUtils.showToast(message);
    }
}
