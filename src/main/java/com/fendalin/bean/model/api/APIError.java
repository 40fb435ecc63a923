package com.fendalin.bean.model.api;

/** An HTTP call that failed: the HTTP status (-1 when no answer came), an error code and a message. */
public class APIError {
    /**
     * statusCode and errorCode can be changed after construction; the message cannot.
     */
    public int statusCode;
    public int errorCode;
    private final String message;

    public APIError(int statusCode, int errorCode, String message) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
