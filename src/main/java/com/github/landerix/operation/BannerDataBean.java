package com.github.landerix.operation;

/**
 * A banner of the splash or the bookshelf: banner_type 0 top-up, 1 book, 2 category; for a book,
 * jump_page "0" opens the detail page and any other value the reader.
 */
public class BannerDataBean {
    public int banner_type;
    public String img;
    public String book_id;
    public String com_book_id;
    public String book_title;
    public String book_des;
    public String book_cover;
    /**
     * A string: compare it as text with "0", not as a number.
     */
    public String jump_page;
    public String book_category;
    public String book_category_name;
}
