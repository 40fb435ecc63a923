/*
 * Translates between BookInfo objects and the BookInfo SQLite table for DBFlow. The static
 * Property objects name the 19 columns for typed queries, and the bind methods copy fields into
 * ContentValues or into statement placeholders. loadFromCursor copies a row back into an object,
 * and the SQL strings fix how the table is created, inserted into, updated and deleted from. The
 * composite key of book_id and user_id drives the WHERE clauses of update, delete and exists.
 * Column order must stay the same in the creation query, the insert and update strings,
 * ALL_COLUMN_PROPERTIES and every bind method, because placeholders are filled by position.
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
 * Adapter that maps {@link BookInfo} to the {@code BookInfo} table (written in the shape of
 * RechargeFailOrder_Table).
 */
public final class BookInfo_Table extends ModelAdapter<BookInfo> {
    /**
     * Typed column handles; queries such as BookInfo.hasRecord build conditions from these, for
     * example book_id.eq(bookId).
     */
    public static final Property<String> book_id = new Property<>(BookInfo.class, "book_id");
    /**
     * The column is user_id while the model field is userId; the bind and load methods translate
     * between the two by hand.
     */
    public static final Property<String> user_id = new Property<>(BookInfo.class, "user_id");
    public static final Property<String> com_book_id = new Property<>(BookInfo.class, "com_book_id");
    public static final Property<String> title = new Property<>(BookInfo.class, "title");
    public static final Property<String> cover = new Property<>(BookInfo.class, "cover");
    public static final Property<String> intro = new Property<>(BookInfo.class, "intro");
    public static final Property<String> author_name = new Property<>(BookInfo.class, "author_name");
    /**
     * discount and marketing_type are typed Integer because the model fields are boxed and may be
     * null.
     */
    public static final Property<Integer> discount = new Property<>(BookInfo.class, "discount");
    public static final Property<Integer> marketing_type = new Property<>(BookInfo.class, "marketing_type");
    public static final Property<Integer> finished = new Property<>(BookInfo.class, "finished");
    public static final Property<Integer> chapter_count = new Property<>(BookInfo.class, "chapter_count");
    public static final Property<String> first_chapter_id = new Property<>(BookInfo.class, "first_chapter_id");
    public static final Property<String> first_chapter_url = new Property<>(BookInfo.class, "first_chapter_url");
    public static final Property<String> first_chapter_update_time = new Property<>(BookInfo.class, "first_chapter_update_time");
    public static final Property<String> updated = new Property<>(BookInfo.class, "updated");
    public static final Property<String> latest_book_updated = new Property<>(BookInfo.class, "latest_book_updated");
    public static final Property<Integer> shelves_status = new Property<>(BookInfo.class, "shelves_status");
    public static final Property<Integer> isUpdate = new Property<>(BookInfo.class, "isUpdate");
    public static final Property<String> lastRead = new Property<>(BookInfo.class, "lastRead");
    /**
     * Listed in the creation query's column order; getAllColumnProperties returns this one shared
     * array, not a copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{book_id, user_id, com_book_id, title, cover, intro, author_name, discount, marketing_type, finished, chapter_count, first_chapter_id, first_chapter_url, first_chapter_update_time, updated, latest_book_updated, shelves_status, isUpdate, lastRead};
    public BookInfo_Table(DatabaseDefinition holder) {
        super(holder);
    }
    @Override
    public final ModelSaver<BookInfo> createSingleModelSaver() {
        // A plain saver, since the key comes from the object rather than from the database;
        // DBFlow's save calls exists first and updates when the row is there, otherwise inserts.
        return new ModelSaver<>();
    }
    @Override
    public final Class<BookInfo> getModelClass() {
        return BookInfo.class;
    }
    @Override
    public final String getTableName() {
        // Backticks quote the name the same way as in every SQL string below.
        return "`BookInfo`";
    }
    @Override
    public final void bindToContentValues(ContentValues contentValues, BookInfo bookInfo) {
        // With no autoincrement column there is nothing to add beyond the insert values, so both
        // paths fill the same 19 entries.
        bindToInsertValues(contentValues, bookInfo);
    }
    @Override
    public final void bindToInsertValues(ContentValues contentValues, BookInfo bookInfo) {
        contentValues.put("`book_id`", bookInfo.book_id);
        contentValues.put("`user_id`", bookInfo.userId);
        contentValues.put("`com_book_id`", bookInfo.com_book_id);
        contentValues.put("`title`", bookInfo.title);
        contentValues.put("`cover`", bookInfo.cover);
        contentValues.put("`intro`", bookInfo.intro);
        contentValues.put("`author_name`", bookInfo.author_name);
        // A null Integer goes in as a NULL value rather than 0.
        contentValues.put("`discount`", bookInfo.discount);
        contentValues.put("`marketing_type`", bookInfo.marketing_type);
        // Primitive int fields are always written as numbers; an unset one is stored as 0.
        contentValues.put("`finished`", bookInfo.finished);
        contentValues.put("`chapter_count`", bookInfo.chapter_count);
        contentValues.put("`first_chapter_id`", bookInfo.first_chapter_id);
        contentValues.put("`first_chapter_url`", bookInfo.first_chapter_url);
        contentValues.put("`first_chapter_update_time`", bookInfo.first_chapter_update_time);
        contentValues.put("`updated`", bookInfo.updated);
        contentValues.put("`latest_book_updated`", bookInfo.latest_book_updated);
        contentValues.put("`shelves_status`", bookInfo.shelves_status);
        contentValues.put("`isUpdate`", bookInfo.isUpdate);
        contentValues.put("`lastRead`", bookInfo.lastRead);
    }
    @Override
    public final void bindToStatement(DatabaseStatement statement, BookInfo bookInfo) {
        // Start 0 places book_id at placeholder 1 and lastRead at 19, matching the 19 question
        // marks of the insert strings.
        bindToInsertStatement(statement, bookInfo, 0);
    }
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BookInfo bookInfo, int start) {
        // Each placeholder is start plus a fixed offset, so a caller can bind this row into a
        // later slice of a larger statement; with start 19, book_id lands at 20.
        statement.bindStringOrNull(start + 1, bookInfo.book_id);
        statement.bindStringOrNull(start + 2, bookInfo.userId);
        statement.bindStringOrNull(start + 3, bookInfo.com_book_id);
        statement.bindStringOrNull(start + 4, bookInfo.title);
        statement.bindStringOrNull(start + 5, bookInfo.cover);
        statement.bindStringOrNull(start + 6, bookInfo.intro);
        statement.bindStringOrNull(start + 7, bookInfo.author_name);
        // bindNumberOrNull binds NULL for a null Integer; the int fields use bindLong, which
        // widens them.
        statement.bindNumberOrNull(start + 8, bookInfo.discount);
        statement.bindNumberOrNull(start + 9, bookInfo.marketing_type);
        statement.bindLong(start + 10, bookInfo.finished);
        statement.bindLong(start + 11, bookInfo.chapter_count);
        statement.bindStringOrNull(start + 12, bookInfo.first_chapter_id);
        statement.bindStringOrNull(start + 13, bookInfo.first_chapter_url);
        statement.bindStringOrNull(start + 14, bookInfo.first_chapter_update_time);
        statement.bindStringOrNull(start + 15, bookInfo.updated);
        statement.bindStringOrNull(start + 16, bookInfo.latest_book_updated);
        statement.bindLong(start + 17, bookInfo.shelves_status);
        statement.bindLong(start + 18, bookInfo.isUpdate);
        statement.bindStringOrNull(start + 19, bookInfo.lastRead);
    }
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BookInfo bookInfo) {
        // Placeholders 1 to 19 feed the SET list in column order, then 20 and 21 feed the WHERE
        // key.
        statement.bindStringOrNull(1, bookInfo.book_id);
        statement.bindStringOrNull(2, bookInfo.userId);
        statement.bindStringOrNull(3, bookInfo.com_book_id);
        statement.bindStringOrNull(4, bookInfo.title);
        statement.bindStringOrNull(5, bookInfo.cover);
        statement.bindStringOrNull(6, bookInfo.intro);
        statement.bindStringOrNull(7, bookInfo.author_name);
        statement.bindNumberOrNull(8, bookInfo.discount);
        statement.bindNumberOrNull(9, bookInfo.marketing_type);
        statement.bindLong(10, bookInfo.finished);
        statement.bindLong(11, bookInfo.chapter_count);
        statement.bindStringOrNull(12, bookInfo.first_chapter_id);
        statement.bindStringOrNull(13, bookInfo.first_chapter_url);
        statement.bindStringOrNull(14, bookInfo.first_chapter_update_time);
        statement.bindStringOrNull(15, bookInfo.updated);
        statement.bindStringOrNull(16, bookInfo.latest_book_updated);
        statement.bindLong(17, bookInfo.shelves_status);
        statement.bindLong(18, bookInfo.isUpdate);
        statement.bindStringOrNull(19, bookInfo.lastRead);
        // The WHERE key comes from the object's current book_id and userId, so the row updated is
        // the one those values name at the time of the call.
        statement.bindStringOrNull(20, bookInfo.book_id);
        statement.bindStringOrNull(21, bookInfo.userId);
    }
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BookInfo bookInfo) {
        // Same key order as the DELETE string: book_id first, then user_id.
        statement.bindStringOrNull(1, bookInfo.book_id);
        statement.bindStringOrNull(2, bookInfo.userId);
    }
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched; the PRIMARY KEY pair allows one row
        // per book per user.
        return "CREATE TABLE IF NOT EXISTS `BookInfo`(`book_id` TEXT, `user_id` TEXT, `com_book_id` TEXT, `title` TEXT, `cover` TEXT, `intro` TEXT, `author_name` TEXT, `discount` INTEGER, `marketing_type` INTEGER, `finished` INTEGER, `chapter_count` INTEGER, `first_chapter_id` TEXT, `first_chapter_url` TEXT, `first_chapter_update_time` TEXT, `updated` TEXT, `latest_book_updated` TEXT, `shelves_status` INTEGER, `isUpdate` INTEGER, `lastRead` TEXT, PRIMARY KEY(`book_id`, `user_id`))";
    }
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
    @Override
    public final void loadFromCursor(FlowCursor cursor, BookInfo bookInfo) {
        // getStringOrDefault yields null when the column is NULL or absent from the cursor's
        // projection.
        bookInfo.book_id = cursor.getStringOrDefault("book_id");
        bookInfo.userId = cursor.getStringOrDefault("user_id");
        bookInfo.com_book_id = cursor.getStringOrDefault("com_book_id");
        bookInfo.title = cursor.getStringOrDefault("title");
        bookInfo.cover = cursor.getStringOrDefault("cover");
        bookInfo.intro = cursor.getStringOrDefault("intro");
        bookInfo.author_name = cursor.getStringOrDefault("author_name");
        // The explicit null default turns a NULL column into a null Integer, replacing the field's
        // initial 0.
        bookInfo.discount = cursor.getIntOrDefault("discount", (Integer) null);
        bookInfo.marketing_type = cursor.getIntOrDefault("marketing_type", (Integer) null);
        // Without an explicit default, a NULL column becomes 0 for these int fields.
        bookInfo.finished = cursor.getIntOrDefault("finished");
        bookInfo.chapter_count = cursor.getIntOrDefault("chapter_count");
        bookInfo.first_chapter_id = cursor.getStringOrDefault("first_chapter_id");
        bookInfo.first_chapter_url = cursor.getStringOrDefault("first_chapter_url");
        bookInfo.first_chapter_update_time = cursor.getStringOrDefault("first_chapter_update_time");
        bookInfo.updated = cursor.getStringOrDefault("updated");
        bookInfo.latest_book_updated = cursor.getStringOrDefault("latest_book_updated");
        bookInfo.shelves_status = cursor.getIntOrDefault("shelves_status");
        bookInfo.isUpdate = cursor.getIntOrDefault("isUpdate");
        bookInfo.lastRead = cursor.getStringOrDefault("lastRead");
    }
    @Override
    public final boolean exists(BookInfo bookInfo, DatabaseWrapper wrapper) {
        // Counts rows matching the object's key; hasData reports whether that count is above zero,
        // which the saver uses to choose update over insert.
        return SQLite.selectCountOf().from(BookInfo.class).where(getPrimaryConditionClause(bookInfo)).hasData(wrapper);
    }
    @Override
    public final OperatorGroup getPrimaryConditionClause(BookInfo bookInfo) {
        // Both key columns are and-combined, giving the same filter as the WHERE of the update and
        // delete strings.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(book_id.eq(bookInfo.book_id));
        clause.and(user_id.eq(bookInfo.userId));
        return clause;
    }
    @Override
    public final String getInsertStatementQuery() {
        // Every column, the key included, is listed because the object supplies all values; the
        // compiled form below is therefore the same string.
        return "INSERT INTO `BookInfo`(`book_id`,`user_id`,`com_book_id`,`title`,`cover`,`intro`,`author_name`,`discount`,`marketing_type`,`finished`,`chapter_count`,`first_chapter_id`,`first_chapter_url`,`first_chapter_update_time`,`updated`,`latest_book_updated`,`shelves_status`,`isUpdate`,`lastRead`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BookInfo`(`book_id`,`user_id`,`com_book_id`,`title`,`cover`,`intro`,`author_name`,`discount`,`marketing_type`,`finished`,`chapter_count`,`first_chapter_id`,`first_chapter_url`,`first_chapter_update_time`,`updated`,`latest_book_updated`,`shelves_status`,`isUpdate`,`lastRead`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    @Override
    public final String getUpdateStatementQuery() {
        // SET rewrites the key columns too, with the same values the WHERE clause matches, so the
        // key stays as it was.
        return "UPDATE `BookInfo` SET `book_id`=?,`user_id`=?,`com_book_id`=?,`title`=?,`cover`=?,`intro`=?,`author_name`=?,`discount`=?,`marketing_type`=?,`finished`=?,`chapter_count`=?,`first_chapter_id`=?,`first_chapter_url`=?,`first_chapter_update_time`=?,`updated`=?,`latest_book_updated`=?,`shelves_status`=?,`isUpdate`=?,`lastRead`=? WHERE `book_id`=? AND `user_id`=?";
    }
    @Override
    public final String getDeleteStatementQuery() {
        // Removes at most one row, the one with the object's book and user ids.
        return "DELETE FROM `BookInfo` WHERE `book_id`=? AND `user_id`=?";
    }
    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so both "title" and "`title`" reach the
        // case below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`book_id`":
                return book_id;
            case "`user_id`":
                return user_id;
            case "`com_book_id`":
                return com_book_id;
            case "`title`":
                return title;
            case "`cover`":
                return cover;
            case "`intro`":
                return intro;
            case "`author_name`":
                return author_name;
            case "`discount`":
                return discount;
            case "`marketing_type`":
                return marketing_type;
            case "`finished`":
                return finished;
            case "`chapter_count`":
                return chapter_count;
            case "`first_chapter_id`":
                return first_chapter_id;
            case "`first_chapter_url`":
                return first_chapter_url;
            case "`first_chapter_update_time`":
                return first_chapter_update_time;
            case "`updated`":
                return updated;
            case "`latest_book_updated`":
                return latest_book_updated;
            case "`shelves_status`":
                return shelves_status;
            case "`isUpdate`":
                return isUpdate;
            case "`lastRead`":
                return lastRead;
            default:
                // Any name that is not one of the 19 columns, such as tags or rating, ends here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
