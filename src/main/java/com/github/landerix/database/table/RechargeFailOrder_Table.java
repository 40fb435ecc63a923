/*
 * Maps RechargeFailOrder objects to and from the RechargeFailOrder SQLite table for the DBFlow
 * library, which calls these overrides when it saves, updates, deletes, loads or checks a row.
 * Each write path binds the object's fields into either ContentValues or a prepared statement
 * whose SQL comes from the matching query method. The positional order in the bind methods must
 * therefore track the column order in those SQL strings. Rows are keyed by an auto-incremented id
 * that SQLite assigns and that is written back through updateAutoIncrement. Reads go through
 * loadFromCursor, and query building uses the static Property columns.
 */
package com.github.landerix.database.table;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Adapter that maps {@link RechargeFailOrder} to the {@code RechargeFailOrder} table.
 */
public final class RechargeFailOrder_Table extends ModelAdapter<RechargeFailOrder> {

    /**
     * Static column handles used to build typed queries against this table; id is the
     * auto-incremented primary key and the only column the update WHERE, the delete and the exists
     * check rely on.
     */
    public static final Property<Long> id = new Property<>(RechargeFailOrder.class, "id");

    public static final Property<String> uId = new Property<>(RechargeFailOrder.class, "uId");

    public static final Property<String> orderNo = new Property<>(RechargeFailOrder.class, "orderNo");

    public static final Property<String> tradeNo = new Property<>(RechargeFailOrder.class, "tradeNo");

    public static final Property<String> token = new Property<>(RechargeFailOrder.class, "token");

    public static final Property<String> fee = new Property<>(RechargeFailOrder.class, "fee");

    /**
     * The column name cCode differs from the model field it carries, countryCode, in every bind
     * and load method, so queries must use this column name.
     */
    public static final Property<String> cCode = new Property<>(RechargeFailOrder.class, "cCode");

    public static final Property<String> billNo = new Property<>(RechargeFailOrder.class, "billNo");

    /**
     * Likewise pId holds the model's productId field.
     */
    public static final Property<String> pId = new Property<>(RechargeFailOrder.class, "pId");

    public static final Property<String> sign = new Property<>(RechargeFailOrder.class, "sign");

    public static final Property<String> reason = new Property<>(RechargeFailOrder.class, "reason");

    public static final Property<String> itemId = new Property<>(RechargeFailOrder.class, "itemId");

    public static final Property<String> topUpSource = new Property<>(RechargeFailOrder.class, "topUpSource");

    public static final Property<String> bookModule = new Property<>(RechargeFailOrder.class, "bookModule");

    public static final Property<String> bookModuleId = new Property<>(RechargeFailOrder.class, "bookModuleId");

    /**
     * bookPosition is the only Integer column besides id; it is bound with bindLong and read with
     * getIntOrDefault rather than the string helpers.
     */
    public static final Property<Integer> bookPosition = new Property<>(RechargeFailOrder.class, "bookPosition");

    public static final Property<String> source = new Property<>(RechargeFailOrder.class, "source");

    /**
     * Lists every column in the same order as the CREATE TABLE statement and the compiled insert;
     * getAllColumnProperties returns this same array, so callers must not change its contents.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, uId, orderNo, tradeNo, token, fee, cCode, billNo, pId, sign, reason, itemId, topUpSource, bookModule, bookModuleId, bookPosition, source};

    public RechargeFailOrder_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition holder) {
        super(holder);
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<RechargeFailOrder> createSingleModelSaver() {
        // The auto-increment saver pairs with getAutoIncrementingId and updateAutoIncrement so
        // that an inserted object gets its new id written back.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }

    @Override
    public final Class<RechargeFailOrder> getModelClass() {
        return RechargeFailOrder.class;
    }

    @Override
    public final String getTableName() {
        return "`RechargeFailOrder`";
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, RechargeFailOrder rechargeFailOrder) {
        // Writes id first, then delegates the other sixteen columns, so a column change made in
        // bindToInsertValues reaches both the full and the insert-only paths.
        contentValues.put("`id`", rechargeFailOrder.id);

        bindToInsertValues(contentValues, rechargeFailOrder);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, RechargeFailOrder rechargeFailOrder) {
        // Leaves id out so an insert lets SQLite assign it through AUTOINCREMENT.
        contentValues.put("`uId`", rechargeFailOrder.uId);

        contentValues.put("`orderNo`", rechargeFailOrder.orderNo);

        contentValues.put("`tradeNo`", rechargeFailOrder.tradeNo);

        contentValues.put("`token`", rechargeFailOrder.token);

        contentValues.put("`fee`", rechargeFailOrder.fee);

        contentValues.put("`cCode`", rechargeFailOrder.countryCode);

        contentValues.put("`billNo`", rechargeFailOrder.billNo);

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

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, RechargeFailOrder rechargeFailOrder) {
        // Binds id at index 1 and passes start 1 so the insert bindings land on 2 to 17, matching
        // the 17 placeholders of getCompiledStatementQuery; for example uId goes to 1 + 1 = 2 and
        // source to 1 + 16 = 17.
        sqLiteStatement.bindNumberOrNull(1, rechargeFailOrder.id);

        bindToInsertStatement(sqLiteStatement, rechargeFailOrder, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, RechargeFailOrder rechargeFailOrder, int start) {
        // Positions are start plus 1 to 16; with start 0 they fill the 16 placeholders of
        // getInsertStatementQuery, uId at 1 and source at 16, so reordering a binding here
        // requires reordering both INSERT strings.
        sqLiteStatement.bindStringOrNull(start + 1, rechargeFailOrder.uId);

        sqLiteStatement.bindStringOrNull(start + 2, rechargeFailOrder.orderNo);

        sqLiteStatement.bindStringOrNull(start + 3, rechargeFailOrder.tradeNo);

        sqLiteStatement.bindStringOrNull(start + 4, rechargeFailOrder.token);

        sqLiteStatement.bindStringOrNull(start + 5, rechargeFailOrder.fee);

        sqLiteStatement.bindStringOrNull(start + 6, rechargeFailOrder.countryCode);

        sqLiteStatement.bindStringOrNull(start + 7, rechargeFailOrder.billNo);

        sqLiteStatement.bindStringOrNull(start + 8, rechargeFailOrder.productId);

        sqLiteStatement.bindStringOrNull(start + 9, rechargeFailOrder.sign);

        sqLiteStatement.bindStringOrNull(start + 10, rechargeFailOrder.reason);

        sqLiteStatement.bindStringOrNull(start + 11, rechargeFailOrder.itemId);

        sqLiteStatement.bindStringOrNull(start + 12, rechargeFailOrder.topUpSource);

        sqLiteStatement.bindStringOrNull(start + 13, rechargeFailOrder.bookModule);

        sqLiteStatement.bindStringOrNull(start + 14, rechargeFailOrder.bookModuleId);

        sqLiteStatement.bindLong(start + 15, rechargeFailOrder.bookPosition);

        sqLiteStatement.bindStringOrNull(start + 16, rechargeFailOrder.source);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, RechargeFailOrder rechargeFailOrder) {
        // Indexes 1 to 17 fill the SET list of getUpdateStatementQuery in column order, including
        // id itself.
        sqLiteStatement.bindNumberOrNull(1, rechargeFailOrder.id);

        sqLiteStatement.bindStringOrNull(2, rechargeFailOrder.uId);

        sqLiteStatement.bindStringOrNull(3, rechargeFailOrder.orderNo);

        sqLiteStatement.bindStringOrNull(4, rechargeFailOrder.tradeNo);

        sqLiteStatement.bindStringOrNull(5, rechargeFailOrder.token);

        sqLiteStatement.bindStringOrNull(6, rechargeFailOrder.fee);

        sqLiteStatement.bindStringOrNull(7, rechargeFailOrder.countryCode);

        sqLiteStatement.bindStringOrNull(8, rechargeFailOrder.billNo);

        sqLiteStatement.bindStringOrNull(9, rechargeFailOrder.productId);

        sqLiteStatement.bindStringOrNull(10, rechargeFailOrder.sign);

        sqLiteStatement.bindStringOrNull(11, rechargeFailOrder.reason);

        sqLiteStatement.bindStringOrNull(12, rechargeFailOrder.itemId);

        sqLiteStatement.bindStringOrNull(13, rechargeFailOrder.topUpSource);

        sqLiteStatement.bindStringOrNull(14, rechargeFailOrder.bookModule);

        sqLiteStatement.bindStringOrNull(15, rechargeFailOrder.bookModuleId);

        sqLiteStatement.bindLong(16, rechargeFailOrder.bookPosition);

        sqLiteStatement.bindStringOrNull(17, rechargeFailOrder.source);

        // Index 18 is the WHERE id=? placeholder, so id is bound a second time to pick the row
        // being updated.
        sqLiteStatement.bindNumberOrNull(18, rechargeFailOrder.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, RechargeFailOrder rechargeFailOrder) {
        // Index 1 fills the only placeholder, WHERE id=?, in getDeleteStatementQuery.
        sqLiteStatement.bindNumberOrNull(1, rechargeFailOrder.id);
    }

    @Override
    public final String getCreationQuery() {
        // fee is stored as TEXT, and bookPosition is the only INTEGER column apart from id;
        // because of IF NOT EXISTS, editing a type here leaves an already created table unchanged.
        return "CREATE TABLE IF NOT EXISTS `RechargeFailOrder`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uId` TEXT, `orderNo` TEXT, `tradeNo` TEXT, `token` TEXT, `fee` TEXT, `cCode` TEXT, `billNo` TEXT, `pId` TEXT, `sign` TEXT, `reason` TEXT, `itemId` TEXT, `topUpSource` TEXT, `bookModule` TEXT, `bookModuleId` TEXT, `bookPosition` INTEGER, `source` TEXT)";
    }

    @Override
    public final void updateAutoIncrement(RechargeFailOrder rechargeFailOrder, Number number) {
        // Stores the id SQLite generated for a fresh insert back into the object, converted to
        // long from whatever Number type arrives.
        rechargeFailOrder.id = number.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(RechargeFailOrder rechargeFailOrder) {
        // Returns the id as it stands, which is null for an object whose id was never set.
        return rechargeFailOrder.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Unquoted, unlike the backticked names used in the SQL strings.
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, RechargeFailOrder rechargeFailOrder) {
        // id is read with an explicit null default so an absent or null column leaves it null
        // rather than 0; the string columns fall back to null the same way, while bookPosition
        // falls back to the int default.
        rechargeFailOrder.id = cursor.getLongOrDefault("id", (Long) null);
        rechargeFailOrder.uId = cursor.getStringOrDefault("uId");
        rechargeFailOrder.orderNo = cursor.getStringOrDefault("orderNo");
        rechargeFailOrder.tradeNo = cursor.getStringOrDefault("tradeNo");
        rechargeFailOrder.token = cursor.getStringOrDefault("token");
        rechargeFailOrder.fee = cursor.getStringOrDefault("fee");
        rechargeFailOrder.countryCode = cursor.getStringOrDefault("cCode");
        rechargeFailOrder.billNo = cursor.getStringOrDefault("billNo");
        rechargeFailOrder.productId = cursor.getStringOrDefault("pId");
        rechargeFailOrder.sign = cursor.getStringOrDefault("sign");
        rechargeFailOrder.reason = cursor.getStringOrDefault("reason");
        rechargeFailOrder.itemId = cursor.getStringOrDefault("itemId");
        rechargeFailOrder.topUpSource = cursor.getStringOrDefault("topUpSource");
        rechargeFailOrder.bookModule = cursor.getStringOrDefault("bookModule");
        rechargeFailOrder.bookModuleId = cursor.getStringOrDefault("bookModuleId");
        rechargeFailOrder.bookPosition = cursor.getIntOrDefault("bookPosition");
        rechargeFailOrder.source = cursor.getStringOrDefault("source");
    }

    @Override
    public final boolean exists(RechargeFailOrder rechargeFailOrder, DatabaseWrapper wrapper) {
        // The first test reduces to id is null or id > 0: an id of 0 or below returns false
        // without touching the database, while id 5 runs a count query for id = 5 and returns true
        // when a row is found.
        return ((rechargeFailOrder.id != null && rechargeFailOrder.id > 0) || rechargeFailOrder.id == null)
                && SQLite.selectCountOf()
                        .from(RechargeFailOrder.class).where(getPrimaryConditionClause(rechargeFailOrder)).hasData(wrapper);
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.OperatorGroup getPrimaryConditionClause(RechargeFailOrder rechargeFailOrder) {
        // The primary key is id alone, so the clause holds a single equality; exists builds its
        // WHERE from it.
        com.raizlabs.android.dbflow.sql.language.OperatorGroup clause = com.raizlabs.android.dbflow.sql.language.OperatorGroup.clause();
        clause.and(id.eq(rechargeFailOrder.id));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits id and has 16 placeholders, for inserts where SQLite assigns the key;
        // bindToInsertStatement with start 0 fills them.
        return "INSERT INTO `RechargeFailOrder`(`uId`,`orderNo`,`tradeNo`,`token`,`fee`,`cCode`,`billNo`,`pId`,`sign`,`reason`,`itemId`,`topUpSource`,`bookModule`,`bookModuleId`,`bookPosition`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id with 17 placeholders, filled by bindToStatement.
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
    public final Property getProperty(String columnName) {
        // Quoting first lets both uId and `uId` match the backticked case labels.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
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
                // Any name outside the seventeen columns ends here, including a model field name
                // such as countryCode in place of its column cCode.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
