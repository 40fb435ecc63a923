/*
 * Describes one chapter queued for download, stored as a DBFlow row and also passed between
 * Android components as a Parcelable. The static helpers work on the table in bulk: insert adds a
 * batch inside one transaction, and del loads every row with a given url and deletes each one
 * through its model.
 */
package com.github.landerix.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * A bought chapter waiting to be downloaded (table ChapterDownloadInfo; id 0 = not stored yet).
 */
public class ChapterDownloadInfo extends BaseModel implements Parcelable {
    public long id;
    public String userId;
    public String bookId;
    public String chapterId;
    public String chapterName;
    public String url;
    public String updateTime;

    public ChapterDownloadInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value into the wrong field.
     */
    protected ChapterDownloadInfo(Parcel in) {
        id = in.readLong();
        userId = in.readString();
        bookId = in.readString();
        chapterId = in.readString();
        chapterName = in.readString();
        url = in.readString();
        updateTime = in.readString();
    }

    /** Stores the chapters in one transaction; each gets its new id. */
    public static void insert(List<ChapterDownloadInfo> list) {
        // The inserts run inside one transaction, so they commit together; an empty list opens and
        // commits a transaction with no writes.
        FlowManager.getDatabase(com.github.landerix.database.AppDatabase.class).executeTransaction(databaseWrapper -> {
            for (ChapterDownloadInfo info : list) {
                info.insert();
            }
        });
    }

    /** Removes the queued chapters with this file url. */
    public static void del(String url) {
        // Rows are loaded first so that each delete goes through the model by its id; with no
        // matching row the loop does nothing.
        List<ChapterDownloadInfo> rows = SQLite.select().from(ChapterDownloadInfo.class)
                .where(ChapterDownloadInfo_Table.url.eq(url)).queryList();
        for (ChapterDownloadInfo row : rows) {
            row.delete();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(userId);
        dest.writeString(bookId);
        dest.writeString(chapterId);
        dest.writeString(chapterName);
        dest.writeString(url);
        dest.writeString(updateTime);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<ChapterDownloadInfo> CREATOR = new Creator<ChapterDownloadInfo>() {
        @Override
        public ChapterDownloadInfo createFromParcel(Parcel in) {
            return new ChapterDownloadInfo(in);
        }

        @Override
        public ChapterDownloadInfo[] newArray(int size) {
            return new ChapterDownloadInfo[size];
        }
    };
}
