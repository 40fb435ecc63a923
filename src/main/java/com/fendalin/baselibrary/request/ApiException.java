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
    /** Server code: the store has not confirmed the purchase yet. */
    public static final int PURCHASE_PENDING = 20029;

    private final int code;
    public final String errorMessage;

    /**
     * The same text is returned by getMessage and by every errorMessage accessor.
     */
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

    public String errorMessage() {
        return errorMessage;
    }

    /**
     * This never returns null, so the result can go straight into a TextView.
     */
    public String displayMessage() {
        return errorMessage == null ? "" : errorMessage;
    }

    /** The request failed before an answer came: no network, or the connection failed. */
    public static boolean isNetworkError(int code) {
        return code == NETWORK_UNAVAILABLE || code == NETWORK_ERROR;
    }

    /** Worth trying again later: no answer came, or the server failed (HTTP 5xx). */
    public static boolean isRetryableCode(int code) {
        // For example, 503 and NETWORK_ERROR are retryable, while 404 and PARSE_ERROR are not.
        return isNetworkError(code) || (code >= 500 && code < 600);
    }

    public static boolean isRetryable(int code) {
        return isRetryableCode(code);
    }

    public static boolean isPurchasePending(int code) {
        return code == PURCHASE_PENDING;
    }

    public static boolean isPendingCode(int code) {
        return isPurchasePending(code);
    }

    /** The file address was refused (HTTP 4xx): the file is to be fetched another way. */
    public static boolean isDownloadUrlError(int code) {
        // Only 400 to 499 count.
        return code >= 400 && code < 500;
    }

    /** A chapter download that failed for a reason other than the network: fetch the text instead. */
    public static boolean shouldFallback(int code) {
        // Network codes and 5xx return false here, so those failures are not sent to the fallback.
        return isDownloadUrlError(code) || code == UNKNOWN;
    }
}
