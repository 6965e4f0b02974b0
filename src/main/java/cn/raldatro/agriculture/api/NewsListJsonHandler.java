/*
 * Adapts a news reply whose data is an object wrapping the array. The array is pulled out of the
 * list member and parsed into a List<NewsInfoAbs> for the ValueHandler. A transport failure or a
 * nonzero code reports failure, and a nonzero code also shows a toast.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

final class NewsListJsonHandler extends AsyncHttpResponseHandler {
    final ValueHandler<List<NewsInfoAbs>> callback;

    NewsListJsonHandler(ValueHandler<List<NewsInfoAbs>> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] bytes,Throwable throwable) {
        if (null != callback)
            callback.handleFailure(null);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

        int result = ApiClient.parseResultCode(bytes);
        if (result == 0) {
            if (null != callback) {

                String listStr = ApiClient.parseData(bytes);
                try {
                    // data must look like {"list":[...]}. The array is re-serialized and given to
                    // Gson. A missing list member or non-JSON data throws.
                    JSONObject obj = new JSONObject(listStr);
                    JSONArray jsonArray = obj.getJSONArray("list");
                    Gson gson = new Gson();
                    List<NewsInfoAbs> list = gson.fromJson(jsonArray.toString(), new NewsListJsonTypeToken(this).getType());
                    callback.handleValue(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.handleFailure(null);
                }


            }

        } else {
            ErrorToastUtils.showError(result);
            if (null != callback)
                callback.handleFailure(null);
        }
    }
}
