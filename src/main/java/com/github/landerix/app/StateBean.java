/*
 * Both fields are only read here; nothing in the class sets them.
 */
package com.github.landerix.app;

/** Account state / deletion answer. */
public class StateBean {
    private int status;
    private boolean result;

    public int getStatus() {
        return status;
    }

    public boolean isResult() {
        return result;
    }
}
