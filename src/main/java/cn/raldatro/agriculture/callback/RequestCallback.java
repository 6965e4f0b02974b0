/*
 * Adapts ValueHandler so that every handled value goes to onSuccess.
 */
package cn.raldatro.agriculture.callback;

/**
 * A handler whose subclasses take the successful result in onSuccess; failures are ignored.
 */
public abstract class RequestCallback extends ValueHandler {

	public abstract void onSuccess(Object data);

	@Override
	public void handleValue(Object value) {
		onSuccess(value);
	}
}
