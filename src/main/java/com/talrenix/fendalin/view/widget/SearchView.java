package com.talrenix.fendalin.view.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Search bar: back button, search box and search button, with the search history kept in a local
 * SQLite table (oldest record first). The search button and the keyboard's search action hand the
 * box's current hint to the page, which decides whether the hint or the typed text is searched,
 * and then record the box's word.
 */
public class SearchView extends LinearLayout {

    public interface OnClickBack {
        void onBack();
    }

    public interface OnClickSearch {
        void onSearch(String hint);
    }

    /**
     * Used by HistoryDb too. Changing the schema needs a new database version, and the upgrade
     * drops all saved history.
     */
    private static final String TABLE = "records";

    private final EditText etSearch;
    private final HistoryDb historyDb;
    private OnClickBack onClickBack;
    private OnClickSearch onClickSearch;

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        historyDb = new HistoryDb(context);
        ImageView ivBack = new ImageView(context);
        ivBack.setImageResource(android.R.drawable.ic_menu_revert);
        ivBack.setOnClickListener(v -> {
            if (onClickBack != null) onClickBack.onBack();
        });
        addView(ivBack);
        etSearch = new EditText(context);
        // Single line, so the keyboard's action key sends the search action instead of starting a
        // new line.
        etSearch.setSingleLine(true);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                // Consumes only the search action. Other actions keep their default handling.
                return true;
            }
            return false;
        });
        addView(etSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView tvSearch = new TextView(context);
        tvSearch.setText(android.R.string.search_go);
        tvSearch.setOnClickListener(v -> search());
        addView(tvSearch);
    }

    /** The page searches first (it may copy the hint into the box); then the box's word is recorded. */
    private void search() {
        // Passes the hint, which is "" when no hint is set, whatever has been typed.
        if (onClickSearch != null) onClickSearch.onSearch(getTextHint());
        saveSearchRecord();
    }

    public void setOnClickBack(OnClickBack onClickBack) {
        this.onClickBack = onClickBack;
    }

    public void setOnClickSearch(OnClickSearch onClickSearch) {
        this.onClickSearch = onClickSearch;
    }

    public EditText getEt_search() {
        return etSearch;
    }

    public String getText() {
        return etSearch.getText().toString();
    }

    public void setText(String text) {
        etSearch.setText(text);
        // Puts the cursor at the end so further typing appends.
        etSearch.setSelection(etSearch.getText().length());
    }

    public String getTextHint() {
        CharSequence hint = etSearch.getHint();
        return hint == null ? "" : hint.toString();
    }

    public void setTextHint(String hint) {
        etSearch.setHint(hint);
    }

    /** Stores the box's trimmed text as the newest record; an earlier equal record is replaced. */
    public void saveSearchRecord() {
        // Blank input stores nothing, and " abc " is stored as "abc".
        String key = getText().trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SQLiteDatabase db = historyDb.getWritableDatabase();
        // Delete then insert gives the word a new, highest _id. It moves to the end of the
        // oldest-first order and is never stored twice.
        db.delete(TABLE, "name = ?", new String[]{key});
        ContentValues values = new ContentValues();
        values.put("name", key);
        db.insert(TABLE, null, values);
    }

    public void deleteRecord(String key) {
        // Matches the exact stored text, with no trimming.
        historyDb.getWritableDatabase().delete(TABLE, "name = ?", new String[]{key});
    }

    public void clearHistory() {
        historyDb.getWritableDatabase().delete(TABLE, null, null);
    }

    /** Records starting with prefix, oldest first, in a cursor with the columns _id and name. */
    public Cursor queryRecords(String prefix) {
        // The caller must close the cursor. An empty prefix matches every record, and % or _ in
        // the prefix still act as LIKE wildcards.
        return historyDb.getReadableDatabase().query(TABLE, new String[]{"_id", "name"},
                "name LIKE ?", new String[]{prefix + "%"}, null, null, "_id ASC");
    }

    public List<String> getHistoryList() {
        List<String> list = new ArrayList<>();
        // The cursor is closed even if reading fails.
        try (Cursor cursor = queryRecords("")) {
            while (cursor.moveToNext()) {
                // Column 1 is name, per the projection in queryRecords.
                list.add(cursor.getString(1));
            }
        }
        return list;
    }

    private static class HistoryDb extends SQLiteOpenHelper {
        HistoryDb(Context context) {
            // Uses the application context so the helper does not hold on to this view's activity.
            super(context.getApplicationContext(), "search_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops all saved history.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
