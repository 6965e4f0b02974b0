/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves: only the members
 * this app calls. Takes the page's calls that name no registered handler and answers them with an
 * empty string, so the page's callback is not left waiting.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        // JsBridge's DefaultHandler answers a fixed non-empty text instead.
        function.onCallBack("");
    }
}
