/*
 * Holds the styleable array that ShadowLayout passes to obtainStyledAttributes. A TypedArray index
 * from 0 to 4 reads the attribute at that slot.
 */
package cn.raldatro.agriculture;

/**
 * The attributes of com.dd.ShadowLayout, in the order it reads them: corner radius, shadow
 * radius, shadow colour, x offset, y offset. Their ids are fixed in res/values/public.xml so that
 * they rise in this order, as obtainStyledAttributes needs.
 */
public final class ShadowLayoutStyleable {
    public static final int[] ShadowLayout = {
            R.attr.sl_cornerRadius, R.attr.sl_shadowRadius, R.attr.sl_shadowColor,
            R.attr.sl_dx, R.attr.sl_dy
    };
}
