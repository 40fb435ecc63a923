/*
 * Maps BookChapter objects to rows of the BookChapter table for DBFlow. The static Property fields
 * name the eleven columns for queries. The adapter methods turn a chapter into bound statement
 * arguments or ContentValues, and back from a cursor. The row key is the pair book_id and
 * chapter_id, so the primary condition clause, exists, the update WHERE and the delete statement
 * all match on both. The bind methods must keep the column order of the SQL strings below;
 * reordering one without the other puts values in the wrong columns.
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
 * Adapter that maps {@link BookChapter} to the {@code BookChapter} table (written in the shape of
 * RechargeFailOrder_Table).
 */
public final class BookChapter_Table extends ModelAdapter<BookChapter> {
    /**
     * Property names are bare column names; getProperty also accepts the backtick-quoted form, so
     * both spellings reach these same objects.
     */
    public static final Property<String> book_id = new Property<>(BookChapter.class, "book_id");
    public static final Property<String> chapter_id = new Property<>(BookChapter.class, "chapter_id");
    public static final Property<String> cid = new Property<>(BookChapter.class, "cid");
    public static final Property<String> com_book_id = new Property<>(BookChapter.class, "com_book_id");
    /**
     * Column chapter_index is read from and written to the model field index, not a field of the
     * same name.
     */
    public static final Property<Integer> chapter_index = new Property<>(BookChapter.class, "chapter_index");
    public static final Property<String> title = new Property<>(BookChapter.class, "title");
    public static final Property<String> url = new Property<>(BookChapter.class, "url");
    public static final Property<String> update_time = new Property<>(BookChapter.class, "update_time");
    public static final Property<Integer> need_pay = new Property<>(BookChapter.class, "need_pay");
    /**
     * Stored as INTEGER 1 or 0; see the bind and load methods.
     */
    public static final Property<Boolean> free = new Property<>(BookChapter.class, "free");
    public static final Property<String> price = new Property<>(BookChapter.class, "price");
    /**
     * Same order as the INSERT column list and the bind positions 1 to 11.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{book_id, chapter_id, cid, com_book_id, chapter_index, title, url, update_time, need_pay, free, price};
    /**
     * holder is the database definition this table belongs to, handed to the base adapter.
     */
    public BookChapter_Table(DatabaseDefinition holder) {
        super(holder);
    }
    @Override
    public final ModelSaver<BookChapter> createSingleModelSaver() {
        return new ModelSaver<>();
    }
    @Override
    public final Class<BookChapter> getModelClass() {
        return BookChapter.class;
    }
    @Override
    public final String getTableName() {
        return "`BookChapter`";
    }
    @Override
    public final void bindToContentValues(ContentValues contentValues, BookChapter bookChapter) {
        bindToInsertValues(contentValues, bookChapter);
    }
    @Override
    public final void bindToInsertValues(ContentValues contentValues, BookChapter bookChapter) {
        contentValues.put("`book_id`", bookChapter.book_id);
        contentValues.put("`chapter_id`", bookChapter.chapter_id);
        contentValues.put("`cid`", bookChapter.cid);
        contentValues.put("`com_book_id`", bookChapter.com_book_id);
        // The model field index is written under the chapter_index column.
        contentValues.put("`chapter_index`", bookChapter.index);
        contentValues.put("`title`", bookChapter.title);
        contentValues.put("`url`", bookChapter.url);
        contentValues.put("`update_time`", bookChapter.update_time);
        contentValues.put("`need_pay`", bookChapter.need_pay);
        // Booleans go in as 1 for true and 0 for false, matching the INTEGER column.
        contentValues.put("`free`", bookChapter.free ? 1 : 0);
        contentValues.put("`price`", bookChapter.price);
    }
    @Override
    public final void bindToStatement(DatabaseStatement statement, BookChapter bookChapter) {
        // Uses offset 0, so arguments land at positions 1 to 11 of the insert query.
        bindToInsertStatement(statement, bookChapter, 0);
    }
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BookChapter bookChapter, int start) {
        // bindStringOrNull binds SQL NULL when the field is null.
        statement.bindStringOrNull(start + 1, bookChapter.book_id);
        statement.bindStringOrNull(start + 2, bookChapter.chapter_id);
        statement.bindStringOrNull(start + 3, bookChapter.cid);
        statement.bindStringOrNull(start + 4, bookChapter.com_book_id);
        statement.bindLong(start + 5, bookChapter.index);
        statement.bindStringOrNull(start + 6, bookChapter.title);
        statement.bindStringOrNull(start + 7, bookChapter.url);
        statement.bindStringOrNull(start + 8, bookChapter.update_time);
        statement.bindLong(start + 9, bookChapter.need_pay);
        statement.bindLong(start + 10, bookChapter.free ? 1 : 0);
        statement.bindStringOrNull(start + 11, bookChapter.price);
    }
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BookChapter bookChapter) {
        statement.bindStringOrNull(1, bookChapter.book_id);
        statement.bindStringOrNull(2, bookChapter.chapter_id);
        statement.bindStringOrNull(3, bookChapter.cid);
        statement.bindStringOrNull(4, bookChapter.com_book_id);
        statement.bindLong(5, bookChapter.index);
        statement.bindStringOrNull(6, bookChapter.title);
        statement.bindStringOrNull(7, bookChapter.url);
        statement.bindStringOrNull(8, bookChapter.update_time);
        statement.bindLong(9, bookChapter.need_pay);
        statement.bindLong(10, bookChapter.free ? 1 : 0);
        statement.bindStringOrNull(11, bookChapter.price);
        // The key is read again from the same object for the WHERE clause.
        statement.bindStringOrNull(12, bookChapter.book_id);
        statement.bindStringOrNull(13, bookChapter.chapter_id);
    }
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BookChapter bookChapter) {
        // Two arguments, matching the two placeholders of getDeleteStatementQuery.
        statement.bindStringOrNull(1, bookChapter.book_id);
        statement.bindStringOrNull(2, bookChapter.chapter_id);
    }
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched. The composite primary key allows one
        // row per book and chapter pair.
        return "CREATE TABLE IF NOT EXISTS `BookChapter`(`book_id` TEXT, `chapter_id` TEXT, `cid` TEXT, `com_book_id` TEXT, `chapter_index` INTEGER, `title` TEXT, `url` TEXT, `update_time` TEXT, `need_pay` INTEGER, `free` INTEGER, `price` TEXT, PRIMARY KEY(`book_id`, `chapter_id`))";
    }
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
    @Override
    public final void loadFromCursor(FlowCursor cursor, BookChapter bookChapter) {
        // Columns are looked up by name, so the cursor's column order doesn't matter. An absent or
        // null column gives the cursor's default value.
        bookChapter.book_id = cursor.getStringOrDefault("book_id");
        bookChapter.chapter_id = cursor.getStringOrDefault("chapter_id");
        bookChapter.cid = cursor.getStringOrDefault("cid");
        bookChapter.com_book_id = cursor.getStringOrDefault("com_book_id");
        bookChapter.index = cursor.getIntOrDefault("chapter_index");
        bookChapter.title = cursor.getStringOrDefault("title");
        bookChapter.url = cursor.getStringOrDefault("url");
        bookChapter.update_time = cursor.getStringOrDefault("update_time");
        bookChapter.need_pay = cursor.getIntOrDefault("need_pay");
        // Reads back the 1 or 0 written by the bind methods.
        bookChapter.free = cursor.getBooleanOrDefault("free");
        bookChapter.price = cursor.getStringOrDefault("price");
    }
    @Override
    public final boolean exists(BookChapter bookChapter, DatabaseWrapper wrapper) {
        // Asks whether a row with this chapter's key is present, using the clause from
        // getPrimaryConditionClause.
        return SQLite.selectCountOf().from(BookChapter.class).where(getPrimaryConditionClause(bookChapter)).hasData(wrapper);
    }
    @Override
    public final OperatorGroup getPrimaryConditionClause(BookChapter bookChapter) {
        // Both parts of the key are required; matching on book_id alone would hit every chapter of
        // the book.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(book_id.eq(bookChapter.book_id));
        clause.and(chapter_id.eq(bookChapter.chapter_id));
        return clause;
    }
    @Override
    public final String getInsertStatementQuery() {
        // A plain INSERT, so a second row with an existing book_id and chapter_id pair breaks the
        // primary key instead of replacing the row.
        return "INSERT INTO `BookChapter`(`book_id`,`chapter_id`,`cid`,`com_book_id`,`chapter_index`,`title`,`url`,`update_time`,`need_pay`,`free`,`price`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
    @Override
    public final String getCompiledStatementQuery() {
        // Same text as the insert query, so both take arguments 1 to 11 in the same order.
        return "INSERT INTO `BookChapter`(`book_id`,`chapter_id`,`cid`,`com_book_id`,`chapter_index`,`title`,`url`,`update_time`,`need_pay`,`free`,`price`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BookChapter` SET `book_id`=?,`chapter_id`=?,`cid`=?,`com_book_id`=?,`chapter_index`=?,`title`=?,`url`=?,`update_time`=?,`need_pay`=?,`free`=?,`price`=? WHERE `book_id`=? AND `chapter_id`=?";
    }
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BookChapter` WHERE `book_id`=? AND `chapter_id`=?";
    }
    @Override
    public final Property getProperty(String columnName) {
        // Accepts a name with or without backticks: "title" becomes "`title`" and "`title`" stays
        // as it is, so both reach the same case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`book_id`":
                return book_id;
            case "`chapter_id`":
                return chapter_id;
            case "`cid`":
                return cid;
            case "`com_book_id`":
                return com_book_id;
            case "`chapter_index`":
                return chapter_index;
            case "`title`":
                return title;
            case "`url`":
                return url;
            case "`update_time`":
                return update_time;
            case "`need_pay`":
                return need_pay;
            case "`free`":
                return free;
            case "`price`":
                return price;
            default:
                // Any name outside these eleven columns, such as a column of another table, ends
                // here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
