package com.fendalin.baselibrary.request;

/**
 * A failed request: the envelope's non-success code and message, an HTTP status, or one of the
 * local codes below for failures that never reached the server.
 */
public class ApiException extends Exception {
    /** No network when the request was to be made. */
    public static final int NETWORK_UNAVAILABLE = -10001;
    /** The connection failed or timed out. */
    public static final int NETWORK_ERROR = -10002;
    /** The answer could not be read as the expected JSON. */
    public static final int PARSE_ERROR = -10003;
    /** Any other local failure. */
    public static final int UNKNOWN = -1;

    private final int code;
    public final String errorMessage;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.errorMessage = message;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String displayMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    /** The request failed before an answer came: no network, or the connection failed. */
    public static boolean isNetworkError(int code) {
        return code == NETWORK_UNAVAILABLE || code == NETWORK_ERROR;
    }
}
