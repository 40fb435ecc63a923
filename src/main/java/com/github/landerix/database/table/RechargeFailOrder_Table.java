package com.github.landerix.database.table;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import j8.c_2;

import k8.l_2;

import l8.a_2;
import l8.b_2;

import q8.g_2;
import q8.i;
import q8.j_2;

/**
 * Adapter that maps {@link RechargeFailOrder} to the {@code RechargeFailOrder} table.
 */
public final class RechargeFailOrder_Table extends ModelAdapter<RechargeFailOrder> {

    public static final b_2<Long> id = new b_2<>(RechargeFailOrder.class, "id");

    public static final b_2<String> uId = new b_2<>(RechargeFailOrder.class, "uId");

    public static final b_2<String> orderNo = new b_2<>(RechargeFailOrder.class, "orderNo");

    public static final b_2<String> tradeNo = new b_2<>(RechargeFailOrder.class, "tradeNo");

    public static final b_2<String> token = new b_2<>(RechargeFailOrder.class, "token");

    public static final b_2<String> fee = new b_2<>(RechargeFailOrder.class, "fee");

    public static final b_2<String> cCode = new b_2<>(RechargeFailOrder.class, "cCode");

    public static final b_2<String> billNo = new b_2<>(RechargeFailOrder.class, "billNo");

    public static final b_2<String> pId = new b_2<>(RechargeFailOrder.class, "pId");

    public static final b_2<String> sign = new b_2<>(RechargeFailOrder.class, "sign");

    public static final b_2<String> reason = new b_2<>(RechargeFailOrder.class, "reason");

    public static final b_2<String> itemId = new b_2<>(RechargeFailOrder.class, "itemId");

    public static final b_2<String> topUpSource = new b_2<>(RechargeFailOrder.class, "topUpSource");

    public static final b_2<String> bookModule = new b_2<>(RechargeFailOrder.class, "bookModule");

    public static final b_2<String> bookModuleId = new b_2<>(RechargeFailOrder.class, "bookModuleId");

    public static final b_2<Integer> bookPosition = new b_2<>(RechargeFailOrder.class, "bookPosition");

    public static final b_2<String> source = new b_2<>(RechargeFailOrder.class, "source");

    /**
     * The order must follow the column order of the compiled insert and update queries, so a new
     * column goes in the same position in every list below.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, uId, orderNo, tradeNo, token, fee, cCode, billNo, pId, sign, reason, itemId, topUpSource, bookModule, bookModuleId, bookPosition, source};

    public RechargeFailOrder_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition holder) {
        super(holder);
    }

    @Override
    public final o8.c_2<RechargeFailOrder> createSingleModelSaver() {
        return new o8.a_2<>();
    }

    @Override
    public final Class<RechargeFailOrder> getModelClass() {
        return RechargeFailOrder.class;
    }

    @Override
    public final String getTableName() {
        return "`RechargeFailOrder`";
    }

    /**
     * The full binding: `id` is added here and every other column comes from bindToInsertValues,
     * so a column added there is picked up by both paths.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, RechargeFailOrder rechargeFailOrder) {
        contentValues.put("`id`", rechargeFailOrder.id);

        bindToInsertValues(contentValues, rechargeFailOrder);
    }

    /**
     * Leaves out `id` so that SQLite's AUTOINCREMENT assigns it. This matches
     * getInsertStatementQuery, which also omits the key.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, RechargeFailOrder rechargeFailOrder) {
        contentValues.put("`uId`", rechargeFailOrder.uId);

        contentValues.put("`orderNo`", rechargeFailOrder.orderNo);

        contentValues.put("`tradeNo`", rechargeFailOrder.tradeNo);

        contentValues.put("`token`", rechargeFailOrder.token);

        contentValues.put("`fee`", rechargeFailOrder.fee);

        // The column is `cCode` but the field is countryCode. Keep this pairing in step with
        // loadFromCursor and getProperty.
        contentValues.put("`cCode`", rechargeFailOrder.countryCode);

        contentValues.put("`billNo`", rechargeFailOrder.billNo);

        // The column is `pId` but the field is productId.
        contentValues.put("`pId`", rechargeFailOrder.productId);

        contentValues.put("`sign`", rechargeFailOrder.sign);

        contentValues.put("`reason`", rechargeFailOrder.reason);

        contentValues.put("`itemId`", rechargeFailOrder.itemId);

        contentValues.put("`topUpSource`", rechargeFailOrder.topUpSource);

        contentValues.put("`bookModule`", rechargeFailOrder.bookModule);

        contentValues.put("`bookModuleId`", rechargeFailOrder.bookModuleId);

        contentValues.put("`bookPosition`", rechargeFailOrder.bookPosition);

        contentValues.put("`source`", rechargeFailOrder.source);
    }

    /**
     * Serves getCompiledStatementQuery's 17 placeholders. `id` takes index 1, and passing start =
     * 1 moves uId to 2 and source to 17.
     */
    @Override
    public final void bindToStatement(g_2 sqLiteStatement, RechargeFailOrder rechargeFailOrder) {
        sqLiteStatement.b(1, rechargeFailOrder.id);

        bindToInsertStatement(sqLiteStatement, rechargeFailOrder, 1);
    }

    /**
     * Each index is start + n, so the same method serves both queries. With start = 0, uId lands
     * on 1 and source on 16, which fits the 16 placeholders of getInsertStatementQuery. With start
     * = 1 it fits after `id` in the compiled query.
     */
    @Override
    public final void bindToInsertStatement(g_2 sqLiteStatement, RechargeFailOrder rechargeFailOrder, int start) {
        sqLiteStatement.a(start + 1, rechargeFailOrder.uId);

        sqLiteStatement.a(start + 2, rechargeFailOrder.orderNo);

        sqLiteStatement.a(start + 3, rechargeFailOrder.tradeNo);

        sqLiteStatement.a(start + 4, rechargeFailOrder.token);

        sqLiteStatement.a(start + 5, rechargeFailOrder.fee);

        sqLiteStatement.a(start + 6, rechargeFailOrder.countryCode);

        sqLiteStatement.a(start + 7, rechargeFailOrder.billNo);

        sqLiteStatement.a(start + 8, rechargeFailOrder.productId);

        sqLiteStatement.a(start + 9, rechargeFailOrder.sign);

        sqLiteStatement.a(start + 10, rechargeFailOrder.reason);

        sqLiteStatement.a(start + 11, rechargeFailOrder.itemId);

        sqLiteStatement.a(start + 12, rechargeFailOrder.topUpSource);

        sqLiteStatement.a(start + 13, rechargeFailOrder.bookModule);

        sqLiteStatement.a(start + 14, rechargeFailOrder.bookModuleId);

        // Of the bound values, bookPosition is the only one that is not a key or a text column. It
        // is the INTEGER column in getCreationQuery.
        sqLiteStatement.bindLong(start + 15, rechargeFailOrder.bookPosition);

        sqLiteStatement.a(start + 16, rechargeFailOrder.source);
    }

    /**
     * Indexes 1 to 17 fill the SET list in getUpdateStatementQuery, and 18 fills the WHERE `id`=?
     * condition. `id` is therefore bound twice, and the row is rewritten under its own key.
     */
    @Override
    public final void bindToUpdateStatement(g_2 sqLiteStatement, RechargeFailOrder rechargeFailOrder) {
        sqLiteStatement.b(1, rechargeFailOrder.id);

        sqLiteStatement.a(2, rechargeFailOrder.uId);

        sqLiteStatement.a(3, rechargeFailOrder.orderNo);

        sqLiteStatement.a(4, rechargeFailOrder.tradeNo);

        sqLiteStatement.a(5, rechargeFailOrder.token);

        sqLiteStatement.a(6, rechargeFailOrder.fee);

        sqLiteStatement.a(7, rechargeFailOrder.countryCode);

        sqLiteStatement.a(8, rechargeFailOrder.billNo);

        sqLiteStatement.a(9, rechargeFailOrder.productId);

        sqLiteStatement.a(10, rechargeFailOrder.sign);

        sqLiteStatement.a(11, rechargeFailOrder.reason);

        sqLiteStatement.a(12, rechargeFailOrder.itemId);

        sqLiteStatement.a(13, rechargeFailOrder.topUpSource);

        sqLiteStatement.a(14, rechargeFailOrder.bookModule);

        sqLiteStatement.a(15, rechargeFailOrder.bookModuleId);

        sqLiteStatement.bindLong(16, rechargeFailOrder.bookPosition);

        sqLiteStatement.a(17, rechargeFailOrder.source);

        // This must stay the last index. Adding a column shifts it to 19 and requires the WHERE
        // placeholder to move as well.
        sqLiteStatement.b(18, rechargeFailOrder.id);
    }

    @Override
    public final void bindToDeleteStatement(g_2 sqLiteStatement, RechargeFailOrder rechargeFailOrder) {
        sqLiteStatement.b(1, rechargeFailOrder.id);
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. Every column except `id`
        // accepts NULL, and `fee` is stored as TEXT.
        return "CREATE TABLE IF NOT EXISTS `RechargeFailOrder`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uId` TEXT, `orderNo` TEXT, `tradeNo` TEXT, `token` TEXT, `fee` TEXT, `cCode` TEXT, `billNo` TEXT, `pId` TEXT, `sign` TEXT, `reason` TEXT, `itemId` TEXT, `topUpSource` TEXT, `bookModule` TEXT, `bookModuleId` TEXT, `bookPosition` INTEGER, `source` TEXT)";
    }

    /**
     * Receives the key generated after an insert and writes it back, so later update, delete and
     * exists calls can target the row.
     */
    @Override
    public final void updateAutoIncrement(RechargeFailOrder rechargeFailOrder, Number number) {
        rechargeFailOrder.id = number.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(RechargeFailOrder rechargeFailOrder) {
        return rechargeFailOrder.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Reads by column name rather than position, so the column order of the cursor does not matter
     * here. `id` is read with a null default.
     */
    @Override
    public final void loadFromCursor(j_2 cursor, RechargeFailOrder rechargeFailOrder) {
        rechargeFailOrder.id = cursor.x("id", (Long) null);
        rechargeFailOrder.uId = cursor.D("uId");
        rechargeFailOrder.orderNo = cursor.D("orderNo");
        rechargeFailOrder.tradeNo = cursor.D("tradeNo");
        rechargeFailOrder.token = cursor.D("token");
        rechargeFailOrder.fee = cursor.D("fee");
        rechargeFailOrder.countryCode = cursor.D("cCode");
        rechargeFailOrder.billNo = cursor.D("billNo");
        rechargeFailOrder.productId = cursor.D("pId");
        rechargeFailOrder.sign = cursor.D("sign");
        rechargeFailOrder.reason = cursor.D("reason");
        rechargeFailOrder.itemId = cursor.D("itemId");
        rechargeFailOrder.topUpSource = cursor.D("topUpSource");
        rechargeFailOrder.bookModule = cursor.D("bookModule");
        rechargeFailOrder.bookModuleId = cursor.D("bookModuleId");
        rechargeFailOrder.bookPosition = cursor.i("bookPosition");
        rechargeFailOrder.source = cursor.D("source");
    }

    /**
     * The first condition reduces to "id is null or id > 0". An id of 0 or below returns false
     * without querying. A null id still runs the lookup through getPrimaryConditionClause.
     */
    @Override
    public final boolean exists(RechargeFailOrder rechargeFailOrder, i wrapper) {
        return ((rechargeFailOrder.id != null && rechargeFailOrder.id > 0) || rechargeFailOrder.id == null)
                && l_2.d()
                        .b(RechargeFailOrder.class).w(getPrimaryConditionClause(rechargeFailOrder)).f(wrapper);
    }

    /**
     * Matches on `id` alone. This is the same key that the update and delete statements use in
     * their WHERE clauses.
     */
    @Override
    public final k8.i getPrimaryConditionClause(RechargeFailOrder rechargeFailOrder) {
        k8.i clause = k8.i.r();
        clause.p(id.b(rechargeFailOrder.id));
        return clause;
    }

    /**
     * Omits `id`. The row then gets its key from AUTOINCREMENT, and updateAutoIncrement copies it
     * back to the model.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `RechargeFailOrder`(`uId`,`orderNo`,`tradeNo`,`token`,`fee`,`cCode`,`billNo`,`pId`,`sign`,`reason`,`itemId`,`topUpSource`,`bookModule`,`bookModuleId`,`bookPosition`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Includes `id` so that a model with a preset key can be inserted as is. The placeholder
     * count, 17, must equal ALL_COLUMN_PROPERTIES.length.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `RechargeFailOrder`(`id`,`uId`,`orderNo`,`tradeNo`,`token`,`fee`,`cCode`,`billNo`,`pId`,`sign`,`reason`,`itemId`,`topUpSource`,`bookModule`,`bookModuleId`,`bookPosition`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `RechargeFailOrder` SET `id`=?,`uId`=?,`orderNo`=?,`tradeNo`=?,`token`=?,`fee`=?,`cCode`=?,`billNo`=?,`pId`=?,`sign`=?,`reason`=?,`itemId`=?,`topUpSource`=?,`bookModule`=?,`bookModuleId`=?,`bookPosition`=?,`source`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `RechargeFailOrder` WHERE `id`=?";
    }

    @Override
    public final b_2 getProperty(String columnName) {
        // The case labels are backtick-quoted, so the lookup depends on the name having that form
        // after this call. A name that matches no label, including one from another table, throws
        // IllegalArgumentException.
        columnName = c_2.o(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`uId`":
                return uId;
            case "`orderNo`":
                return orderNo;
            case "`tradeNo`":
                return tradeNo;
            case "`token`":
                return token;
            case "`fee`":
                return fee;
            case "`cCode`":
                return cCode;
            case "`billNo`":
                return billNo;
            case "`pId`":
                return pId;
            case "`sign`":
                return sign;
            case "`reason`":
                return reason;
            case "`itemId`":
                return itemId;
            case "`topUpSource`":
                return topUpSource;
            case "`bookModule`":
                return bookModule;
            case "`bookModuleId`":
                return bookModuleId;
            case "`bookPosition`":
                return bookPosition;
            case "`source`":
                return source;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
