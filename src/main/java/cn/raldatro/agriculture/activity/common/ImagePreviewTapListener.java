/*
 * Photo tap listener for preview pages. A tap on the image or on the space around it closes the
 * preview through the activity's back, with the same exit animation as the back key.
 */
package cn.raldatro.agriculture.activity.common;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片点击事件
 */
class ImagePreviewTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final ImagePreviewActivity activity;

    ImagePreviewTapListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.back(null);
    }

    @Override
    public void onOutsidePhotoTap() {
        activity.back(null);
    }
}
