package com.github.landerix.enumclz;

/** The kind of a reader page: the book's head page or an ordinary text page. */
public enum PageType {
    /**
     * Reordering these constants changes their ordinal values.
     */
    HEAD_PAGE, NORMAL
}
