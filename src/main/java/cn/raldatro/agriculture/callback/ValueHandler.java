/*
 * Subclasses must handle values; failure handling defaults to doing nothing.
 */
package cn.raldatro.agriculture.callback;

public abstract class ValueHandler<T> {
	public abstract void handleValue(T value);
	public void handleFailure(T value) {
		
	}
}
