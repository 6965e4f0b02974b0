/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves: only the members
 * this app calls. Receives the answer to a call, in either direction.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
