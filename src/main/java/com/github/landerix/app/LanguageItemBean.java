package com.github.landerix.app;

/** A content language offered by the server: code, its local name, and whether it is chosen. */
public class LanguageItemBean {
    /**
     * The field names follow the server's JSON keys, so keep them as they are.
     */
    public String language;
    public String des_local;
    public boolean isSelected;
}
