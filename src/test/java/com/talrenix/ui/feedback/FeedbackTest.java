package com.talrenix.ui.feedback;

import static com.talrenix.service.FailRechargeOrderServiceTest.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.fendalin.baselibrary.request.ApiException;
import com.github.landerix.user.AccountInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talrenix.fendalin.R;
import com.talrenix.pv.presenter.UserPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import api.ApiConfig;
import b7.UserView;
import e0.UserSession;
import fendalin.server.StandInServer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import y6.ApiPaths;

/** Feedback sent from the Me tab's list, a book or a chapter; the list, the detail and the unread dot. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /** The Me tab's unread dot, as UserPresenter reports it. */
    static class MeTab implements UserView {
        /**
         * Null until a count arrives. Tests reset it to null before each request so a stale value
         * cannot satisfy the wait.
         */
        Boolean dot;
        /**
         * Any count above zero means the dot is shown.
         */
        @Override public void onUnreadCountChanged(int len) { dot = len > 0; }
        @Override public void onAccountInfoLoaded(AccountInfo data) { }
        @Override public void showRequestError(ApiException e) { }
        @Override public void setLoadingVisible(boolean visible) { }
        @Override public Subject<Lifecycle.Event> getLifecycleSubject() { return PublishSubject.create(); }
        @Override public void hideKeyboard() { }
        @Override public void onRefreshComplete() { }
    }

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
        // The id and the token are both written with commit(), so they are stored before the first
        // screen sends a request.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, 0).edit()
                .putString(UserSession.KEY_USER_ID, "900001").putString(UserSession.KEY_TOKEN, "t900001").commit();
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    static String post(String path, String... fields) throws Exception {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder().add("account_id", "900001");
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(StandInServer.baseUrl() + path).post(form.build()).build()).execute()) {
            return r.body().string();
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int rows(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        // A list with no adapter yet counts as empty, so waits can start polling before the data
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // The list is measured and laid out at a fixed 1080 by 1920 size so that its view holders
        // exist. A position outside the laid-out rows has no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the problem types, picks the second, fills the form and submits. */
    private static void fillAndSubmit(SendFeedBackActivity send, String text, String contact) throws Exception {
        ViewGroup group = send.findViewById(R.id.problem_group);
        // The problem types load from the server. Once the last child is a FeedbackProblemView,
        // they have been added.
        await(() -> group.getChildAt(group.getChildCount() - 1) instanceof FeedbackProblemView);
        int first = 0;
        // Other views can come before the problem types, so the index of the first problem view is
        // found and the view after it is clicked.
        while (!(group.getChildAt(first) instanceof FeedbackProblemView)) {
            first++;
        }
        group.getChildAt(first + 1).performClick();
        ((EditText) send.findViewById(R.id.title_input)).setText(text);
        ((EditText) send.findViewById(R.id.content_input)).setText(contact);
        send.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void sentFeedbackIsFirstInTheListAndItsDetailShowsTextAndReply() throws Exception {
        // Seeds an older entry so the new one has to appear ahead of it.
        post(ApiPaths.FEEDBACK_SUBMIT, "type_id", "1", "content", "Older note", "contacts", "a@b.c", "from_type", "5");
        FeedBackActivity list = open(FeedBackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        await(() -> rows(list, R.id.feedback_list) == 1);
        list.findViewById(R.id.write_button).performClick();
        SendFeedBackActivity send = open(SendFeedBackActivity.class, shadowOf(list).getNextStartedActivity());
        fillAndSubmit(send, "Chapter 3 repeats a paragraph", "reader@example.com");
        await(send::isFinishing);
        // The list screen stays open and gains the new entry as its second row.
        await(() -> rows(list, R.id.feedback_list) == 2);
        // Reading back the newest entry shows that the second problem type was the one sent.
        assertTrue(post(ApiPaths.FEEDBACK_LIST, "offset", "0", "limit", "1").contains("\"typeName\":\"Chapter content error\""));

        // Position 0 must hold the new entry, which shows the list puts the latest entry first.
        View first = row(list, R.id.feedback_list, 0);
        assertEquals("Chapter 3 repeats a paragraph", ((TextView) first.findViewById(R.id.feedback_content)).getText().toString());
        first.performClick();
        FeedbackDetailActivity detail = open(FeedbackDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("Chapter 3 repeats a paragraph", ((TextView) detail.findViewById(R.id.feedback_item)
                .findViewById(R.id.feedback_content)).getText().toString());
        // The detail's own list holds one row, the reply, and that row must begin with the
        // thank-you text.
        await(() -> rows(detail, R.id.feedback_recycler_view) == 1);
        assertTrue(((TextView) row(detail, R.id.feedback_recycler_view, 0).findViewById(R.id.feedback_content))
                .getText().toString().startsWith("Thank you for your feedback"));
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        SendFeedBackActivity send = open(SendFeedBackActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SendFeedBackActivity.class).putExtra("fromType", 5));
        fillAndSubmit(send, "   ", "reader@example.com");
        // Blank text must not close the screen. A short sleep and an idle give any request time to
        // run before the check.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(send.isFinishing());
        // Reading the list back confirms that nothing was stored for this account.
        assertTrue(post(ApiPaths.FEEDBACK_LIST, "offset", "0", "limit", "10").contains("\"data\":[]"));
    }

    @Test
    public void sentFromAChapterCarriesTheBookAndChapter() throws Exception {
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is opened from a plain activity with book 1U1001 and chapter 1U1001-03, as
        // the reader would open it.
        SendFeedBackActivity.startForChapter(reader, 4, "1U1001", "1U1001-03", 3);
        SendFeedBackActivity send = open(SendFeedBackActivity.class, shadowOf(reader).getNextStartedActivity());
        fillAndSubmit(send, "Typo in the last line", "reader@example.com");
        await(send::isFinishing);
        String sent = post(ApiPaths.FEEDBACK_LIST, "offset", "0", "limit", "1");
        assertTrue(sent, sent.contains("\"book_id\":\"1U1001\"") && sent.contains("\"chapter_id\":\"1U1001-03\""));
    }

    @Test
    public void listPagesTenAtATime() throws Exception {
        // Twelve entries are seeded so the list needs two pages: 10 on the first load and 2 more
        // on load-more.
        for (int i = 1; i <= 12; i++) {
            post(ApiPaths.FEEDBACK_SUBMIT, "type_id", "2", "content", "Note " + i, "contacts", "a@b.c", "from_type", "5");
        }
        FeedBackActivity list = open(FeedBackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        await(() -> rows(list, R.id.feedback_list) == 10);
        SmartRefreshLayout refresh = list.findViewById(R.id.feedback_refresh_layout);
        // The refresh layout is laid out first so it can run its load-more.
        refresh.measure(0, 0);
        refresh.layout(0, 0, 1080, 1920);
        refresh.autoLoadMore();
        await(() -> {
            // Each poll advances the main looper by 50 ms so that delayed tasks posted by the
            // refresh layout get to run.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            return rows(list, R.id.feedback_list) == 12;
        });
    }

    @Test
    public void unreadDotClearsOnceTheReplyIsRead() throws Exception {
        post(ApiPaths.FEEDBACK_SUBMIT, "type_id", "1", "content", "Coins missing", "contacts", "a@b.c", "from_type", "5");
        MeTab me = new MeTab();
        UserPresenter presenter = new UserPresenter();
        presenter.attachView(me);
        presenter.getUnReadFeedback();
        // The seeded entry has an unread reply, so the dot must show.
        await(() -> Boolean.TRUE.equals(me.dot));

        FeedBackActivity list = open(FeedBackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        await(() -> rows(list, R.id.feedback_list) == 1);
        row(list, R.id.feedback_list, 0).performClick();
        FeedbackDetailActivity detail = open(FeedbackDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // After the detail screen has shown the reply, the next count must clear the dot.
        await(() -> rows(detail, R.id.feedback_recycler_view) == 1);
        me.dot = null;
        presenter.getUnReadFeedback();
        await(() -> Boolean.FALSE.equals(me.dot));

        // Support's later reply is unread again.
        StandInServer.answerFeedback("900001", "Your coins are back.");
        // The dot is reset so that only the answer to this request can end the wait.
        me.dot = null;
        presenter.getUnReadFeedback();
        await(() -> Boolean.TRUE.equals(me.dot));
    }
}
