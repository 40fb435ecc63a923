/*
 * Maps ReadingRecord objects to and from the ReadingRecord SQLite table for DBFlow, with bookId as
 * the key. The Property fields name the nine columns for typed queries. The bind methods copy a
 * record's fields into ContentValues or into the placeholders of the SQL strings this adapter
 * returns, and loadFromCursor copies a row back. The creation, insert and update SQL, the bind
 * methods and ALL_COLUMN_PROPERTIES all share one column order, so a column that is added or moved
 * must be changed in every one of them together.
 */
package com.github.landerix.database.table;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
/**
 * Adapter that maps {@link ReadingRecord} to the {@code ReadingRecord} table (written in the shape of
 * RechargeFailOrder_Table).
 */
public final class ReadingRecord_Table extends ModelAdapter<ReadingRecord> {
    /**
     * Typed column handles used to build query conditions, such as bookId.eq(...) in
     * getPrimaryConditionClause.
     */
    public static final Property<String> bookId = new Property<>(ReadingRecord.class, "bookId");
    public static final Property<String> comBookId = new Property<>(ReadingRecord.class, "comBookId");
    public static final Property<String> chapterId = new Property<>(ReadingRecord.class, "chapterId");
    public static final Property<Integer> chapterPos = new Property<>(ReadingRecord.class, "chapterPos");
    public static final Property<Integer> topOffset = new Property<>(ReadingRecord.class, "topOffset");
    public static final Property<Integer> progress = new Property<>(ReadingRecord.class, "progress");
    public static final Property<Double> chapterProgress = new Property<>(ReadingRecord.class, "chapterProgress");
    public static final Property<Integer> startElement = new Property<>(ReadingRecord.class, "startElement");
    public static final Property<Integer> endElement = new Property<>(ReadingRecord.class, "endElement");
    /**
     * Lists the columns in the same order as the insert SQL; getAllColumnProperties returns this
     * array as it is, so every caller shares this one instance.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{bookId, comBookId, chapterId, chapterPos, topOffset, progress, chapterProgress, startElement, endElement};
    public ReadingRecord_Table(DatabaseDefinition holder) {
        super(holder);
    }
    @Override
    public final ModelSaver<ReadingRecord> createSingleModelSaver() {
        // DBFlow's ModelSaver runs insert, update and delete through the statements and bind
        // methods of this adapter.
        return new ModelSaver<>();
    }
    @Override
    public final Class<ReadingRecord> getModelClass() {
        return ReadingRecord.class;
    }
    @Override
    public final String getTableName() {
        // The name is returned already quoted with backticks, the same way the SQL strings below
        // write it.
        return "`ReadingRecord`";
    }
    @Override
    public final void bindToContentValues(ContentValues contentValues, ReadingRecord readingRecord) {
        // Reuses the insert mapping, so ContentValues always carry all nine columns, including the
        // key bookId.
        bindToInsertValues(contentValues, readingRecord);
    }
    @Override
    public final void bindToInsertValues(ContentValues contentValues, ReadingRecord readingRecord) {
        // Keys are column names quoted with backticks, spelled as in the creation SQL.
        contentValues.put("`bookId`", readingRecord.bookId);
        contentValues.put("`comBookId`", readingRecord.comBookId);
        contentValues.put("`chapterId`", readingRecord.chapterId);
        contentValues.put("`chapterPos`", readingRecord.chapterPos);
        contentValues.put("`topOffset`", readingRecord.topOffset);
        contentValues.put("`progress`", readingRecord.progress);
        contentValues.put("`chapterProgress`", readingRecord.chapterProgress);
        contentValues.put("`startElement`", readingRecord.startElement);
        contentValues.put("`endElement`", readingRecord.endElement);
    }
    @Override
    public final void bindToStatement(DatabaseStatement statement, ReadingRecord readingRecord) {
        // A start of 0 makes the indices 1 to 9, which are the placeholders of
        // getCompiledStatementQuery.
        bindToInsertStatement(statement, readingRecord, 0);
    }
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ReadingRecord readingRecord, int start) {
        // Placeholders are 1-based, so index start + n fills the n-th column; with start 2, for
        // example, bookId goes to index 3. bindStringOrNull binds SQL NULL for a null string.
        statement.bindStringOrNull(start + 1, readingRecord.bookId);
        statement.bindStringOrNull(start + 2, readingRecord.comBookId);
        statement.bindStringOrNull(start + 3, readingRecord.chapterId);
        statement.bindLong(start + 4, readingRecord.chapterPos);
        statement.bindLong(start + 5, readingRecord.topOffset);
        statement.bindLong(start + 6, readingRecord.progress);
        // chapterProgress is the only REAL column, so it is the only value bound as a double.
        statement.bindDouble(start + 7, readingRecord.chapterProgress);
        statement.bindLong(start + 8, readingRecord.startElement);
        statement.bindLong(start + 9, readingRecord.endElement);
    }
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ReadingRecord readingRecord) {
        // Indices 1 to 9 fill the SET list of getUpdateStatementQuery in column order.
        statement.bindStringOrNull(1, readingRecord.bookId);
        statement.bindStringOrNull(2, readingRecord.comBookId);
        statement.bindStringOrNull(3, readingRecord.chapterId);
        statement.bindLong(4, readingRecord.chapterPos);
        statement.bindLong(5, readingRecord.topOffset);
        statement.bindLong(6, readingRecord.progress);
        statement.bindDouble(7, readingRecord.chapterProgress);
        statement.bindLong(8, readingRecord.startElement);
        statement.bindLong(9, readingRecord.endElement);
        // Index 10 is the WHERE bookId=? placeholder. It takes the record's current bookId, so the
        // row is found by the same key that the SET writes back, and an update never changes the
        // key.
        statement.bindStringOrNull(10, readingRecord.bookId);
    }
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ReadingRecord readingRecord) {
        // Fills the single placeholder of getDeleteStatementQuery.
        statement.bindStringOrNull(1, readingRecord.bookId);
    }
    @Override
    public final String getCreationQuery() {
        // bookId is the whole primary key, so the table holds at most one row for each bookId.
        return "CREATE TABLE IF NOT EXISTS `ReadingRecord`(`bookId` TEXT, `comBookId` TEXT, `chapterId` TEXT, `chapterPos` INTEGER, `topOffset` INTEGER, `progress` INTEGER, `chapterProgress` REAL, `startElement` INTEGER, `endElement` INTEGER, PRIMARY KEY(`bookId`))";
    }
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
    @Override
    public final void loadFromCursor(FlowCursor cursor, ReadingRecord readingRecord) {
        // Columns are read by name, so their order in the cursor does not matter. A missing or
        // NULL column gives the default: null for text and 0 for numbers.
        readingRecord.bookId = cursor.getStringOrDefault("bookId");
        readingRecord.comBookId = cursor.getStringOrDefault("comBookId");
        readingRecord.chapterId = cursor.getStringOrDefault("chapterId");
        readingRecord.chapterPos = cursor.getIntOrDefault("chapterPos");
        readingRecord.topOffset = cursor.getIntOrDefault("topOffset");
        readingRecord.progress = cursor.getIntOrDefault("progress");
        readingRecord.chapterProgress = cursor.getDoubleOrDefault("chapterProgress");
        readingRecord.startElement = cursor.getIntOrDefault("startElement");
        readingRecord.endElement = cursor.getIntOrDefault("endElement");
    }
    @Override
    public final boolean exists(ReadingRecord readingRecord, DatabaseWrapper wrapper) {
        // Counts the rows that match the bookId clause; hasData is true when that count is above
        // zero.
        return SQLite.selectCountOf().from(ReadingRecord.class).where(getPrimaryConditionClause(readingRecord)).hasData(wrapper);
    }
    @Override
    public final OperatorGroup getPrimaryConditionClause(ReadingRecord readingRecord) {
        // Only bookId goes into the clause because it is the entire primary key.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(bookId.eq(readingRecord.bookId));
        return clause;
    }
    @Override
    public final String getInsertStatementQuery() {
        // No column is generated by the database, so bookId is always inserted from the model.
        return "INSERT INTO `ReadingRecord`(`bookId`,`comBookId`,`chapterId`,`chapterPos`,`topOffset`,`progress`,`chapterProgress`,`startElement`,`endElement`) VALUES (?,?,?,?,?,?,?,?,?)";
    }
    @Override
    public final String getCompiledStatementQuery() {
        // Identical to getInsertStatementQuery, so both statements rely on the bind order of
        // bindToInsertStatement.
        return "INSERT INTO `ReadingRecord`(`bookId`,`comBookId`,`chapterId`,`chapterPos`,`topOffset`,`progress`,`chapterProgress`,`startElement`,`endElement`) VALUES (?,?,?,?,?,?,?,?,?)";
    }
    @Override
    public final String getUpdateStatementQuery() {
        // Ten placeholders: the nine SET values followed by the key, all filled by
        // bindToUpdateStatement.
        return "UPDATE `ReadingRecord` SET `bookId`=?,`comBookId`=?,`chapterId`=?,`chapterPos`=?,`topOffset`=?,`progress`=?,`chapterProgress`=?,`startElement`=?,`endElement`=? WHERE `bookId`=?";
    }
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ReadingRecord` WHERE `bookId`=?";
    }
    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "progress" and "`progress`" both reach
        // the same case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`bookId`":
                return bookId;
            case "`comBookId`":
                return comBookId;
            case "`chapterId`":
                return chapterId;
            case "`chapterPos`":
                return chapterPos;
            case "`topOffset`":
                return topOffset;
            case "`progress`":
                return progress;
            case "`chapterProgress`":
                return chapterProgress;
            case "`startElement`":
                return startElement;
            case "`endElement`":
                return endElement;
            default:
                // Any name outside the nine columns, such as "id", ends up here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
