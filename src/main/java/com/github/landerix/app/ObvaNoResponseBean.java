package com.github.landerix.app;

/** Answer of the tracking and report calls; code 0 means accepted. */
public class ObvaNoResponseBean {
    /**
     * Any code other than 0 means not accepted; msg carries the server's text.
     */
    public int code;
    public String msg;
}
