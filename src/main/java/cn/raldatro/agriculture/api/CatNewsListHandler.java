/*
 * Fetches a news list and tags each parsed NewsInfoAbs with the category id given at construction,
 * overwriting whatever catid the parsed items carried.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

final class CatNewsListHandler extends AsyncHttpResponseHandler {
    final ValueHandler listener;
    /**
     * Category id copied onto every item of a successful reply; it is passed as is to setCatid,
     * null included.
     */
    final String catId;

    CatNewsListHandler(ValueHandler listener, String catId) {
        this.listener = listener;
        this.catId = catId;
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
                List<NewsInfoAbs> datas = new Gson().fromJson(data, new CatNewsListToken(this).getType());
                // Gson returns null for a JSON null; the check skips tagging then, and the null
                // list still reaches handleValue.
                if (datas != null) {
                    for (NewsInfoAbs inf : datas) {
                        inf.setCatid(catId);
                    }
                }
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
