/*
 * Adapts a subscription reply into a single SubscribeContent for a ValueHandler. On result code 0
 * the data string is parsed with Gson as one object. A transport failure or a nonzero code reports
 * failure, and a nonzero code also shows a toast.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.SubscribeContent;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class SubscribeContentHandler extends AsyncHttpResponseHandler {
    final ValueHandler<SubscribeContent> callback;

    SubscribeContentHandler(ValueHandler<SubscribeContent> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        if (null != callback)
            callback.handleFailure(null);
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

        int result = ApiClient.parseResultCode(bytes);
        if (result == 0){
            // Parsing runs even when the callback is null. An empty data string gives a null
            // SubscribeContent, which is delivered as the value.
            Gson gson = new Gson();
            String json = ApiClient.parseData(bytes);
            SubscribeContent subscribeContent = gson.fromJson(json,SubscribeContent.class);

            if (null != callback)
                callback.handleValue(subscribeContent);
        }else{
            ErrorToastUtils.showError(result);
            if (null != callback)
                callback.handleFailure(null);
        }

    }
}
