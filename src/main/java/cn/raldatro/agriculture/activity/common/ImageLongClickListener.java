/*
 * Long-press handler for a preview page. It opens the save/cancel OperatePopupWindow on that
 * page's PhotoView and passes the activity both as owner and as context.
 */
package cn.raldatro.agriculture.activity.common;

import android.view.View;

import uk.co.senab.photoview.PhotoView;

/**
 * 长按图片
 */
class ImageLongClickListener implements View.OnLongClickListener {
    final ImagePagerAdapter adapter;
    final PhotoView photoView;

    ImageLongClickListener(ImagePagerAdapter adapter, PhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
    public boolean onLongClick(View v) {
        new OperatePopupWindow(adapter.activity, adapter.activity, photoView);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
