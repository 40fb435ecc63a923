package com.talrenix.fendalin.app.account.login;

/** A failed login, with the server's error code. */
public class LoginException extends Exception {
    /**
     * Stays 0 unless setErrorCode is called, because the constructor does not set it.
     */
    private int errorCode;

    public LoginException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
