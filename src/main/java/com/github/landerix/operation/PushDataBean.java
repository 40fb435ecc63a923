package com.github.landerix.operation;

import com.google.gson.annotations.SerializedName;

/**
 * A push message's data map: push_type "0" top-up, "1" read a book, "2" rewards, "3" main.
 */
public class PushDataBean {
    @SerializedName("push_type")
    public String pushType;
    @SerializedName("book_id")
    public String bookId;
    @SerializedName("push_id")
    public String pushId;
    /**
     * These have no annotation, so they are read under their field names; renaming them changes
     * the keys.
     */
    public String title;
    public String language;
}
