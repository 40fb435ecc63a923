/*
 * DBFlow uses this adapter to move ChapterDownloadInfo between objects and SQLite. It asks for the
 * SQL text of create, insert, update and delete, calls the matching bind method to fill that
 * statement's placeholders from a model, and calls loadFromCursor to fill a model from a result
 * row. The id field is the auto-increment primary key, so inserting a model gives it the row id
 * SQLite chose. The static Property fields let queries such as ChapterDownloadInfo.del name
 * columns in a where clause.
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
 * Adapter that maps {@link ChapterDownloadInfo} to the {@code ChapterDownloadInfo} table (written in the shape of
 * RechargeFailOrder_Table).
 */
public final class ChapterDownloadInfo_Table extends ModelAdapter<ChapterDownloadInfo> {
    /**
     * Typed column handles for building queries; each string must equal the column name in the SQL
     * below, or a where clause built from it names a column that does not exist.
     */
    public static final Property<Long> id = new Property<>(ChapterDownloadInfo.class, "id");
    public static final Property<String> userId = new Property<>(ChapterDownloadInfo.class, "userId");
    public static final Property<String> bookId = new Property<>(ChapterDownloadInfo.class, "bookId");
    public static final Property<String> chapterId = new Property<>(ChapterDownloadInfo.class, "chapterId");
    public static final Property<String> chapterName = new Property<>(ChapterDownloadInfo.class, "chapterName");
    public static final Property<String> url = new Property<>(ChapterDownloadInfo.class, "url");
    public static final Property<String> updateTime = new Property<>(ChapterDownloadInfo.class, "updateTime");
    /**
     * Follows the column order of the table definition; getAllColumnProperties returns this same
     * array rather than a copy, so it must not be modified.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userId, bookId, chapterId, chapterName, url, updateTime};
    public ChapterDownloadInfo_Table(DatabaseDefinition holder) {
        super(holder);
    }
    @Override
    public final ModelSaver<ChapterDownloadInfo> createSingleModelSaver() {
        // An auto-increment saver, because id is INTEGER PRIMARY KEY AUTOINCREMENT; it relies on
        // updateAutoIncrement and getAutoIncrementingId below to put the generated key on the
        // model.
        return new AutoIncrementModelSaver<>();
    }
    @Override
    public final Class<ChapterDownloadInfo> getModelClass() {
        return ChapterDownloadInfo.class;
    }
    @Override
    public final String getTableName() {
        return "`ChapterDownloadInfo`";
    }
    @Override
    public final void bindToContentValues(ContentValues contentValues, ChapterDownloadInfo chapterDownloadInfo) {
        // Unlike bindToInsertValues, this set also carries id, so a model whose id is still 0 puts
        // the literal 0 into the key column.
        contentValues.put("`id`", chapterDownloadInfo.id);
        bindToInsertValues(contentValues, chapterDownloadInfo);
    }
    @Override
    public final void bindToInsertValues(ContentValues contentValues, ChapterDownloadInfo chapterDownloadInfo) {
        contentValues.put("`userId`", chapterDownloadInfo.userId);
        contentValues.put("`bookId`", chapterDownloadInfo.bookId);
        contentValues.put("`chapterId`", chapterDownloadInfo.chapterId);
        contentValues.put("`chapterName`", chapterDownloadInfo.chapterName);
        contentValues.put("`url`", chapterDownloadInfo.url);
        contentValues.put("`updateTime`", chapterDownloadInfo.updateTime);
    }
    @Override
    public final void bindToStatement(DatabaseStatement statement, ChapterDownloadInfo chapterDownloadInfo) {
        // id takes placeholder 1 of the seven in getCompiledStatementQuery, and start 1 shifts the
        // other six values to placeholders 2 to 7.
        statement.bindLong(1, chapterDownloadInfo.id);
        bindToInsertStatement(statement, chapterDownloadInfo, 1);
    }
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ChapterDownloadInfo chapterDownloadInfo, int start) {
        // The indexes are start plus 1 through 6. With start 0 they fill the six placeholders of
        // getInsertStatementQuery, which leaves id out so that SQLite assigns it.
        statement.bindStringOrNull(start + 1, chapterDownloadInfo.userId);
        statement.bindStringOrNull(start + 2, chapterDownloadInfo.bookId);
        statement.bindStringOrNull(start + 3, chapterDownloadInfo.chapterId);
        statement.bindStringOrNull(start + 4, chapterDownloadInfo.chapterName);
        statement.bindStringOrNull(start + 5, chapterDownloadInfo.url);
        statement.bindStringOrNull(start + 6, chapterDownloadInfo.updateTime);
    }
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ChapterDownloadInfo chapterDownloadInfo) {
        // Placeholders 1 to 7 are the SET list in column order and 8 is the WHERE key, so id is
        // bound twice; the row updated is the one whose id equals the model's current id.
        statement.bindLong(1, chapterDownloadInfo.id);
        statement.bindStringOrNull(2, chapterDownloadInfo.userId);
        statement.bindStringOrNull(3, chapterDownloadInfo.bookId);
        statement.bindStringOrNull(4, chapterDownloadInfo.chapterId);
        statement.bindStringOrNull(5, chapterDownloadInfo.chapterName);
        statement.bindStringOrNull(6, chapterDownloadInfo.url);
        statement.bindStringOrNull(7, chapterDownloadInfo.updateTime);
        statement.bindLong(8, chapterDownloadInfo.id);
    }
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ChapterDownloadInfo chapterDownloadInfo) {
        statement.bindLong(1, chapterDownloadInfo.id);
    }
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this do nothing when the table already exists, so adding a column
        // here alone does not change a table created earlier.
        return "CREATE TABLE IF NOT EXISTS `ChapterDownloadInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `bookId` TEXT, `chapterId` TEXT, `chapterName` TEXT, `url` TEXT, `updateTime` TEXT)";
    }
    @Override
    public final void updateAutoIncrement(ChapterDownloadInfo chapterDownloadInfo, Number number) {
        // Receives the row id SQLite generated for an insert; longValue turns any Number type into
        // the long field.
        chapterDownloadInfo.id = number.longValue();
    }
    @Override
    public final Number getAutoIncrementingId(ChapterDownloadInfo chapterDownloadInfo) {
        return chapterDownloadInfo.id;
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
    public final void loadFromCursor(FlowCursor cursor, ChapterDownloadInfo chapterDownloadInfo) {
        // Columns are read by name, so their order in the result set does not matter; a NULL id
        // reads as 0 and a NULL text column as null.
        chapterDownloadInfo.id = cursor.getLongOrDefault("id");
        chapterDownloadInfo.userId = cursor.getStringOrDefault("userId");
        chapterDownloadInfo.bookId = cursor.getStringOrDefault("bookId");
        chapterDownloadInfo.chapterId = cursor.getStringOrDefault("chapterId");
        chapterDownloadInfo.chapterName = cursor.getStringOrDefault("chapterName");
        chapterDownloadInfo.url = cursor.getStringOrDefault("url");
        chapterDownloadInfo.updateTime = cursor.getStringOrDefault("updateTime");
    }
    @Override
    public final boolean exists(ChapterDownloadInfo chapterDownloadInfo, DatabaseWrapper wrapper) {
        // An id of 0 or less counts as not stored and returns false before any query. Otherwise
        // one count query checks the key, so a model whose row was deleted elsewhere reports as
        // absent.
        return chapterDownloadInfo.id > 0
                && SQLite.selectCountOf().from(ChapterDownloadInfo.class).where(getPrimaryConditionClause(chapterDownloadInfo)).hasData(wrapper);
    }
    @Override
    public final OperatorGroup getPrimaryConditionClause(ChapterDownloadInfo chapterDownloadInfo) {
        OperatorGroup clause = OperatorGroup.clause();
        // The key is id alone, so the clause is one equality, for example id = 5 for a model whose
        // id is 5.
        clause.and(id.eq(chapterDownloadInfo.id));
        return clause;
    }
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ChapterDownloadInfo`(`userId`,`bookId`,`chapterId`,`chapterName`,`url`,`updateTime`) VALUES (?,?,?,?,?,?)";
    }
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ChapterDownloadInfo`(`id`,`userId`,`bookId`,`chapterId`,`chapterName`,`url`,`updateTime`) VALUES (?,?,?,?,?,?,?)";
    }
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ChapterDownloadInfo` SET `id`=?,`userId`=?,`bookId`=?,`chapterId`=?,`chapterName`=?,`url`=?,`updateTime`=? WHERE `id`=?";
    }
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ChapterDownloadInfo` WHERE `id`=?";
    }
    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks to a bare name, so both id and `id` match the first case;
        // any other name, including a column of another table, throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`userId`":
                return userId;
            case "`bookId`":
                return bookId;
            case "`chapterId`":
                return chapterId;
            case "`chapterName`":
                return chapterName;
            case "`url`":
                return url;
            case "`updateTime`":
                return updateTime;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
