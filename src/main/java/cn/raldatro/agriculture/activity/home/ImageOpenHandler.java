/*
 * Handles the page's image-open bridge call by reading "src" and "list" from the JSON payload and
 * passing both strings to the activity's image preview.
 */
package cn.raldatro.agriculture.activity.home;

import cn.raldatro.agriculture.ui.CommonUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

class ImageOpenHandler implements BridgeHandler {

    final NewsActivity activity;

    ImageOpenHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        CommonUtils.logDefault("打开图片" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String src = jsonObject.getString("src");
            String list = jsonObject.getString("list");
            activity.openImagePreview(src, list);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
