package com.talrenix.ui.main.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.database.DataBaseManager;
import com.github.landerix.database.table.BookInfo;
import com.talrenix.fendalin.R;
import com.talrenix.reader.reading.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 7: a saved read-history row is listed, and a tap opens that book in the reader. */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryActivityTest {
    @Test
    public void listsHistoryAndTapOpensReader() {
        BookInfo book = new BookInfo();
        book.book_id = "1U1001";
        book.title = "The Lighthouse Keeper's Daughter";
        book.cover = "";
        DataBaseManager.getInstance().saveReadHistory(book, "Chapter 3", 3);

        ActivityController<ReadHistoryActivity> controller = Robolectric.buildActivity(ReadHistoryActivity.class).setup();
        ReadHistoryActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_read_history);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(book.title, ((TextView) row.itemView.findViewById(R.id.tv_history_title)).getText().toString());

        row.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1U1001", ((BookInfo) started.getParcelableExtra(ReadActivity.bookKey)).book_id);
        controller.pause().stop().destroy();
    }
}
