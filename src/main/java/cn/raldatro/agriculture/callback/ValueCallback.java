/*
 * Callback with one method for a typed result and one for completion.
 */
package cn.raldatro.agriculture.callback;

public interface ValueCallback<T> {
	public void onResult(T value);
	public void onComplete();
}
