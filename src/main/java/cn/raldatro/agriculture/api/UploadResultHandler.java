/*
 * Turns an upload reply into the list of image URLs in the order of the local files that were
 * sent. The data array of name-to-URL objects is first folded into a map. Each local path is then
 * matched against the map keys by base name. A transport failure, a nonzero result code or
 * malformed data reports failure.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.ui.ErrorToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UploadResultHandler extends AsyncHttpResponseHandler {
    final ValueHandler<List<String>> callback;
    /**
     * Holds the raw list of local paths in upload order. Its elements are cast to String during
     * matching.
     */
    final List filePaths;

    UploadResultHandler(ValueHandler<List<String>> callback, List filePaths) {
        this.callback = callback;
        this.filePaths = filePaths;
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
            String jsonStr = ApiClient.parseData(bytes);
            try{
                if (null != callback){
                    // data is an array of single-entry objects: uploaded file name -> image url
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    Map<String,String> map = new HashMap<String, String>();
                    for (int j= 0;j <jsonArray.length();j++){
                        JSONObject itemObj = jsonArray.getJSONObject(j);
                        // Only the first key of each object is read. A repeated file name
                        // overwrites the earlier URL in the map.
                        String key = itemObj.keys().next();
                        String value = itemObj.getString(key);
                        map.put(key,value);
                    }
                    List<String>  imageList = new ArrayList<String>();

                    // keep the urls in the order of the local files, matched by base name
                    for (Object key:filePaths){
                        // Both sides are compared by name without directory or extension, ignoring
                        // case. For example, a/b/IMG_01.jpg gives IMG_01, and a server key
                        // img_01.png gives img_01, so they match. An unmatched path adds nothing,
                        // so the list can be shorter than filePaths.
                        String name = ((String)key).substring(((String)key).lastIndexOf('/')+1);
                        String pathKey= name.lastIndexOf('.') < 0 ? name : name.substring(0,name.lastIndexOf('.'));
                        for (Map.Entry<String,String> entry:map.entrySet()){
                            String mapKey = entry.getKey().lastIndexOf('.') < 0 ? entry.getKey() : entry.getKey().substring(0,entry.getKey().lastIndexOf('.'));
                            // HashMap order is unspecified, so if two keys share a base name, the
                            // entry that is taken is arbitrary.
                            if (pathKey.equalsIgnoreCase(mapKey)){
                                imageList.add(entry.getValue());
                                break;
                            }

                        }

                    }


                    callback.handleValue(imageList);
                }
            }catch(JSONException e){
                e.printStackTrace();
                callback.handleFailure(null);
            }
        }else {
            ErrorToastUtils.showError(result);
            if (null != callback)
                callback.handleFailure(null);
        }
    }
}
