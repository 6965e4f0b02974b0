/*
 * Single-method callback that takes no value and returns nothing.
 */
package cn.raldatro.agriculture.callback;

public interface SimpleCallback {
	public void perform();
}
