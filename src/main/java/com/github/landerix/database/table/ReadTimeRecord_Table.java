/*
 * DBFlow uses this adapter to move ReadTimeRecord between objects and SQLite, keyed by an
 * auto-increment id held in a nullable Long. A record saved with a null id gets its key from
 * SQLite, and updateAutoIncrement writes that key back to the model. The bind methods use
 * bindNumberOrNull for id, so a null id binds as SQL NULL instead of being unboxed, which would
 * throw.
 */
package com.github.landerix.database.table;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
/**
 * Adapter that maps {@link ReadTimeRecord} to the {@code ReadTimeRecord} table (written in the shape of
 * RechargeFailOrder_Table).
 */
public final class ReadTimeRecord_Table extends ModelAdapter<ReadTimeRecord> {
    /**
     * Column handles for queries; each string must equal the column name in the SQL below.
     */
    public static final Property<Long> id = new Property<>(ReadTimeRecord.class, "id");
    public static final Property<String> uid = new Property<>(ReadTimeRecord.class, "uid");
    public static final Property<String> bid = new Property<>(ReadTimeRecord.class, "bid");
    public static final Property<String> content = new Property<>(ReadTimeRecord.class, "content");
    public static final Property<String> startTime = new Property<>(ReadTimeRecord.class, "startTime");
    public static final Property<Integer> duration = new Property<>(ReadTimeRecord.class, "duration");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, uid, bid, content, startTime, duration};
    public ReadTimeRecord_Table(DatabaseDefinition holder) {
        super(holder);
    }
    @Override
    public final ModelSaver<ReadTimeRecord> createSingleModelSaver() {
        // An auto-increment saver that works with updateAutoIncrement and getAutoIncrementingId to
        // fill in the generated id.
        return new AutoIncrementModelSaver<>();
    }
    @Override
    public final Class<ReadTimeRecord> getModelClass() {
        return ReadTimeRecord.class;
    }
    @Override
    public final String getTableName() {
        return "`ReadTimeRecord`";
    }
    @Override
    public final void bindToContentValues(ContentValues contentValues, ReadTimeRecord readTimeRecord) {
        // id is put even when it is null, which ContentValues stores as a null entry for that
        // column.
        contentValues.put("`id`", readTimeRecord.id);
        bindToInsertValues(contentValues, readTimeRecord);
    }
    @Override
    public final void bindToInsertValues(ContentValues contentValues, ReadTimeRecord readTimeRecord) {
        contentValues.put("`uid`", readTimeRecord.uid);
        contentValues.put("`bid`", readTimeRecord.bid);
        contentValues.put("`content`", readTimeRecord.content);
        contentValues.put("`startTime`", readTimeRecord.startTime);
        contentValues.put("`duration`", readTimeRecord.duration);
    }
    @Override
    public final void bindToStatement(DatabaseStatement statement, ReadTimeRecord readTimeRecord) {
        // A record never saved binds NULL here, and SQLite then assigns the next id to the INTEGER
        // PRIMARY KEY column; start 1 moves the other five values to placeholders 2 to 6.
        statement.bindNumberOrNull(1, readTimeRecord.id);
        bindToInsertStatement(statement, readTimeRecord, 1);
    }
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ReadTimeRecord readTimeRecord, int start) {
        statement.bindStringOrNull(start + 1, readTimeRecord.uid);
        statement.bindStringOrNull(start + 2, readTimeRecord.bid);
        statement.bindStringOrNull(start + 3, readTimeRecord.content);
        statement.bindStringOrNull(start + 4, readTimeRecord.startTime);
        // duration is an int that bindLong widens; startTime is bound as text to match its TEXT
        // column.
        statement.bindLong(start + 5, readTimeRecord.duration);
    }
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ReadTimeRecord readTimeRecord) {
        // id is bound twice, at 1 in the SET list and at 7 in the WHERE clause; with a null id the
        // WHERE id = NULL matches no row, so the update changes nothing.
        statement.bindNumberOrNull(1, readTimeRecord.id);
        statement.bindStringOrNull(2, readTimeRecord.uid);
        statement.bindStringOrNull(3, readTimeRecord.bid);
        statement.bindStringOrNull(4, readTimeRecord.content);
        statement.bindStringOrNull(5, readTimeRecord.startTime);
        statement.bindLong(6, readTimeRecord.duration);
        statement.bindNumberOrNull(7, readTimeRecord.id);
    }
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ReadTimeRecord readTimeRecord) {
        statement.bindNumberOrNull(1, readTimeRecord.id);
    }
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves a table that already exists unchanged, so a column added here does
        // not reach it.
        return "CREATE TABLE IF NOT EXISTS `ReadTimeRecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `bid` TEXT, `content` TEXT, `startTime` TEXT, `duration` INTEGER)";
    }
    @Override
    public final void updateAutoIncrement(ReadTimeRecord readTimeRecord, Number number) {
        // Writes the generated key back after an insert, so the null id becomes a boxed long.
        readTimeRecord.id = number.longValue();
    }
    @Override
    public final Number getAutoIncrementingId(ReadTimeRecord readTimeRecord) {
        return readTimeRecord.id;
    }
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
    @Override
    public final void loadFromCursor(FlowCursor cursor, ReadTimeRecord readTimeRecord) {
        // The explicit null default keeps id null for a NULL column rather than turning it into 0.
        readTimeRecord.id = cursor.getLongOrDefault("id", (Long) null);
        readTimeRecord.uid = cursor.getStringOrDefault("uid");
        readTimeRecord.bid = cursor.getStringOrDefault("bid");
        readTimeRecord.content = cursor.getStringOrDefault("content");
        readTimeRecord.startTime = cursor.getStringOrDefault("startTime");
        // A NULL duration reads as 0.
        readTimeRecord.duration = cursor.getIntOrDefault("duration");
    }
    @Override
    public final boolean exists(ReadTimeRecord readTimeRecord, DatabaseWrapper wrapper) {
        // The guard stops only a non-null id of zero or less before any query; any other id, null
        // included, goes on to the count query.
        return ((readTimeRecord.id != null && readTimeRecord.id > 0) || readTimeRecord.id == null)
                && SQLite.selectCountOf().from(ReadTimeRecord.class).where(getPrimaryConditionClause(readTimeRecord)).hasData(wrapper);
    }
    @Override
    public final OperatorGroup getPrimaryConditionClause(ReadTimeRecord readTimeRecord) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key is id alone; for id 12 the clause is id = 12.
        clause.and(id.eq(readTimeRecord.id));
        return clause;
    }
    @Override
    public final String getInsertStatementQuery() {
        // The plain insert leaves id out so SQLite assigns it; the compiled form lists id first to
        // match bindToStatement.
        return "INSERT INTO `ReadTimeRecord`(`uid`,`bid`,`content`,`startTime`,`duration`) VALUES (?,?,?,?,?)";
    }
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ReadTimeRecord`(`id`,`uid`,`bid`,`content`,`startTime`,`duration`) VALUES (?,?,?,?,?,?)";
    }
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ReadTimeRecord` SET `id`=?,`uid`=?,`bid`=?,`content`=?,`startTime`=?,`duration`=? WHERE `id`=?";
    }
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ReadTimeRecord` WHERE `id`=?";
    }
    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so uid and `uid` both match; an unknown
        // name throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`uid`":
                return uid;
            case "`bid`":
                return bid;
            case "`content`":
                return content;
            case "`startTime`":
                return startTime;
            case "`duration`":
                return duration;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
