// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction (JsBridge): receives a response.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
