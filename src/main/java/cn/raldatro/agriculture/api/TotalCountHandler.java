/*
 * Extracts the "total" field from the reply data as a count and delivers it as an Integer; any
 * parse error in that step becomes a failure callback.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reports the "total" field as an Integer through handleValue. Non-zero codes and transport
 * failures go to handleFailure(null).
 */
final class TotalCountHandler extends AsyncHttpResponseHandler {
    final ValueHandler listener;

    TotalCountHandler(ValueHandler listener) {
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
                try {
                    String data = ApiClient.parseData(responseBody);
                    JSONObject jo = new JSONObject(data);
                    // A missing key falls back to "0", so an absent total reports 0 rather than
                    // failing.
                    String total = jo.optString("total", "0");
                    // Integer.decode accepts sign and radix prefixes: "12" gives 12 and "0x1A"
                    // gives 26, and a leading zero means octal, so "010" gives 8; text like "abc"
                    // throws NumberFormatException.
                    listener.handleValue(Integer.decode(total));
                } catch (Exception e) {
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
