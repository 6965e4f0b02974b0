/*
 * Adapts a feedback-list reply into a List<Feedback> for a ValueHandler. On result code 0, and
 * only when a callback exists, the data string is parsed with Gson through a type token. A
 * transport failure or a nonzero code reports failure, and a nonzero code also shows a toast.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.Feedback;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

final class FeedbackListHandler extends AsyncHttpResponseHandler {
    final ValueHandler<List<Feedback>> callback;
    FeedbackListHandler(ValueHandler<List<Feedback>> callback) {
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
                Gson gson = new Gson();
                String listStr = ApiClient.parseData(bytes);
                // An empty data string makes Gson return null, which is delivered as the value
                // rather than as a failure.
                List<Feedback> list = gson.fromJson(listStr,new FeedbackListTypeToken(this).getType());
                callback.handleValue(list);
            }

        }else {
            ErrorToastUtils.showError(result);
            if (null != callback)
                callback.handleFailure(null);
        }
    }
}
