/*
 * Builds the form posts for content actions. Each method fills RequestParams with its fields plus
 * the ctl/act routing keys, then picks a handler that adapts the reply to the caller's
 * ValueHandler. It posts to the content path chosen by AppConstants.defaultType. Uploads instead
 * go to their own relative path and use the m/c/a routing keys.
 */
package cn.raldatro.agriculture.api;

import cn.raldatro.agriculture.callback.ValueHandler;
import cn.raldatro.agriculture.config.AppConstants;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class ContentApi extends ApiClient {

	/**
	 * This array is indexed by AppConstants.defaultType, like ApiClient.BASE_URLS, so both arrays
	 * must keep at least two entries.
	 */
	public static final String[] CONTENT_PATHS = {"nqbb/webroot/api.php","nqbb/webroot/api.php"};

	/**
	 * edit content
	 */
	public static void editContent(String contentId, ValueHandler<String> callback){
		AsyncHttpResponseHandler handler= new EditContentHandler(callback);
		RequestParams params = new RequestParams();
		params.put("contentId", contentId);
		params.put("ctl", "content");
		params.put("act", "editContent");

		post(CONTENT_PATHS[AppConstants.defaultType], params, handler);
	}

	/**
	 * add content
	 */
	public static void addContent( String content,String tags,ValueHandler<Void> callback){
		AsyncHttpResponseHandler handler= new AddContentHandler(callback);
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("tags", tags);
		params.put("ctl", "content");
		params.put("act", "addContent");

		// needShowError false means a missing network shows no dialog, and only the callback's
		// failure runs.
		postRequest(CONTENT_PATHS[AppConstants.defaultType], params, handler,false);
	}

	/**
	 * save content
	 */
	public static void saveContent( String contentId,String content,String tags,ValueHandler<Void> callback){
		AsyncHttpResponseHandler handler= new SaveContentHandler(callback);
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("contentId", contentId);
		params.put("tags", tags);
		params.put("ctl", "content");
		params.put("act", "saveContent");

		post(CONTENT_PATHS[AppConstants.defaultType], params, handler);
	}

	/**
	 * upload files
	 */
	public static void uploadFiles(final List<String> filePaths, ValueHandler<List<String>> callback){
		// The handler keeps filePaths so it can order the returned URLs to match them.
		UploadResultHandler handler= new UploadResultHandler(callback,filePaths);
		RequestParams params = new RequestParams();
		// A path that is not found is logged and skipped rather than aborting the upload.
		for (int i = 0;i <filePaths.size(); i++){
			try{
				params.put("files["+i+"]", new File(filePaths.get(i)));
			}catch (FileNotFoundException e){
				e.printStackTrace();
			}
		}
		params.put("files[0]", "file");
		params.put("files[1]", "file");
		params.put("files[2]", "file");

		params.put("m", "attachment");
		params.put("c", "upload");
		params.put("a", "picUpload");
		params.put("module", "content");
		params.put("catid", "9");
		params.put("langCode", "zh-cn");

		String relativeUrl ="phpcms/index.php";
		postRequest(relativeUrl, params, handler,false);
	}
}
