/*
 * Reads the minimum and current version numbers from the reply and hands them to
 * UpdateChecker.checkVersion, reporting nothing to any caller.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.ui.ErrorToastUtils;
import cn.raldatro.agriculture.ui.UpdateChecker;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckHandler extends AsyncHttpResponseHandler {
    /**
     * Empty: a transport failure leaves no trace, not even a toast.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        int retCode = ApiClient.parseResultCode(responseBody);
        if (retCode == 0) {
            String data = ApiClient.parseData(responseBody);
            try {
                JSONObject info = new JSONObject(data);
                // getInt throws JSONException when either key is missing or cannot be read as an
                // int; the check is then skipped after the stack trace is printed.
                UpdateChecker.checkVersion(info.getInt("minVersion"), info.getInt("curVersion"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ErrorToastUtils.showError(retCode);
        }
    }
}
