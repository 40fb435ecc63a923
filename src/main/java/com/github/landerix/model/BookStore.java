/*
 * Holds one store module, made of its header and its list of entries, and lets the whole structure
 * travel in a Parcel. BookStore writes the ModuleBean as a nested Parcelable and the DataBean list
 * as a typed list. Each nested class has its own Parcel constructor, writeToParcel and CREATOR,
 * and these must agree field for field and in the same order.
 */
package com.github.landerix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One module of a store page: its header (type code, id, name) and its books. Parcelable so the
 * "view all" screen can receive a whole module.
 */
public class BookStore implements Parcelable {
    public ModuleBean module;
    public List<DataBean> moduleData;

    public BookStore() {
    }

    protected BookStore(Parcel in) {
        // readParcelable needs ModuleBean's class loader to find its CREATOR; a null module
        // written by writeParcelable reads back as null.
        module = in.readParcelable(ModuleBean.class.getClassLoader());
        // Pairs with writeTypedList: the list comes back as a new ArrayList built with
        // DataBean.CREATOR, or as null when null was written.
        moduleData = in.createTypedArrayList(DataBean.CREATOR);
    }

    public ModuleBean getModule() {
        return module;
    }

    public List<DataBean> getModuleData() {
        return moduleData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on to the nested module's writeToParcel.
        dest.writeParcelable(module, flags);
        dest.writeTypedList(moduleData);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<BookStore> CREATOR = new Creator<BookStore>() {
        @Override
        public BookStore createFromParcel(Parcel in) {
            return new BookStore(in);
        }

        @Override
        public BookStore[] newArray(int size) {
            return new BookStore[size];
        }
    };

    /** A module header: module_type_code selects the layout. */
    public static class ModuleBean implements Parcelable {
        public int module_type_code;
        public Integer module_id;
        public String name;

        public ModuleBean() {
        }

        protected ModuleBean(Parcel in) {
            module_type_code = in.readInt();
            // module_id is an Integer read with readValue, so null survives the round trip, unlike
            // module_type_code, which is a plain int.
            module_id = (Integer) in.readValue(Integer.class.getClassLoader());
            name = in.readString();
        }

        public int getModule_type_code() {
            return module_type_code;
        }

        public Integer getModule_id() {
            return module_id;
        }

        public String getName() {
            return name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the reads in the Parcel constructor: type code, then id, then
            // name.
            dest.writeInt(module_type_code);
            dest.writeValue(module_id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * BookStore's Parcel constructor reaches this CREATOR through readParcelable.
         */
        public static final Creator<ModuleBean> CREATOR = new Creator<ModuleBean>() {
            @Override
            public ModuleBean createFromParcel(Parcel in) {
                return new ModuleBean(in);
            }

            @Override
            public ModuleBean[] newArray(int size) {
                return new ModuleBean[size];
            }
        };
    }

    /**
     * A book of a module; small-type modules (categories) fill id, name and background instead.
     */
    public static class DataBean implements Parcelable {
        public String book_id;
        public String com_book_id;
        public String title;
        public String cover;
        public String intro;
        public String book_category;
        /**
         * views_count and finished are primitives and so are never null; discount and
         * marketing_type are Integers and may be null.
         */
        public long views_count;
        public Integer discount;
        public Integer marketing_type;
        public int finished;
        public String id;
        public String name;
        public String background;

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            // Reads follow the order of writeToParcel exactly; moving one field shifts every later
            // value.
            book_id = in.readString();
            com_book_id = in.readString();
            title = in.readString();
            cover = in.readString();
            intro = in.readString();
            book_category = in.readString();
            views_count = in.readLong();
            // readValue restores the Integer, including null, exactly as writeValue wrote it.
            discount = (Integer) in.readValue(Integer.class.getClassLoader());
            marketing_type = (Integer) in.readValue(Integer.class.getClassLoader());
            finished = in.readInt();
            id = in.readString();
            name = in.readString();
            background = in.readString();
        }

        public String getBook_id() {
            return book_id;
        }

        public String getCom_book_id() {
            return com_book_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }

        public String getBook_category() {
            return book_category;
        }

        public long getViews_count() {
            return views_count;
        }

        public Integer getDiscount() {
            return discount;
        }

        public Integer getMarketing_type() {
            return marketing_type;
        }

        public int getFinished() {
            return finished;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBackground() {
            return background;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all thirteen fields in the Parcel constructor's order; the book fields and
            // the category fields are both written, whichever kind of entry this is.
            dest.writeString(book_id);
            dest.writeString(com_book_id);
            dest.writeString(title);
            dest.writeString(cover);
            dest.writeString(intro);
            dest.writeString(book_category);
            dest.writeLong(views_count);
            dest.writeValue(discount);
            dest.writeValue(marketing_type);
            dest.writeInt(finished);
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(background);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * BookStore's createTypedArrayList uses this CREATOR to build each entry.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
