/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge), which no registry serves:
 * only the members this app calls. A WebView with JavaScript on whose own WebViewClient carries
 * messages between the app's handlers and the page.
 *
 * The message format (the page side lives in the server's article page):
 * - Java to page: loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" +
 *   JSONObject.quote(json) + ");"), where json is {"handlerName":..,"data":..,"callbackId":..} for
 *   a call (callbackId only when an answer is wanted, data left out when null), or
 *   {"responseId":..,"responseData":..} for an answer to a call of the page. Messages sent before
 *   the first page has finished loading wait for it.
 * - Page to Java: the page navigates to "yy://message/" + encodeURIComponent(json), json having
 *   the same two shapes: {"handlerName","data","callbackId"} (callbackId optional) or
 *   {"responseId","responseData"}.
 * - data and responseData are strings. A page call goes to the handler registered under its name,
 *   else to the default handler; if it has a callbackId, the handler's answer goes back as
 *   {"responseId":callbackId,"responseData":...}. An answer from the page goes to the callback
 *   kept under its responseId, once.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String MESSAGE_URL = "yy://message/";

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<String, CallBackFunction>();
    /**
     * Starts as null in this stub, so a page call naming no registered handler is dropped until
     * setDefaultHandler is called; JsBridge's BridgeWebView starts with a DefaultHandler in place.
     */
    private BridgeHandler defaultHandler;
    /** Messages waiting for the first page; null once it has loaded. */
    private List<String> startupMessages = new ArrayList<String>();
    private int lastCallbackId;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler; callback, if not null, gets the page's answer. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String callbackId = null;
        if (callback != null) {
            callbackId = "java_cb_" + (++lastCallbackId);
            callbacks.put(callbackId, callback);
        }
        send(json("handlerName", handlerName, "data", data, "callbackId", callbackId));
    }

    private void send(String message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message) + ");");
        }
    }

    /** A JSON object of the given key/value pairs; null values are left out. */
    private static String json(String... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }

    private void receive(String message) {
        JSONObject object;
        try {
            object = new JSONObject(message);
        } catch (JSONException e) {
            Log.w("BridgeWebView", "bad message from page: " + message, e);
            return;
        }
        String responseId = object.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(object.optString("responseData", null));
            }
            return;
        }
        final String callbackId = object.optString("callbackId", null);
        BridgeHandler handler = handlers.get(object.optString("handlerName"));
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(object.optString("data", null), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (callbackId != null) {
                        send(json("responseId", callbackId, "responseData", data));
                    }
                }
            });
        }
    }

    private class BridgeWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith(MESSAGE_URL)) {
                receive(Uri.decode(url.substring(MESSAGE_URL.length())));
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Injects no bridge script here, so the page must define WebViewJavascriptBridge
            // itself; JsBridge's client loads its own WebViewJavascriptBridge.js into the page at
            // this point, before sending the waiting messages.
            super.onPageFinished(view, url);
            List<String> waiting = startupMessages;
            startupMessages = null;
            if (waiting != null) {
                for (String message : waiting) {
                    send(message);
                }
            }
        }
    }
}
