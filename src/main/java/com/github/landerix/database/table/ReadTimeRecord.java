package com.github.landerix.database.table;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Reading time waiting for upload (table ReadTimeRecord). content holds the encoded
 * "startTime,duration"; uid is empty for a guest until MergeGuestReadTimeWorker sets it.
 */
public class ReadTimeRecord extends BaseModel {
    public Long id;
    public String uid;
    public String bid;
    public String content;
    public String startTime;
    public int duration;

    /** Kotlin-style companion the reader calls: ReadTimeRecord.Companion.saveReadTimeRecord(...). */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Saves the time read in a book since startTime (ms) for the current user (empty uid
         * while there is no user id yet), then queues the read-time upload.
         */
        public void saveReadTimeRecord(String bookId, long startTime) {
            ReadTimeRecord record = new ReadTimeRecord();
            record.uid = e0.UserSession.getUserId();
            record.bid = bookId;
            // Division binds before concatenation, so the duration is in whole seconds, truncated.
            // For example, a start 125,400 ms ago gives "startTime,125" before encoding.
            record.content = codec.StringUtils2.encode(startTime + "," + (System.currentTimeMillis() - startTime) / 1000L);
            record.save();
            // The record is saved first, so the row is already stored when the upload is queued.
            com.talrenix.service.BackgroundWork.uploadReadTime(common.AppContextHolder.getContext());
        }
    }
}
