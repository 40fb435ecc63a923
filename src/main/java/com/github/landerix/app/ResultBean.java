package com.github.landerix.app;

/** A plain result answer; result 0 means done. */
public class ResultBean {
    /**
     * An int that was never set is 0, which reads as done.
     */
    private int result;

    public int getResult() {
        return result;
    }
}
