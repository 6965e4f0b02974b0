/*
 * Adapts a news-list reply into a List<NewsInfoAbs> for a ValueHandler. Each parsed item is
 * stamped with the category id the request was made for. A transport failure or a nonzero result
 * code reports failure, and a nonzero code also shows a toast.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

final class NewsListHandler  extends AsyncHttpResponseHandler{

    final private ValueHandler<List<NewsInfoAbs>> callback;
    /**
     * The category id is copied onto every item, because the items as parsed do not get it from
     * this handler otherwise.
     */
    final private String catId;
    NewsListHandler(ValueHandler<List<NewsInfoAbs>> callback,String catId){
        this.callback = callback;
        this.catId= catId;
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

                // Any exception while parsing or stamping is delivered as a successful callback
                // with a null list, not as a failure.
                try{
                    Gson gson = new Gson();
                    String listStr = ApiClient.parseData(bytes);
                    List<NewsInfoAbs> list = gson.fromJson(listStr,new NewsListTypeToken(this).getType());
                    // Gson returns null for an empty data string, so the loop is guarded.
                    if (null != list){
                        for (NewsInfoAbs newsInfoAbs:list){
                            newsInfoAbs.setCatid(catId);
                        }
                    }
                    callback.handleValue(list);
                }catch (Exception e){
                    callback.handleValue(null);
                }

            }

        }else {
            ErrorToastUtils.showError(result);
            if (null != callback)
                callback.handleFailure(null);
        }
    }

}
