package com.github.landerix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The search-box hint ("default") and the hot search words. */
public class HotSearch {
    /**
     * default is a Java keyword, so the JSON key is mapped onto defaultX.
     */
    @SerializedName("default")
    private String defaultX;
    private List<String> hot;

    public String getDefaultX() {
        return defaultX;
    }

    public List<String> getHot() {
        return hot;
    }
}
