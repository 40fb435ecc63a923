// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler (JsBridge): handles a call from the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
