/*
 * Stores payment orders in the RechargeFailOrder table through DBFlow and carries them between
 * components as Parcelables. The static helpers query, save and delete rows by order number using
 * the columns of RechargeFailOrder_Table. The Parcel constructor and writeToParcel must read and
 * write the seventeen fields in one identical order.
 */
package com.github.landerix.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * A paid store purchase the server has not confirmed yet, kept until a retry succeeds (table
 * RechargeFailOrder, schema in RechargeFailOrder_Table). Parcelable for the retry service.
 */
public class RechargeFailOrder extends BaseModel implements Parcelable {
    public Long id;
    public String uId;
    public String orderNo;
    public String tradeNo;
    public String token;
    /**
     * New orders default to "1". An order rebuilt from a Parcel takes the written value instead,
     * even when that value is null.
     */
    public String fee = "1";
    public String countryCode;
    public String billNo;
    public String productId;
    public String sign;
    public String reason;
    public String itemId;
    public String topUpSource;
    public String bookModule;
    public String bookModuleId;
    public int bookPosition;
    public String source;

    public RechargeFailOrder() {
    }

    protected RechargeFailOrder(Parcel in) {
        // readValue pairs with writeValue in writeToParcel, so a null id survives the trip. The
        // reads below must follow the write order exactly, because Parcel values carry no names.
        id = (Long) in.readValue(Long.class.getClassLoader());
        uId = in.readString();
        orderNo = in.readString();
        tradeNo = in.readString();
        token = in.readString();
        fee = in.readString();
        countryCode = in.readString();
        billNo = in.readString();
        productId = in.readString();
        sign = in.readString();
        reason = in.readString();
        itemId = in.readString();
        topUpSource = in.readString();
        bookModule = in.readString();
        bookModuleId = in.readString();
        // bookPosition is a primitive int, so it uses readInt and writeInt rather than readValue
        // and writeValue.
        bookPosition = in.readInt();
        source = in.readString();
    }

    /** Every stored order, oldest first. */
    public static List<RechargeFailOrder> getFailOrders() {
        return SQLite.select().from(RechargeFailOrder.class).queryList();
    }

    public static void saveFailOrder(RechargeFailOrder order) {
        // BaseModel.save() inserts the row, or updates it if it already exists, through the
        // model's adapter.
        order.save();
    }

    /** The stored order with this order number, or null. */
    public static RechargeFailOrder getFailOrderByOrderNo(String orderNo) {
        // When several rows share the order number, querySingle returns just one of them.
        return SQLite.select().from(RechargeFailOrder.class)
                .where(RechargeFailOrder_Table.orderNo.eq(orderNo))
                .querySingle();
    }

    /** Deletes every stored order with this order number. */
    public static void delByOrderId(String orderNo) {
        // Loads the matching rows first and then removes each one with its own delete call; if
        // nothing matches, no delete runs.
        List<RechargeFailOrder> orders = SQLite.select().from(RechargeFailOrder.class)
                .where(RechargeFailOrder_Table.orderNo.eq(orderNo))
                .queryList();
        for (RechargeFailOrder order : orders) {
            order.delete();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type marker with the value, which lets a null Long be read back as
        // null.
        dest.writeValue(id);
        dest.writeString(uId);
        dest.writeString(orderNo);
        dest.writeString(tradeNo);
        dest.writeString(token);
        dest.writeString(fee);
        dest.writeString(countryCode);
        dest.writeString(billNo);
        dest.writeString(productId);
        dest.writeString(sign);
        dest.writeString(reason);
        dest.writeString(itemId);
        dest.writeString(topUpSource);
        dest.writeString(bookModule);
        dest.writeString(bookModuleId);
        dest.writeInt(bookPosition);
        dest.writeString(source);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android looks this field up by name when it unparcels an order; createFromParcel hands the
     * Parcel to the protected constructor.
     */
    public static final Creator<RechargeFailOrder> CREATOR = new Creator<RechargeFailOrder>() {
        @Override
        public RechargeFailOrder createFromParcel(Parcel in) {
            return new RechargeFailOrder(in);
        }

        @Override
        public RechargeFailOrder[] newArray(int size) {
            return new RechargeFailOrder[size];
        }
    };
}
