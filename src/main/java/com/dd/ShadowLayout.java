/*
 * FrameLayout that paints a blurred rounded-rectangle shadow bitmap as its own background. The
 * constructors read the corner radius, shadow radius, colour and x/y offsets from attributes, then
 * pad the view by the shadow radius plus the offset so children sit inside the shadow. The bitmap
 * is rebuilt in onSizeChanged, or in the next onLayout after invalidateShadow sets the force flag.
 */
package com.dd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.raldatro.agriculture.R;
import cn.raldatro.agriculture.ShadowLayoutStyleable;

/**
 * @description 阴影布局
 */
public class ShadowLayout extends FrameLayout {
	/**
	 * When true (the default), every positive size change rebuilds the bitmap. When false, a
	 * rebuild happens only if there is no background yet or a rebuild was forced.
	 */
	private boolean mInvalidateShadowOnSizeChanged = true;
	/**
	 * Set by invalidateShadow and cleared by whichever of onLayout or onSizeChanged performs the
	 * next rebuild.
	 */
	private boolean mForceInvalidateShadow = false;
	
	private float mCornerRadius;
	private float mShadowRadius;
	private float mDx;
	private float mDy;
	
	private int mShadowColor;
	
	public ShadowLayout(Context context) {
		super(context);
		initView(context, null);
	}
	
	public ShadowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}
	
	private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight,
									  float cornerRadius, float shadowRadius, float dx,
									  float dy, int shadowColor, int fillColor) {
		// ALPHA_8 stores only an alpha channel per pixel.
		Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight,
											Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(output);
		
		// Insetting by shadowRadius on every side leaves room inside the bitmap for the blur.
		RectF shadowRect = new RectF(
				shadowRadius,
				shadowRadius,
				shadowWidth - shadowRadius,
				shadowHeight - shadowRadius);
		
		// Both branches inset by |dy| at top and bottom, so the offset shadow stays inside the
		// bitmap. For example, with h=100, radius 10 and dy=-4, the rect spans 14..86, the shadow
		// shifted up spans 10..82, and its blur reaches 0..92.
		if (dy > 0) {
			shadowRect.top += dy;
			shadowRect.bottom -= dy;
		} else if (dy < 0) {
			shadowRect.top += Math.abs(dy);
			shadowRect.bottom -= Math.abs(dy);
		}
		
		// The same symmetric inset by |dx| is applied horizontally.
		if (dx > 0) {
			shadowRect.left += dx;
			shadowRect.right -= dx;
		} else if (dx < 0) {
			shadowRect.left += Math.abs(dx);
			shadowRect.right -= Math.abs(dx);
		}
		
		Paint shadowPaint = new Paint();
		shadowPaint.setAntiAlias(true);
		// setBackgroundCompat passes Color.TRANSPARENT as fillColor here.
		shadowPaint.setColor(fillColor);
		shadowPaint.setStyle(Paint.Style.FILL);
		// In the layout editor preview the shadow layer is not set, so only the fill is drawn.
		if (!isInEditMode()) {
			shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
		}
		canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
		
		return output;
	}
	
	/**
	 * 获取可用的attribute
	 *
	 * @param context      Context
	 * @param attrs        AttributeSet
	 * @param attrsArray   需要获取的属性
	 * @return TypedArray
	 */
	private TypedArray getTypedArray(Context context, AttributeSet attrs,
									 int[] attrsArray) {
		// Both default style arguments are 0, so values come only from the XML attributes and the
		// theme.
		return context.obtainStyledAttributes(attrs, attrsArray,
				0, 0);
	}
	
	/**
	 * Returning 0 stops the large background bitmap from imposing a minimum measured size. View's
	 * default implementation would take the background's minimum height and width into account.
	 */
	@Override
	protected int getSuggestedMinimumHeight() {
		return 0;
	}
	
	@Override
	protected int getSuggestedMinimumWidth() {
		return 0;
	}
	
	private void initAttributes(Context context, AttributeSet attrs) {
		
		TypedArray a = getTypedArray(context, attrs,
				ShadowLayoutStyleable.ShadowLayout);
		
		// Without a TypedArray the fields keep their Java defaults of 0.
		if (a == null) {
			return;
		}
		
		try {
			// Indexes 0 through 4 must match the order of ShadowLayoutStyleable.ShadowLayout: 0 is
			// the corner radius, 1 the shadow radius, 2 the colour, 3 dx and 4 dy.
			mCornerRadius = a.getDimension(
					0,
					getResources().getDimension(R.dimen.default_corner_radius));
			mShadowRadius = a.getDimension(
					1,
					getResources().getDimension(R.dimen.default_shadow_radius));
			mDx = a.getDimension(3, 0);
			mDy = a.getDimension(4, 0);
			mShadowColor = a.getColor(
					2,
					getResources().getColor(R.color.default_shadow_color));
		} finally {
			// Recycled in finally so the TypedArray is released even if a read throws.
			a.recycle();
		}
	}
	
	private void initView(Context context, AttributeSet attrs) {
		initAttributes(context, attrs);
		
		// For example, shadowRadius 10.5 and dx -3 give (int)13.5, which is 13. The cast truncates
		// fractional pixels.
		int xPadding = (int) (mShadowRadius + Math.abs(mDx));
		int yPadding = (int) (mShadowRadius + Math.abs(mDy));
		// Replaces any padding set in XML on every construction.
		setPadding(xPadding, yPadding, xPadding, yPadding);
	}
	
	/**
	 * 根据View的尺寸去创建阴影的背景图
	 *
	 * @param w width of shadow
	 * @param h height of shadow
	 */
	private void setBackgroundCompat(int w, int h) {
		Bitmap bitmap = createShadowBitmap(
				w, h, mCornerRadius, mShadowRadius,
				mDx, mDy, mShadowColor, Color.TRANSPARENT);
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		// setBackground exists only from API 16, and the deprecated setter is used up to and
		// including that level.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			setBackgroundDrawable(drawable);
		} else {
			setBackground(drawable);
		}
	}
	
	/**
	 * Because the flag is set, the next onLayout rebuilds the bitmap at the current bounds even if
	 * the size is unchanged.
	 */
	public void invalidateShadow() {
		mForceInvalidateShadow = true;
		requestLayout();
		invalidate();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mForceInvalidateShadow) {
			mForceInvalidateShadow = false;
			setBackgroundCompat(right - left, bottom - top);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Skips zero or negative sizes, for which Bitmap.createBitmap would throw.
		if (w <= 0 || h <= 0) {
			return;
		}
		if (getBackground() == null || mInvalidateShadowOnSizeChanged ||
				mForceInvalidateShadow) {
			mForceInvalidateShadow = false;
			setBackgroundCompat(w, h);
		}
	}
	
	/**
	 * Takes effect on the next onSizeChanged. invalidateShadow still forces a rebuild either way.
	 */
	public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
		mInvalidateShadowOnSizeChanged = invalidateShadowOnSizeChanged;
	}
}
