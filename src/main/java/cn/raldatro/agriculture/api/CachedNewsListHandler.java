/*
 * Parses a news list reply into NewsInfoAbs objects with Gson and writes the raw data string to
 * the log before parsing; CachedNewsListToken supplies the generic List type Gson needs.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.CommonUtils;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * Delivers a List of NewsInfoAbs on code 0 and logs the raw data first. Other codes and transport
 * failures call handleFailure(null).
 */
final class CachedNewsListHandler extends AsyncHttpResponseHandler {
    final ValueHandler listener;

    CachedNewsListHandler(ValueHandler listener) {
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
                // Data is extracted, logged and parsed only when a listener exists, so with a null
                // listener nothing is parsed or logged.
                String data = ApiClient.parseData(responseBody);
                CommonUtils.logDefault(data);
                // Gson returns null for a JSON null, and that null is passed on unchecked, so
                // listeners must allow a null list.
                List<NewsInfoAbs> datas = new Gson().fromJson(data, new CachedNewsListToken(this).getType());
                listener.handleValue(datas);
            }
        } else {
            ErrorToastUtils.showError(retCode);
            if (listener != null) {
                listener.handleFailure(null);
            }
        }
    }
}
