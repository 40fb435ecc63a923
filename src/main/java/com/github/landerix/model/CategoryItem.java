package com.github.landerix.model;

/**
 * A genre: the book category (id and label) or, in tag style, the tag category (id and name),
 * with its background image.
 */
public class CategoryItem {
    /**
     * Book-category style fills these two. Tag style fills tag_category_id and name instead.
     */
    public String book_category_id;
    public String book_category;
    public String tag_category_id;
    public String name;
    public String background;
}
