/*
 * Builds and shows the app's dialogs and toasts. createInputDialog and createLoadingDialog return
 * dialogs that the caller must show. showToast, showConfirmDialog and showMessageDialog display at
 * once, and the toast and message dialog close themselves through delayed tasks. Several methods
 * attach to MyApplication.getInstance().getTopActivity(), so a foreground activity must be
 * recorded there.
 */
package cn.raldatro.agriculture.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.callback.SimpleCallback;
import cn.raldatro.agriculture.callback.ValueCallback;

import java.util.Timer;

public class DialogUtils {
    public static Dialog createInputDialog(Activity activity, String title, String inputed, String hint, int maxChars, ValueCallback<String> callback) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.common_input_dialog, null);
        RelativeLayout dialogLayout = (RelativeLayout) dialogView.findViewById(R.id.common_input_edit_layout);
        TextView commonTitle = (TextView) dialogView.findViewById(R.id.common_input_edit_title);
        TextView commonHint = (TextView) dialogView.findViewById(R.id.common_input_hint_text);
        EditText commonEdit = (EditText) dialogView.findViewById(R.id.common_input_edit_content);
        Button okBtn = (Button) dialogView.findViewById(R.id.common_input_ok_btn);
        Button cancelBtn = (Button) dialogView.findViewById(R.id.common_input_cancel_btn);

        // An empty title, hint or initial text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            commonTitle.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            commonHint.setText(hint);
        }
        if (!TextUtils.isEmpty(inputed)) {
            commonEdit.setText(inputed);
        }


        Dialog editDialog = new Dialog(activity, R.style.loading_dialog);
        editDialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        DisplayMetrics metrics = DisplayUtil.getScreenMetrics(activity);
        // Width is set to the full screen width, while the height stays at the window's current
        // value.
        editDialog.getWindow().setLayout(metrics.widthPixels, editDialog.getWindow().getAttributes().height);

        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Opens the keyboard 200 ms later on a Timer thread, after the caller has had a chance to
        // show the dialog.
        new Timer().schedule(new ShowKeyboardTask(inputMethodManager, commonEdit), 200);

        // Both buttons share the keyboard manager, edit field and dialog; OK reports the text
        // through onResult, and cancel reports onComplete.
        okBtn.setOnClickListener(new ConfirmClickListener(callback, commonEdit, inputMethodManager, editDialog));
        cancelBtn.setOnClickListener(new CancelClickListener(callback, inputMethodManager, commonEdit, editDialog));

        return editDialog;
    }

    public static Dialog createLoadingDialog(Context context, String tipText) {
        View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.loading_dialog_linear_layout);// 加载布局
        ImageView loadingImage = (ImageView) v.findViewById(R.id.loading_dialog_img);
        TextView tipTextView = (TextView) v.findViewById(R.id.loading_dialog_tip);

        loadingImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
        if (!TextUtils.isEmpty(tipText)) {
            tipTextView.setText(tipText);
        }
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // Not cancelable, so Back does not close it; the caller must dismiss it when the work
        // ends.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        return loadingDialog;
    }

    public static void showToast(String message) {
        // Inflated and shown through the top activity recorded in MyApplication rather than
        // through a passed Context.
        View toastView = LayoutInflater.from(MyApplication.getInstance().getTopActivity()).inflate(R.layout.custom_toast_dialog, null);// 得到加载view
        TextView toastText = (TextView) toastView.findViewById(R.id.custom_toast_dialog_text);
        toastText.setText(message);
        final Toast toast = new Toast(MyApplication.getInstance().getTopActivity());
        // Placed at the top of the screen and moved 200 dp down.
        toast.setGravity(Gravity.TOP, 0, DisplayUtil.dpToPx(200, MyApplication.getInstance().getTopActivity()));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread. The toast is cancelled after 500 ms, before LENGTH_SHORT
        // would end it.
        new Handler().postDelayed(new DismissToastTask(toast), 500);
    }

    public static void showConfirmDialog(String message, SimpleCallback confirm, SimpleCallback cancel){
        AlertDialog.Builder builder = new AlertDialog.Builder(MyApplication.getInstance().getTopActivity());
        builder.setMessage(message);
        builder.setTitle("提示");
        // Each button is added only for a non-null callback; with both callbacks null the dialog
        // shows no buttons.
        if(confirm!=null) {
            builder.setPositiveButton("确认", new ConfirmCallbackListener(confirm));
        }
        if(cancel!=null) {
            builder.setNegativeButton("取消", new CancelCallbackListener(cancel));
        }
        builder.create().show();
    }

    public static void showMessageDialog(Context context, String message){
        View v = LayoutInflater.from(context).inflate(R.layout.message_hint_dialog, null);// 得到加载view
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_message_hint_rl);// 加载布局
        TextView messageText = (TextView) v.findViewById(R.id.dialog_message_hint_text);
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
        Dialog messageDialog = new Dialog(context, R.style.loading_dialog);
        // Shown immediately and not cancelable; DismissDialogTask closes it after 1500 ms.
        messageDialog.setCancelable(false);
        messageDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        messageDialog.show();
        new Handler().postDelayed(new DismissDialogTask(messageDialog), 1500);
    }
}
