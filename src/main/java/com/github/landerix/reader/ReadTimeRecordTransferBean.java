/*
 * Copies stored read-time records into upload beans. transferList walks the list in order and
 * makes one bean per record, carrying over the same book, user, start time and duration.
 */
package com.github.landerix.reader;

import com.github.landerix.database.table.ReadTimeRecord;

import java.util.ArrayList;
import java.util.List;

/** A read-time record as uploaded: book, user, start time and seconds read. */
public class ReadTimeRecordTransferBean {
    public String bid;
    public String uid;
    public String startTime;
    public int duration;

    /**
     * The result keeps the input's order and size, and an empty list gives an empty list. Each
     * bean holds the record's values, not the record itself.
     */
    public static List<ReadTimeRecordTransferBean> transferList(List<ReadTimeRecord> records) {
        List<ReadTimeRecordTransferBean> list = new ArrayList<>();
        for (ReadTimeRecord record : records) {
            ReadTimeRecordTransferBean bean = new ReadTimeRecordTransferBean();
            bean.bid = record.bid;
            bean.uid = record.uid;
            bean.startTime = record.startTime;
            bean.duration = record.duration;
            list.add(bean);
        }
        return list;
    }
}
