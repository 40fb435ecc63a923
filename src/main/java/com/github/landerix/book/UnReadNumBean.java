package com.github.landerix.book;

/** Whether the user has unread feedback answers. */
public class UnReadNumBean {
    /**
     * This is false when the answer has no such field.
     */
    public boolean hasUnRead;
}
