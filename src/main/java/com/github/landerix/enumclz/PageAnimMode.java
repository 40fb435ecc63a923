package com.github.landerix.enumclz;

/** How the reader turns pages. */
public enum PageAnimMode {
    /**
     * Reordering these constants changes their ordinal values.
     */
    SIMULATION, COVER, SLIDE, NONE, SCROLL
}
