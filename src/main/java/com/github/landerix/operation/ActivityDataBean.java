package com.github.landerix.operation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A marketing activity: shown as a float (tipsType 1) or a dialog, an image (jumpType 1/2) or a
 * book list, in the slots of {@code position}, at most frequencyNum times.
 */
public class ActivityDataBean {
    public String marketingId;
    public int tipsType;
    public int jumpType;
    public String imgUrl;
    public String copywriting;
    public String copywritingTitle;
    /**
     * An ArrayList of Parcelables, which is the type Bundle's parcelable-list methods take.
     */
    public ArrayList<ActivityBookBean> bookList;
    public String uri;
    /**
     * The slot numbers where the activity may show. It is empty or null when no slot applies.
     */
    public List<Integer> position;
    public int frequencyNum;
    /** Seconds left when received; MarketingQueue turns it into an elapsed-realtime deadline. */
    public long countDown;
    public int isShow;

    /** A book offered by an activity, handed between the activity's pages as a Parcelable. */
    public static class ActivityBookBean implements Parcelable {
        public String bookId;
        public String comBookId;
        public String bookTitle;
        public String bookCover;
        /**
         * Nullable, so no value is told apart from 0. Both fields go through writeValue and
         * readValue to keep that.
         */
        public Integer discount;
        public Integer marketingType;
        public String firstChapterTitle;
        public String firstChapterContent;

        public ActivityBookBean() {
        }

        /**
         * The read order must mirror writeToParcel. Moving one field shifts every field after it.
         */
        protected ActivityBookBean(Parcel in) {
            bookId = in.readString();
            comBookId = in.readString();
            bookTitle = in.readString();
            bookCover = in.readString();
            discount = (Integer) in.readValue(Integer.class.getClassLoader());
            marketingType = (Integer) in.readValue(Integer.class.getClassLoader());
            firstChapterTitle = in.readString();
            firstChapterContent = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bookId);
            dest.writeString(comBookId);
            dest.writeString(bookTitle);
            dest.writeString(bookCover);
            dest.writeValue(discount);
            dest.writeValue(marketingType);
            dest.writeString(firstChapterTitle);
            dest.writeString(firstChapterContent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityBookBean> CREATOR = new Creator<ActivityBookBean>() {
            @Override
            public ActivityBookBean createFromParcel(Parcel in) {
                return new ActivityBookBean(in);
            }

            @Override
            public ActivityBookBean[] newArray(int size) {
                return new ActivityBookBean[size];
            }
        };
    }
}
