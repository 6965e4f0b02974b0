/*
 * Stand-in for PhotoView's attacher (uk.co.senab.photoview), which no registry serves: only the
 * members this app calls. It watches the ImageView's touches: a tap on the picture reports where
 * on it (as fractions of its width and height), a tap beside it is reported as outside, and a long
 * press goes to the long-click listener.
 */
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;
    private View.OnLongClickListener onLongClickListener;

    /**
     * The library's attacher switches the view to a matrix scale type and adds pinch and
     * double-tap zoom; this one leaves the scale type as set and never zooms.
     */
    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), this);
        imageView.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        onLongClickListener = listener;
    }

    /** Lays the picture out again after it changed. */
    public void update() {
        imageView.requestLayout();
        imageView.invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (onPhotoTapListener == null) {
            return false;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageView.getImageMatrix().mapRect(rect);
            rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
            if (rect.width() > 0 && rect.height() > 0 && rect.contains(e.getX(), e.getY())) {
                onPhotoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(),
                        (e.getY() - rect.top) / rect.height());
                return true;
            }
        }
        onPhotoTapListener.onOutsidePhotoTap();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (onLongClickListener != null) {
            onLongClickListener.onLongClick(imageView);
        }
    }
}
