/*
 * Universal Image Loader displayer that wraps each loaded bitmap in a RoundedDrawable, passing the
 * inherited margin, instead of using the parent's own drawable.
 */
package cn.raldatro.agriculture.ui;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class RoundedDisplayer extends RoundedBitmapDisplayer {
	public RoundedDisplayer(int cornerRadius) {
		super(cornerRadius);
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageDrawable(new cn.raldatro.agriculture.ui.RoundedDrawable(bitmap, margin));
	}
}
