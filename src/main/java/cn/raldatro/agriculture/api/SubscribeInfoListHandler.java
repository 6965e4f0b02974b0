/*
 * Adapts a subscription-list reply into a List<SubscribeInfoAbs> for a ValueHandler. On result
 * code 0, and only when a callback exists, data is parsed with Gson through a type token. A
 * transport failure or a nonzero code reports failure, and a nonzero code also shows a toast.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.SubscribeInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

final class SubscribeInfoListHandler extends AsyncHttpResponseHandler {
    final ValueHandler<List<SubscribeInfoAbs>> callback;

    SubscribeInfoListHandler(ValueHandler<List<SubscribeInfoAbs>> callback) {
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
                if (null != callback){
                    String data = ApiClient.parseData(bytes);
                    Gson gson = new Gson();
                    // The type token supplies the generic list type that a class literal cannot
                    // express. An empty data string yields null, and that null is delivered as the
                    // value.
                    List<SubscribeInfoAbs> list = gson.fromJson(data,new SubscribeInfoListTypeToken(this).getType());
                    callback.handleValue(list);
                }

            }else{
                ErrorToastUtils.showError(result);
                if (null != callback)
                    callback.handleFailure(null);
            }
        }

}
