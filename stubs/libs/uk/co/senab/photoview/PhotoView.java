/*
 * Stand-in for PhotoView (uk.co.senab.photoview), which no registry serves: only the members this
 * app calls. An ImageView that fits its picture inside itself; taps and long presses come through
 * the PhotoViewAttacher put on it.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        // There is no pinch or double-tap zoom here, unlike the library.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
