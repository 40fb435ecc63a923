/*
 * Translates between BookMark objects and the BookMark SQLite table for DBFlow, where id is an
 * autoincrement primary key. There are two insert forms. getInsertStatementQuery leaves id out so
 * SQLite assigns it, and bindToInsertStatement with start 0 fills its seven placeholders.
 * getCompiledStatementQuery includes id and is filled by bindToStatement, which binds id first and
 * shifts the rest by one. After an insert the new id is written back to the object through
 * updateAutoIncrement. Update, delete and exists all locate the row by id alone.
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
 * Adapter that maps {@link BookMark} to the {@code BookMark} table (written in the shape of
 * RechargeFailOrder_Table).
 */
public final class BookMark_Table extends ModelAdapter<BookMark> {
    /**
     * Long, because id stays null until the database assigns one.
     */
    public static final Property<Long> id = new Property<>(BookMark.class, "id");
    public static final Property<String> bookId = new Property<>(BookMark.class, "bookId");
    public static final Property<String> chapterId = new Property<>(BookMark.class, "chapterId");
    public static final Property<String> chapterTitle = new Property<>(BookMark.class, "chapterTitle");
    public static final Property<String> content = new Property<>(BookMark.class, "content");
    public static final Property<Integer> startElement = new Property<>(BookMark.class, "startElement");
    public static final Property<Integer> endElement = new Property<>(BookMark.class, "endElement");
    public static final Property<Long> time = new Property<>(BookMark.class, "time");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, bookId, chapterId, chapterTitle, content, startElement, endElement, time};
    public BookMark_Table(DatabaseDefinition holder) {
        super(holder);
    }
    @Override
    public final ModelSaver<BookMark> createSingleModelSaver() {
        // The autoincrement saver inserts without an id and then stores the database's new row id
        // on the object.
        return new AutoIncrementModelSaver<>();
    }
    @Override
    public final Class<BookMark> getModelClass() {
        return BookMark.class;
    }
    @Override
    public final String getTableName() {
        return "`BookMark`";
    }
    @Override
    public final void bindToContentValues(ContentValues contentValues, BookMark bookMark) {
        // The ContentValues path includes id, put ahead of the seven values shared with the insert
        // path.
        contentValues.put("`id`", bookMark.id);
        bindToInsertValues(contentValues, bookMark);
    }
    @Override
    public final void bindToInsertValues(ContentValues contentValues, BookMark bookMark) {
        contentValues.put("`bookId`", bookMark.bookId);
        contentValues.put("`chapterId`", bookMark.chapterId);
        contentValues.put("`chapterTitle`", bookMark.chapterTitle);
        contentValues.put("`content`", bookMark.content);
        contentValues.put("`startElement`", bookMark.startElement);
        contentValues.put("`endElement`", bookMark.endElement);
        contentValues.put("`time`", bookMark.time);
    }
    @Override
    public final void bindToStatement(DatabaseStatement statement, BookMark bookMark) {
        // id takes placeholder 1, and start 1 moves bookId to 2 through time at 8, the eight
        // placeholders of the compiled insert.
        statement.bindNumberOrNull(1, bookMark.id);
        bindToInsertStatement(statement, bookMark, 1);
    }
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BookMark bookMark, int start) {
        // With start 0, bookId binds at 1 and time at 7, the seven placeholders of the insert that
        // leaves id out.
        statement.bindStringOrNull(start + 1, bookMark.bookId);
        statement.bindStringOrNull(start + 2, bookMark.chapterId);
        statement.bindStringOrNull(start + 3, bookMark.chapterTitle);
        statement.bindStringOrNull(start + 4, bookMark.content);
        // The int offsets are widened to long for the INTEGER column.
        statement.bindLong(start + 5, bookMark.startElement);
        statement.bindLong(start + 6, bookMark.endElement);
        statement.bindLong(start + 7, bookMark.time);
    }
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BookMark bookMark) {
        statement.bindNumberOrNull(1, bookMark.id);
        statement.bindStringOrNull(2, bookMark.bookId);
        statement.bindStringOrNull(3, bookMark.chapterId);
        statement.bindStringOrNull(4, bookMark.chapterTitle);
        statement.bindStringOrNull(5, bookMark.content);
        statement.bindLong(6, bookMark.startElement);
        statement.bindLong(7, bookMark.endElement);
        statement.bindLong(8, bookMark.time);
        // Placeholder 9 is the WHERE id; 1 to 8 are the SET list, which rewrites id with the same
        // value.
        statement.bindNumberOrNull(9, bookMark.id);
    }
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BookMark bookMark) {
        // A null id binds NULL, and id = NULL matches no row in SQL.
        statement.bindNumberOrNull(1, bookMark.id);
    }
    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before, so a deleted
        // bookmark's id is not reused.
        return "CREATE TABLE IF NOT EXISTS `BookMark`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bookId` TEXT, `chapterId` TEXT, `chapterTitle` TEXT, `content` TEXT, `startElement` INTEGER, `endElement` INTEGER, `time` INTEGER)";
    }
    @Override
    public final void updateAutoIncrement(BookMark bookMark, Number number) {
        // number is the row id the insert returned.
        bookMark.id = number.longValue();
    }
    @Override
    public final Number getAutoIncrementingId(BookMark bookMark) {
        // Null until an id is assigned or loaded.
        return bookMark.id;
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
    public final void loadFromCursor(FlowCursor cursor, BookMark bookMark) {
        // A NULL id loads as null; the int and long columns below fall back to 0.
        bookMark.id = cursor.getLongOrDefault("id", (Long) null);
        bookMark.bookId = cursor.getStringOrDefault("bookId");
        bookMark.chapterId = cursor.getStringOrDefault("chapterId");
        bookMark.chapterTitle = cursor.getStringOrDefault("chapterTitle");
        bookMark.content = cursor.getStringOrDefault("content");
        bookMark.startElement = cursor.getIntOrDefault("startElement");
        bookMark.endElement = cursor.getIntOrDefault("endElement");
        bookMark.time = cursor.getLongOrDefault("time");
    }
    @Override
    public final boolean exists(BookMark bookMark, DatabaseWrapper wrapper) {
        // Returns false at once for an id of 0 or below, for example id = 0, without running a
        // query; a null or positive id runs the count query, and a null id matches nothing there.
        return ((bookMark.id != null && bookMark.id > 0) || bookMark.id == null)
                && SQLite.selectCountOf().from(BookMark.class).where(getPrimaryConditionClause(bookMark)).hasData(wrapper);
    }
    @Override
    public final OperatorGroup getPrimaryConditionClause(BookMark bookMark) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key is id alone, so two bookmarks with identical content are still separate rows.
        clause.and(id.eq(bookMark.id));
        return clause;
    }
    @Override
    public final String getInsertStatementQuery() {
        // id is absent here, so SQLite assigns the next value.
        return "INSERT INTO `BookMark`(`bookId`,`chapterId`,`chapterTitle`,`content`,`startElement`,`endElement`,`time`) VALUES (?,?,?,?,?,?,?)";
    }
    @Override
    public final String getCompiledStatementQuery() {
        // Unlike the string above, this one names id, so an id that is set is written as given.
        return "INSERT INTO `BookMark`(`id`,`bookId`,`chapterId`,`chapterTitle`,`content`,`startElement`,`endElement`,`time`) VALUES (?,?,?,?,?,?,?,?)";
    }
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BookMark` SET `id`=?,`bookId`=?,`chapterId`=?,`chapterTitle`=?,`content`=?,`startElement`=?,`endElement`=?,`time`=? WHERE `id`=?";
    }
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BookMark` WHERE `id`=?";
    }
    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets "time" and "`time`" reach the same case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`bookId`":
                return bookId;
            case "`chapterId`":
                return chapterId;
            case "`chapterTitle`":
                return chapterTitle;
            case "`content`":
                return content;
            case "`startElement`":
                return startElement;
            case "`endElement`":
                return endElement;
            case "`time`":
                return time;
            default:
                // Names outside the eight columns throw.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
