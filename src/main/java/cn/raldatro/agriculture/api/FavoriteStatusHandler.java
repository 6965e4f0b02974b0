/*
 * Reads the "favorite" field of the reply data and turns it into a Boolean for the listener; JSON
 * problems in the data are reported as failures instead of being thrown.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the favorite flag as a Boolean through handleValue. Non-zero codes and transport
 * failures go to handleFailure(null).
 */
final class FavoriteStatusHandler extends AsyncHttpResponseHandler {
    final ValueHandler listener;

    FavoriteStatusHandler(ValueHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (listener != null) {
            listener.handleFailure(null);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        int retCode = ApiClient.parseResultCode(responseBody);
        if (retCode == 0) {
            if (listener != null) {
                String data = ApiClient.parseData(responseBody);
                try {
                    JSONObject jo = new JSONObject(data);
                    // getString throws JSONException when the key is absent, which sends the call
                    // to handleFailure instead of reporting false.
                    String favorited = jo.getString("favorite");
                    // Only the text "1" yields true; "0", "", "true" or any other value yields
                    // false, and autoboxing delivers the result as a Boolean.
                    listener.handleValue(favorited.equalsIgnoreCase("1"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.handleFailure(null);
                }
            }
        } else {
            ErrorToastUtils.showError(retCode);
            if (listener != null) {
                listener.handleFailure(null);
            }
        }
    }
}
