package com.github.landerix.reader;

/** One laid-out character of a page: its text, its chapter offset and its box on screen. */
public class CharElement {
    public char chardata;
    /** Offset of the character in the chapter text. */
    public int startEle;
    /**
     * The character's screen box runs from (xStart, yStart) to (xEnd, yEnd).
     */
    public int xStart;
    public int yStart;
    public int xEnd;
    public int yEnd;
}
