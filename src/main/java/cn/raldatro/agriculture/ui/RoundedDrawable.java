/*
 * Drawable that paints a bitmap clipped to an oval. A BitmapShader maps the bitmap, with a margin
 * trimmed from each side, onto the drawable bounds. draw then fills a rounded rectangle whose
 * radii are half the width and half the height.
 */
package cn.raldatro.agriculture.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedDrawable extends Drawable {
	private final RectF bounds = new RectF();
	private final BitmapShader shader;
	private final Paint paint;
	private RectF sourceRect;
	private final int inset = 0;

	public RoundedDrawable(Bitmap bitmap, int margin) {
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		sourceRect = new RectF(margin, margin, bitmap.getWidth() - margin, bitmap.getHeight() - margin);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	@Override
	public void draw(Canvas canvas) {
		// Radii of half the size give an ellipse; square bounds of 100 by 100 use a radius of 50
		// and so give a circle.
		canvas.drawRoundRect(bounds, bounds.width()/2, bounds.height()/2, paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);

		this.bounds.set(inset, inset, bounds.width() - inset, bounds.height() - inset);

		Matrix shaderMatrix = new Matrix();
		// FILL stretches the trimmed bitmap to the bounds without keeping its aspect ratio; the
		// bounds start at 0,0 because inset is 0.
		shaderMatrix.setRectToRect(sourceRect, this.bounds, Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(shaderMatrix);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

}
