/*
 * Describes one book and serves two ways: BookInfo_Table stores a subset of its fields as the
 * user's shelf row, and the Parcelable methods carry every instance field, the recommendation flag
 * included, between Android components. The Parcel constructor must read values in exactly the
 * order writeToParcel writes them, so a field added to one must go to the same position in the
 * other. hasRecord queries the shelf row by book and user through BookInfo_Table's properties.
 * Fields such as tags, rating, the counts, status and first_chapter_title exist only in memory and
 * in parcels.
 */
package com.github.landerix.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

/**
 * A book as the server describes it; rows of the table BookInfo (key book_id + user_id, schema in
 * BookInfo_Table) are the books on a user's shelf.
 */
public class BookInfo extends BaseModel implements Parcelable {
    /** The value of {@link #finished} for a completed book (0 = still being serialized). */
    public static final int STATUS_SERIAL_COMPELETED = 1;

    public String book_id;
    /**
     * Gson fills this from the JSON key user_id, and BookInfo_Table stores it in the column of the
     * same name, which is part of the row key.
     */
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
    /**
     * Starts at 0, but a row whose column is NULL loads as null and a parcel carries null through,
     * so getDiscount and getMarketing_type can return null.
     */
    public Integer discount = 0;
    public Integer marketing_type = 0;
    public String book_category;
    public String first_chapter_id;
    public String first_chapter_url;
    public String first_chapter_update_time;
    public String first_chapter_title;
    /** When the book was last updated on the user's shelf. */
    public String updated;
    /** When the book itself was last updated on the server. */
    public String latest_book_updated;
    /** 2 = removed from the shelf on the server. */
    public int shelves_status;
    /** 1 = the book has news the user has not seen. */
    public int isUpdate;
    public String lastRead;
    /** Set on books the shelf shows as recommendations; not a column. */
    private boolean recommendBook;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument one, so this keeps a
     * public way to create an empty instance.
     */
    public BookInfo() {
    }

    /**
     * Reads back what writeToParcel wrote, one call per field in the same sequence; a mismatch
     * shifts every later field onto the wrong value.
     */
    protected BookInfo(Parcel in) {
        book_id = in.readString();
        userId = in.readString();
        com_book_id = in.readString();
        title = in.readString();
        cover = in.readString();
        intro = in.readString();
        author_name = in.readString();
        show_author_name = in.readInt();
        // Pairs with writeStringList; a null list written there comes back null here.
        tags = in.createStringArrayList();
        rating = in.readDouble();
        views_count = in.readLong();
        adds_count = in.readLong();
        words = in.readLong();
        copyright = in.readString();
        chapter_count = in.readInt();
        finished = in.readInt();
        status = in.readInt();
        sale_type = in.readInt();
        // readValue returns Object, so the boxed value is cast back; a null written by writeValue
        // is read as null.
        discount = (Integer) in.readValue(Integer.class.getClassLoader());
        marketing_type = (Integer) in.readValue(Integer.class.getClassLoader());
        book_category = in.readString();
        first_chapter_id = in.readString();
        first_chapter_url = in.readString();
        first_chapter_update_time = in.readString();
        first_chapter_title = in.readString();
        updated = in.readString();
        latest_book_updated = in.readString();
        shelves_status = in.readInt();
        isUpdate = in.readInt();
        lastRead = in.readString();
        // The boolean travels as an int: 1 means true, any other value false.
        recommendBook = in.readInt() == 1;
    }

    /**
     * Looks up the user's shelf row of the book off the main thread; the callback gets it (null
     * when the book is not on the shelf) on the main thread.
     */
    public static void hasRecord(String bookId, String userId, QueryTransaction.QueryResultSingleCallback<BookInfo> callback) {
        // The two conditions together match the table's primary key, so at most one row can be
        // returned.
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

    public String getFirst_chapter_title() {
        return first_chapter_title;
    }

    /**
     * Only isUpdate == 1 counts as news; 0 or any other value gives false.
     */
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

    /**
     * Writes every field, including recommendBook, which is not a table column, in the fixed order
     * the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(book_id);
        dest.writeString(userId);
        dest.writeString(com_book_id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(intro);
        dest.writeString(author_name);
        dest.writeInt(show_author_name);
        dest.writeStringList(tags);
        dest.writeDouble(rating);
        dest.writeLong(views_count);
        dest.writeLong(adds_count);
        dest.writeLong(words);
        dest.writeString(copyright);
        dest.writeInt(chapter_count);
        dest.writeInt(finished);
        dest.writeInt(status);
        dest.writeInt(sale_type);
        // writeValue is used for the boxed Integers because it can record null, whereas writeInt
        // would fail while unboxing one.
        dest.writeValue(discount);
        dest.writeValue(marketing_type);
        dest.writeString(book_category);
        dest.writeString(first_chapter_id);
        dest.writeString(first_chapter_url);
        dest.writeString(first_chapter_update_time);
        dest.writeString(first_chapter_title);
        dest.writeString(updated);
        dest.writeString(latest_book_updated);
        dest.writeInt(shelves_status);
        dest.writeInt(isUpdate);
        dest.writeString(lastRead);
        dest.writeInt(recommendBook ? 1 : 0);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel delegates
     * to the Parcel constructor and newArray sizes arrays of the type.
     */
    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            return new BookInfo(in);
        }

        @Override
        public BookInfo[] newArray(int size) {
            return new BookInfo[size];
        }
    };
}
