/*
 * ViewPager adapter for the preview, where each page is a new zoomable PhotoView built from
 * ImagePreviewActivity.imagePaths with the matching rotates entry applied. Paths that start with
 * http go through the shared ImageLoader, and ImageLoadListener shows the image when it arrives.
 * Other paths are read as local files at once. Every page gets the tap-to-close and
 * long-press-to-save listeners.
 */
package cn.raldatro.agriculture.activity.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.raldatro.agriculture.application.MyApplication;
import cn.raldatro.agriculture.ui.BitmapFileUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * PagerAdapter
 */
class ImagePagerAdapter extends PagerAdapter {
    final ImagePreviewActivity activity;

    ImagePagerAdapter(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count follows imagePaths, which loadExtras sets to an empty array when the
        // intent carried none.
        return activity.imagePaths.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    public View createPage(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(photoView);

        // The prefix test also matches https paths; anything else is treated as a file path.
        if (activity.imagePaths[position].startsWith("http")) {
            ImageLoader.getInstance().displayImage(activity.imagePaths[position], photoView, MyApplication.getInstance().getLoadingOptions(), new ImageLoadListener(this, position, photoView, photoViewAttacher));
        } else {
            // The file is decoded on the calling thread, at full size, before the page is added.
            Bitmap bitmap = BitmapFactory.decodeFile(activity.imagePaths[position]);
            int rotate = activity.rotates.length > position ? activity.rotates[position] : 0;
            photoView.setImageBitmap(BitmapFileUtil.rotate(bitmap, rotate));
        }

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoViewAttacher.setOnPhotoTapListener(new ImagePreviewTapListener(activity));
        photoViewAttacher.setOnLongClickListener(new ImageLongClickListener(this, photoView));
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView itself, so identity is the match; destroyItem
        // casts the same object back to a View to remove it.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
