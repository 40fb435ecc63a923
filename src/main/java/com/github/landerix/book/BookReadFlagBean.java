package com.github.landerix.book;

/** Whether the user has read the book before; result 0 means not yet. */
public class BookReadFlagBean {
    /**
     * Integer is used so a missing result stays null instead of reading as 0, "not yet".
     */
    public Integer result;
}
