/*
 * A full-screen popup with a bottom sheet that offers camera, gallery or cancel and starts the
 * matching activity on the host screen. It shows itself from its constructor, so creating one is
 * enough to display it. The launches use request codes 0 for the gallery, 1 for the camera and 2
 * for the crop. The camera's target file is kept in the static captureUri, and the crop's output
 * path is kept in imagePath, for the host to read once a result comes back.
 */
package cn.raldatro.agriculture.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.activity.BaseActivity;
import cn.raldatro.agriculture.config.AppConstants;
import cn.raldatro.agriculture.ui.CommonUtils;

import java.io.File;

public class PhotoPickerPopup extends PopupWindow {
    private BaseActivity activity;
    /**
     * Filesystem path of the latest crop target; it stays null until cropImage runs.
     */
    public String imagePath = null;
    private View otherArea;
    private View popupLayout;

    /**
     * Builds the window, shows it at the bottom of parent, then wires the three buttons and the
     * surrounding area to their listeners.
     */
    public PhotoPickerPopup(BaseActivity activity, View parent) {
        this.activity = activity;
        View contentView = View.inflate(this.activity, R.layout.item_popupwindows, null);
        this.popupLayout = contentView.findViewById(R.id.ll_popup);
        this.otherArea = contentView.findViewById(R.id.item_popupwindows_other);
        // The slide-in animation plays on the inner sheet only, not on the whole window.
        this.popupLayout.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.pop_up_in));
        // The window fills the screen, so otherArea can catch taps outside the sheet.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty background is set together with focusable and outside-touchable, because a
        // PopupWindow needs a background for outside touches to dismiss it on older platforms.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(contentView);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
        Button cameraButton = (Button) contentView.findViewById(R.id.item_popupwindows_camera);
        Button galleryButton = (Button) contentView.findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);
        cameraButton.setOnClickListener(new CameraClickListener(this));
        galleryButton.setOnClickListener(new GalleryClickListener(this));
        this.otherArea.setOnClickListener(new OtherAreaClickListener(this));
        cancelButton.setOnClickListener(new PhotoPickerCancelListener(this));
    }

    /**
     * Dismissal is deferred: PopupAnimationEndListener closes the window only after the slide-out
     * animation ends.
     */
    final void dismissWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.pop_up_out);
        animation.setAnimationListener(new PopupAnimationEndListener(this));
        this.popupLayout.startAnimation(animation);
    }

    /**
     * Static, so it outlives this popup; the camera writes to this location and hands no image
     * back in the result data.
     */
    public static Uri captureUri = null;

    // Request code 1: camera capture
    public void openCamera() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; without external storage, a toast
        // is shown and nothing is launched.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(this.activity, "内存卡不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The file is named after the current time in milliseconds; for example, a time of
            // 1234 gives 1234.jpg in the temp directory.
            captureUri = Uri.fromFile(new File(CommonUtils.getTempDir(), System.currentTimeMillis() + ".jpg"));
            if (captureUri != null) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", captureUri);
                this.activity.startActivityForResult(intent, 1);
                return;
            }
            Toast.makeText(this.activity, "发生意外，无法写入相册", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "发生意外，无法写入相册", Toast.LENGTH_SHORT).show();
        }
    }

    // Request code 2: square crop written to a new temp file
    public void cropImage(Uri uri) {
        // Asks a crop activity for a square 1:1 image scaled to AppConstants.maxItems pixels on
        // each side and written as JPEG to a new temp file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", AppConstants.maxItems);
        intent.putExtra("outputY", AppConstants.maxItems);
        intent.putExtra("scale", true);
        // With return-data false the bitmap is not put in the result intent, so the image must be
        // read from the output file.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        Uri outputUri = Uri.fromFile(new File(CommonUtils.getTempDir(), System.currentTimeMillis() + ".jpg"));
        // imagePath is set before the launch, so it names the target file even if the crop is
        // cancelled.
        this.imagePath = outputUri.getPath();
        intent.putExtra("output", outputUri);
        this.activity.startActivityForResult(intent, 2);
    }

    // Request code 0: pick from gallery
    public void pickFromGallery() {
        // A pick action over the external image store; the chosen image's URI comes back in the
        // result data.
        Intent photoPickerIntent = new Intent("android.intent.action.PICK", null);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        this.activity.startActivityForResult(photoPickerIntent, 0);
    }
}
