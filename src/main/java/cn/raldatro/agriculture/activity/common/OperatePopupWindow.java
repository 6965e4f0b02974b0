/*
 * Full-screen popup with save and cancel buttons, shown over a preview page on long press. The
 * constructor builds, animates and shows the window at once, so creating the object is the whole
 * call. Save stores the page's image and closes the popup at once. Cancel, or a tap on the area
 * outside the button panel, runs dismissWithAnimation, which plays the exit animation and then
 * dismisses through DismissAnimationListener and DismissRunnable.
 */
package cn.raldatro.agriculture.activity.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.raldatro.agriculture.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 封装popupWindows
 */
public class OperatePopupWindow extends PopupWindow {
    final ImagePreviewActivity activity;
    PhotoView photoView;
    private View popupLayout, otherArea;
    private Context context;

    /**
     * 防止重复执行关闭动画
     */
    private boolean dismissing = false;

    /**
     * @param context   应该传入 activity对象
     */
    public OperatePopupWindow(ImagePreviewActivity activity, Context context, PhotoView photoView) {
        this.activity = activity;
        this.photoView = photoView;
        this.context = context;

        View contentView = View.inflate(context, R.layout.item_image_operate_windows, null);
        popupLayout = contentView.findViewById(R.id.item_image_ll_popup);
        otherArea = contentView.findViewById(R.id.item_image_operate_other);

        Animation popupIn = AnimationUtils.loadAnimation(context, R.anim.pop_up_in);
        popupLayout.startAnimation(popupIn);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that outside touches and the back key can close a
        // focusable popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);

        setContentView(contentView);

        showAtLocation(photoView, Gravity.BOTTOM, 0, 0);
        update();

        Button btnSave = (Button) contentView.findViewById(R.id.item_image_operate_save);
        Button btnCancel = (Button) contentView.findViewById(R.id.item_image_operate_cancel);

        btnSave.setOnClickListener(new SaveClickListener(this, activity));
        btnCancel.setOnClickListener(new CancelClickListener(this, activity));
        otherArea.setOnClickListener(new OutsideClickListener(this, activity));
    }

    final void dismissWithAnimation() {
        // The flag is never cleared, so a popup plays its exit animation once however often it is
        // asked; each long press makes a new popup.
        if (!dismissing) {
            dismissing = true;
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_up_out);
            animation.setAnimationListener(new DismissAnimationListener(this));
            popupLayout.startAnimation(animation);
        }
    }
}
