/*
 * Checks two presenter rules against StandInServer through a View that records data, errors and
 * onRetry calls. In the rank test, a first page of status 0 also fills an ongoing-list cache in
 * AutoBuyRepository. A page-1 request for status 1 then uses that cache without a request, and the
 * next identical call goes to the server. In the token test, RefreshTokenPresenter keeps an
 * unknown access token when the server answers 10003, and replaces a valid guest token with a new
 * one.
 */
package com.talrenix.pv.presenter;

import static com.talrenix.service.FailRechargeOrderServiceTest.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;

import com.fendalin.baselibrary.base.ExtendedMvpView;
import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.model.BookStore;
import com.github.landerix.user.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import api.ApiConfig;
import c0.ApiCallback;
import e0.UserSession;
import fendalin.server.StandInServer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import x7.AutoBuyRepository;

/** Presenters' own rules, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PresentersThroughServerTest {

    /** Records what a presenter hands its view. */
    static class View<T> implements ExtendedMvpView<T> {
        /**
         * Each list grows by one per call, so tests wait on sizes. retries counts onRetry calls.
         */
        final List<T> data = new ArrayList<>();
        final List<ApiException> errors = new ArrayList<>();
        int retries;

        @Override public void showData(T d) { data.add(d); }
        @Override public void showRequestError(ApiException e) { errors.add(e); }
        @Override public void setLoadingVisible(boolean visible) { }
        @Override public Subject<Lifecycle.Event> getLifecycleSubject() { return PublishSubject.create(); }
        @Override public void hideKeyboard() { }
        @Override public void onRetry() { retries++; }
    }

    @Before
    public void start() throws Exception {
        // Resets process state before each test, ahead of starting the server.
        com.talrenix.fendalin.AppStart.freshProcess();
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    @Test
    public void rankFirstPageOfStatusZeroCachesTheOtherTabsForOneUse() throws Exception {
        RankPresenter presenter = new RankPresenter();
        View<List<? extends BookStore.DataBean>> view = new View<>();
        presenter.attachView(view);

        // Page 1 of status 0, the call that also fills the ongoing cache.
        presenter.getRankBooksV2(1, 0, false);
        await(() -> view.data.size() == 1);
        assertNotNull(AutoBuyRepository.getOngoingRankCache());

        // Status 1, page 1: the cached ongoing list is shown at once, without a request.
        presenter.getRankBooksV2(1, 1, false);
        // There is no await here: the cached list reaches the view during the call, so data
        // already has two entries.
        assertEquals(2, view.data.size());
        // Using the cache clears it.
        assertEquals(null, AutoBuyRepository.getOngoingRankCache());
        for (BookStore.DataBean b : view.data.get(1)) {
            assertEquals(0, b.getFinished());
        }

        // The cache was used up, so the same call now goes to the server (and ends with onRetry).
        int retries = view.retries;
        presenter.getRankBooksV2(1, 1, false);
        // The server path ends in onRetry, so the wait is on the retry count. By then data has its
        // third entry.
        await(() -> view.retries > retries);
        assertEquals(3, view.data.size());
    }

    @Test
    public void refreshTokenKeepsTheTokenOnSessionExpiredAndReplacesItOtherwise() throws Exception {
        // A token the server does not know.
        UserSession.setAccessToken("no-such-token");
        RefreshTokenPresenter presenter = new RefreshTokenPresenter();
        View<AccountInfo> view = new View<>();
        presenter.attachView(view);
        int[] finished = new int[1];

        // The callback runs when the refresh ends, after failure too, and finished counts its
        // runs.
        presenter.refreshToken(() -> finished[0]++);
        await(() -> finished[0] == 1);
        assertEquals(10003, view.errors.get(0).getCode());
        // The error reached the view, and the stored token was left unchanged.
        assertEquals("no-such-token", UserSession.getAccessToken());

        AccountInfo[] guest = new AccountInfo[1];
        // A guest login yields a token the server accepts.
        new LoginPresenter().guestLogin(new ApiCallback<AccountInfo>() {
            @Override
            public void onSuccess(HttpResult result, AccountInfo info) {
                guest[0] = info;
            }
        });
        await(() -> guest[0] != null);
        UserSession.setAccessToken(guest[0].accessToken);

        presenter.refreshToken(() -> finished[0]++);
        await(() -> finished[0] == 2);
        // No new error, and the stored token is now non-empty and differs from the guest's.
        assertEquals(1, view.errors.size());
        assertNotEquals(guest[0].accessToken, UserSession.getAccessToken());
        assertTrue(!UserSession.getAccessToken().isEmpty());
    }
}
