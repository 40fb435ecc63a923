package com.github.landerix.model;

/** A Discover page: code, name and type (1 = dedicated page such as Rankings or Genres). */
public class SolutionBean {
    private String code;
    private String name;
    /**
     * A missing value leaves the default 0, which is not the dedicated-page type.
     */
    private int type;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
