/*
 * Holds one catalog entry of a book in two halves. The stored half names the chapter: book and
 * chapter ids, cid, position index, title, url, update time, payment flags and price. The
 * transient half carries what a reader attaches at run time, such as the loaded text, loading and
 * page-kind flags, recommendations and the parent BookInfo. Every method is a plain getter or
 * setter; none validates or derives a value.
 */
package com.github.landerix.database.table;

import com.github.landerix.model.ChapterIntroBean;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * A chapter of a book's catalog (table BookChapter, key book_id + chapter_id). The transient
 * fields are reader state that is neither stored nor sent.
 */
public class BookChapter extends BaseModel {
    public String book_id;
    public String chapter_id;
    public String cid;
    public String com_book_id;
    public int index;
    public String title;
    public String url;
    public String update_time;
    /**
     * need_pay and free are separate fields, and neither setter touches the other, so a change to
     * one leaves the other as it was.
     */
    public int need_pay;
    public boolean free;
    /** The chapter's price in coins; "0" for a free chapter. */
    public String price;

    public transient ChapterIntroBean introBean;
    public transient String txt;
    /**
     * Like the other transient flags, this starts false and changes only by direct assignment,
     * since no setter exists for it.
     */
    public transient boolean isLoading;
    public transient boolean needRefresh;
    public transient boolean isHeadPage;
    public transient boolean isRecommendPage;
    public transient boolean loadHeadPageError;
    public transient List<BookInfo> recommendBooks;
    public transient BookInfo bookInfo;

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCom_book_id() {
        return com_book_id;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(int need_pay) {
        this.need_pay = need_pay;
    }

    public String getPrice() {
        return price;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    public void setIntroBean(ChapterIntroBean introBean) {
        this.introBean = introBean;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    /**
     * Null until setTxt or a direct assignment stores the loaded text.
     */
    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
