package com.fendalin.baselibrary.request;

/**
 * The server's envelope around every answer: {"code": .., "msg": .., "data": ..}. code 0 is
 * success.
 */
public class HttpResult<T> {
    public static final int SUCCESS = 0;

    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Any code but 0 is a failure, whatever data holds.
     */
    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
