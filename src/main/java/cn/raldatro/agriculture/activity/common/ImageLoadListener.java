/*
 * Completion listener for a network image on one preview page. When the loader delivers the
 * bitmap, it rotates it by that page's angle and shows it in the page's PhotoView.
 */
package cn.raldatro.agriculture.activity.common;

import android.graphics.Bitmap;
import android.view.View;

import cn.raldatro.agriculture.ui.BitmapFileUtil;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 网络图片加载监听
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    final ImagePagerAdapter adapter;
    final int position;
    final PhotoView photoView;
    final PhotoViewAttacher attacher;

    ImageLoadListener(ImagePagerAdapter adapter, int position, PhotoView photoView, PhotoViewAttacher attacher) {
        this.adapter = adapter;
        this.position = position;
        this.photoView = photoView;
        this.attacher = attacher;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // rotates may be shorter than the path list, and it is empty when none were passed, so a
        // missing entry means no rotation; e.g. with rotates {90}, page 0 turns by 90 and page 1
        // stays as it is.
        int rotate = adapter.activity.rotates.length > position ? adapter.activity.rotates[position] : 0;
        Bitmap bitmap = BitmapFileUtil.rotate(loadedImage, rotate);
        photoView.setImageBitmap(bitmap);
        // Refreshes the attacher's zoom scaling for the bitmap just set.
        attacher.update();
    }
}
