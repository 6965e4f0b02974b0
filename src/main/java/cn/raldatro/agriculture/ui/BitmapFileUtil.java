/*
 * Rotates bitmaps with a Matrix and writes bitmaps to JPEG files. The ImageView overload takes the
 * bitmap out of the view and passes it to the Bitmap overload, and both report failure with an
 * empty path rather than an exception.
 */
package cn.raldatro.agriculture.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtil {

    /**
     * The bitmap turned clockwise by degrees; 0 gives the bitmap itself.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // A null bitmap also comes back unchanged, as null.
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap builds a new, filtered bitmap sized to the rotated bounds and leaves the
        // source as it was. For 90 degrees, a 400x300 source gives 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the picture the view shows; see saveBitmap(Bitmap, String, String).
     */
    public static String saveBitmap(ImageView view, String dir, String name) {
        Drawable drawable = view.getDrawable();
        // Any other drawable, or none at all, gives "" because only a BitmapDrawable holds a
        // bitmap to compress.
        if (!(drawable instanceof BitmapDrawable)) {
            return "";
        }
        return saveBitmap(((BitmapDrawable) drawable).getBitmap(), dir, name);
    }

    /**
     * Writes the bitmap as dir/name.jpg and returns that file's absolute path, or "" when it can't
     * be written (dir is null when there is no external storage).
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null || dir == null) {
            return "";
        }
        // The .jpg suffix is always added, and an existing file with that name is overwritten. The
        // directory must already exist; otherwise opening the stream throws and the result is "".
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. A false result from compress is reported as
            // "".
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return "";
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Closing in finally runs on every return path, the early returns included.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
