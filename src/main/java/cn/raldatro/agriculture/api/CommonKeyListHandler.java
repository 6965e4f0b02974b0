/*
 * Adapts a list reply into a List<CommonKeyInfo> for a ValueHandler. On result code 0 the data
 * string is parsed with Gson, but only when a callback exists. A transport failure or a nonzero
 * code reports failure, and a nonzero code also shows a toast.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.CommonKeyInfo;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

final class CommonKeyListHandler extends AsyncHttpResponseHandler {
    final ValueHandler<List<CommonKeyInfo>> callback;
    CommonKeyListHandler(ValueHandler<List<CommonKeyInfo>> callback) {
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
        if (result == 0){
            Gson gson = new Gson();
            if (null != callback){
                String listStr = ApiClient.parseData(bytes);
                // The type token carries the generic List<CommonKeyInfo> type to Gson. An empty
                // data string makes Gson return null, and that null is passed on as the value.
                List<CommonKeyInfo> list = gson.fromJson(listStr,new CommonKeyListTypeToken(this).getType());
                callback.handleValue(list);
            }
        }else {
            ErrorToastUtils.showError(result);
            if (null != callback)
                callback.handleFailure(null);
        }
    }
}
