package com.github.landerix.database.table;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

/**
 * A book as the server describes it; rows of the table BookInfo (key book_id + user_id, schema in
 * BookInfo_Table) are the books on a user's shelf.
 */
public class BookInfo extends BaseModel {
    /** The value of {@link #finished} for a completed book (0 = still being serialized). */
    public static final int STATUS_SERIAL_COMPELETED = 1;

    public String book_id;
    @SerializedName("user_id")
    public String userId;
    public String com_book_id;
    public String title;
    public String cover;
    public String intro;
    public String author_name;
    public int show_author_name;
    public List<String> tags;
    public double rating;
    public long views_count;
    public long adds_count;
    public long words;
    public String copyright;
    public int chapter_count;
    public int finished;
    public int status;
    public int sale_type;
    public Integer discount;
    public Integer marketing_type;
    public String book_category;
    public String first_chapter_id;
    public String first_chapter_url;
    public String first_chapter_update_time;
    /** When the book was last updated on the user's shelf. */
    public String updated;
    /** When the book itself was last updated on the server. */
    public String latest_book_updated;
    /** 2 = removed from the shelf on the server. */
    public int shelves_status;
    /** 1 = the book has news the user has not seen. */
    public int isUpdate;
    public String lastRead;
    private transient boolean recommendBook;

    /**
     * Looks up the user's shelf row of the book off the main thread; the callback gets it (null
     * when the book is not on the shelf) on the main thread.
     */
    public static void hasRecord(String bookId, String userId, QueryTransaction.QueryResultSingleCallback<BookInfo> callback) {
        SQLite.select().from(BookInfo.class)
                .where(BookInfo_Table.book_id.eq(bookId), BookInfo_Table.user_id.eq(userId))
                .async()
                .querySingleResultCallback(callback)
                .execute();
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getCom_book_id() {
        return com_book_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getTags() {
        return tags;
    }

    public double getRating() {
        return rating;
    }

    public long getViews_count() {
        return views_count;
    }

    public long getWords() {
        return words;
    }

    public String getCopyright() {
        return copyright;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public int getFinished() {
        return finished;
    }

    public int getStatus() {
        return status;
    }

    public Integer getDiscount() {
        return discount;
    }

    public Integer getMarketing_type() {
        return marketing_type;
    }

    public void setMarketing_type(Integer marketing_type) {
        this.marketing_type = marketing_type;
    }

    public String getBook_category() {
        return book_category;
    }

    public String getFirst_chapter_id() {
        return first_chapter_id;
    }

    public String getFirst_chapter_url() {
        return first_chapter_url;
    }

    public String getFirst_chapter_update_time() {
        return first_chapter_update_time;
    }

    public boolean getBookIsUpdate() {
        return isUpdate == 1;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public boolean isRecommendBook() {
        return recommendBook;
    }

    public void setRecommendBook(boolean recommendBook) {
        this.recommendBook = recommendBook;
    }
}
