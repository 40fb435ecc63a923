/*
 * DBFlow uses this adapter to move ReadHistory between objects and SQLite, one row per book keyed
 * by the text column bookId. There is no generated key, so the model's own bookId decides which
 * row a save, update or delete touches, and the plain and compiled insert statements have the same
 * text. On load, loadFromCursor also builds the transient bookInfo from the stored bookId,
 * comBookId, title and cover.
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
 * Adapter that maps {@link ReadHistory} to the {@code ReadHistory} table (written in the shape of
 * RechargeFailOrder_Table).
 */
public final class ReadHistory_Table extends ModelAdapter<ReadHistory> {
    /**
     * Column handles for where and order-by clauses; each string must equal the column name in the
     * SQL below.
     */
    public static final Property<String> bookId = new Property<>(ReadHistory.class, "bookId");
    public static final Property<String> comBookId = new Property<>(ReadHistory.class, "comBookId");
    public static final Property<String> title = new Property<>(ReadHistory.class, "title");
    public static final Property<String> cover = new Property<>(ReadHistory.class, "cover");
    public static final Property<String> chapterTitle = new Property<>(ReadHistory.class, "chapterTitle");
    public static final Property<Integer> chapterPos = new Property<>(ReadHistory.class, "chapterPos");
    public static final Property<Long> readTime = new Property<>(ReadHistory.class, "readTime");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{bookId, comBookId, title, cover, chapterTitle, chapterPos, readTime};
    public ReadHistory_Table(DatabaseDefinition holder) {
        super(holder);
    }
    @Override
    public final ModelSaver<ReadHistory> createSingleModelSaver() {
        // A plain saver rather than an auto-increment one, because the key comes from the model's
        // bookId and no generated id has to be written back.
        return new ModelSaver<>();
    }
    @Override
    public final Class<ReadHistory> getModelClass() {
        return ReadHistory.class;
    }
    @Override
    public final String getTableName() {
        return "`ReadHistory`";
    }
    @Override
    public final void bindToContentValues(ContentValues contentValues, ReadHistory readHistory) {
        // No key column is held apart, so any write uses the same seven columns as an insert.
        bindToInsertValues(contentValues, readHistory);
    }
    @Override
    public final void bindToInsertValues(ContentValues contentValues, ReadHistory readHistory) {
        contentValues.put("`bookId`", readHistory.bookId);
        contentValues.put("`comBookId`", readHistory.comBookId);
        contentValues.put("`title`", readHistory.title);
        contentValues.put("`cover`", readHistory.cover);
        contentValues.put("`chapterTitle`", readHistory.chapterTitle);
        contentValues.put("`chapterPos`", readHistory.chapterPos);
        contentValues.put("`readTime`", readHistory.readTime);
    }
    @Override
    public final void bindToStatement(DatabaseStatement statement, ReadHistory readHistory) {
        // Start 0 puts bookId on placeholder 1; with no generated column ahead of it, the compiled
        // insert needs no shift.
        bindToInsertStatement(statement, readHistory, 0);
    }
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ReadHistory readHistory, int start) {
        statement.bindStringOrNull(start + 1, readHistory.bookId);
        statement.bindStringOrNull(start + 2, readHistory.comBookId);
        statement.bindStringOrNull(start + 3, readHistory.title);
        statement.bindStringOrNull(start + 4, readHistory.cover);
        statement.bindStringOrNull(start + 5, readHistory.chapterTitle);
        // chapterPos is an int that bindLong widens to long.
        statement.bindLong(start + 6, readHistory.chapterPos);
        statement.bindLong(start + 7, readHistory.readTime);
    }
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ReadHistory readHistory) {
        // The SET list takes placeholders 1 to 7 and the WHERE key takes 8. Both bind the model's
        // current bookId, so an update rewrites only the row that already has this bookId and
        // never gives a row a new key.
        statement.bindStringOrNull(1, readHistory.bookId);
        statement.bindStringOrNull(2, readHistory.comBookId);
        statement.bindStringOrNull(3, readHistory.title);
        statement.bindStringOrNull(4, readHistory.cover);
        statement.bindStringOrNull(5, readHistory.chapterTitle);
        statement.bindLong(6, readHistory.chapterPos);
        statement.bindLong(7, readHistory.readTime);
        statement.bindStringOrNull(8, readHistory.bookId);
    }
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ReadHistory readHistory) {
        statement.bindStringOrNull(1, readHistory.bookId);
    }
    @Override
    public final String getCreationQuery() {
        // The primary key on bookId allows one row per non-null bookId; IF NOT EXISTS leaves a
        // table that already exists unchanged.
        return "CREATE TABLE IF NOT EXISTS `ReadHistory`(`bookId` TEXT, `comBookId` TEXT, `title` TEXT, `cover` TEXT, `chapterTitle` TEXT, `chapterPos` INTEGER, `readTime` INTEGER, PRIMARY KEY(`bookId`))";
    }
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
    @Override
    public final void loadFromCursor(FlowCursor cursor, ReadHistory readHistory) {
        readHistory.bookId = cursor.getStringOrDefault("bookId");
        readHistory.comBookId = cursor.getStringOrDefault("comBookId");
        readHistory.title = cursor.getStringOrDefault("title");
        readHistory.cover = cursor.getStringOrDefault("cover");
        readHistory.chapterTitle = cursor.getStringOrDefault("chapterTitle");
        // A NULL chapterPos or readTime column reads as 0.
        readHistory.chapterPos = cursor.getIntOrDefault("chapterPos");
        readHistory.readTime = cursor.getLongOrDefault("readTime");
        // A new BookInfo is made on every load, so each loaded ReadHistory has its own instance.
        // Only book_id, com_book_id, title and cover are set; every other BookInfo field keeps
        // what its constructor gives it.
        BookInfo bookInfo = new BookInfo();
        bookInfo.book_id = readHistory.bookId;
        bookInfo.com_book_id = readHistory.comBookId;
        bookInfo.title = readHistory.title;
        bookInfo.cover = readHistory.cover;
        readHistory.bookInfo = bookInfo;
    }
    @Override
    public final boolean exists(ReadHistory readHistory, DatabaseWrapper wrapper) {
        // There is no guard on the key, so every call runs one count query on the model's bookId.
        return SQLite.selectCountOf().from(ReadHistory.class).where(getPrimaryConditionClause(readHistory)).hasData(wrapper);
    }
    @Override
    public final OperatorGroup getPrimaryConditionClause(ReadHistory readHistory) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key is one column, so a model with bookId b1 matches only the row where bookId = b1.
        clause.and(bookId.eq(readHistory.bookId));
        return clause;
    }
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ReadHistory`(`bookId`,`comBookId`,`title`,`cover`,`chapterTitle`,`chapterPos`,`readTime`) VALUES (?,?,?,?,?,?,?)";
    }
    @Override
    public final String getCompiledStatementQuery() {
        // The same text as getInsertStatementQuery, because there is no auto-increment column to
        // leave out.
        return "INSERT INTO `ReadHistory`(`bookId`,`comBookId`,`title`,`cover`,`chapterTitle`,`chapterPos`,`readTime`) VALUES (?,?,?,?,?,?,?)";
    }
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ReadHistory` SET `bookId`=?,`comBookId`=?,`title`=?,`cover`=?,`chapterTitle`=?,`chapterPos`=?,`readTime`=? WHERE `bookId`=?";
    }
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ReadHistory` WHERE `bookId`=?";
    }
    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so bookId and `bookId` both match; an
        // unknown name throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`bookId`":
                return bookId;
            case "`comBookId`":
                return comBookId;
            case "`title`":
                return title;
            case "`cover`":
                return cover;
            case "`chapterTitle`":
                return chapterTitle;
            case "`chapterPos`":
                return chapterPos;
            case "`readTime`":
                return readTime;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
