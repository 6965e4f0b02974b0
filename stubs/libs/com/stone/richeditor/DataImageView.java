/*
 * Stand-in for RichEditor (com.stone.richeditor), which no registry serves: only the members this
 * app calls. An image section: a local file (with the rotation read from its EXIF data, already
 * applied to the bitmap shown) or a URL.
 */
package com.stone.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DataImageView extends ImageView {

    private String absolutePath;
    private String urlPath;
    private int rotate;

    DataImageView(Context context, String absolutePath, String urlPath, int rotate) {
        super(context);
        this.absolutePath = absolutePath;
        this.urlPath = urlPath;
        this.rotate = rotate;
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** The local file shown, or null for an image from a URL. */
    public String getAbsolutePath() {
        return absolutePath;
    }

    /** The URL shown, or null for a local file. */
    public String getUrlPath() {
        return urlPath;
    }

    /** Degrees the file's pixels must turn to stand upright. */
    public int getRotate() {
        return rotate;
    }

    Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
