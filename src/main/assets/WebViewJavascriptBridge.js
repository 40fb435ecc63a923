// Page side of the JsBridge stand-in (stubs/com/github/lzyzsd/jsbridge): loaded into a page when it
// asks for wvjbscheme://__bridge_loaded__. Messages are JSON objects with handlerName, data,
// callbackId, responseId, responseData. The page's queue reaches the app through the
// WVJBInterface JavascriptInterface when present, else through a wvjbscheme:// URL the app answers
// by fetching _fetchQueue().
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var sendMessageQueue = [];
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;
    var messagingIframe;

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        if (window.WVJBInterface) {
            window.WVJBInterface.send(_fetchQueue());
        } else {
            if (!messagingIframe) {
                messagingIframe = document.createElement('iframe');
                messagingIframe.style.display = 'none';
                document.documentElement.appendChild(messagingIframe);
            }
            messagingIframe.src = 'wvjbscheme://__WVJB_QUEUE_MESSAGE__';
        }
    }

    function _fetchQueue() {
        var messageQueueString = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        return messageQueueString;
    }

    function _handleMessageFromNative(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var callback = responseCallbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
                delete responseCallbacks[message.responseId];
            }
            return;
        }
        var responseCallback;
        if (message.callbackId) {
            var callbackResponseId = message.callbackId;
            responseCallback = function (responseData) {
                doSend({responseId: callbackResponseId, responseData: responseData});
            };
        }
        var handler = message.handlerName ? messageHandlers[message.handlerName] : WebViewJavascriptBridge._messageHandler;
        if (handler) {
            handler(message.data, responseCallback || function () {});
        }
    }

    window.WebViewJavascriptBridge = {
        init: function (messageHandler) {
            WebViewJavascriptBridge._messageHandler = messageHandler;
        },
        registerHandler: function (handlerName, handler) {
            messageHandlers[handlerName] = handler;
        },
        callHandler: function (handlerName, data, responseCallback) {
            doSend({handlerName: handlerName, data: data}, responseCallback);
        },
        send: function (data, responseCallback) {
            doSend({data: data}, responseCallback);
        },
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
