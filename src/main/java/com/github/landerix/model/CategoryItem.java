package com.github.landerix.model;

/** A genre: its id (book_category), name and background image. */
public class CategoryItem {
    public String book_category;
    public String name;
    public String background;
}
