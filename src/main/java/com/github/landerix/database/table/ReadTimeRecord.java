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
}
