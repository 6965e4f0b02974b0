/*
 * Turns a successful HTTP response into a list of InfoCategory objects and hands it to the
 * optional ValueHandler. ApiClient.parseResultCode reads the result code first. Only code 0 leads
 * to ApiClient.parseData and Gson parsing; any other code shows an error toast and reports
 * failure.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.InfoCategory;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 获取分类列表Handler
 */
final class CategoryListHandler extends AsyncHttpResponseHandler {
    final ValueHandler callback;

    CategoryListHandler(ValueHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        int code = ApiClient.parseResultCode(responseBody);
        if (code == 0) {
            // When no callback is set the body is not parsed at all, since nothing would receive
            // the list.
            if (callback != null) {
                String data = ApiClient.parseData(responseBody);
                // Gson needs the full generic type, which comes from InfoCategoryListToken's
                // getType, because a plain List class would not carry the element type.
                List<InfoCategory> result = new Gson().fromJson
                        (data, new InfoCategoryListToken(this)
                                .getType());
                callback.handleValue(result);
            }
        } else {
            ErrorToastUtils.showError(code);
            if (callback != null) {
                callback.handleFailure(null);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            responseBody,
                          Throwable error) {
        // A transport failure also calls handleFailure(null), the same as a non-zero code.
        if (callback != null) {
            callback.handleFailure(null);
        }
    }
}
