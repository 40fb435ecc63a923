package com.github.landerix.operation;

import com.github.landerix.model.BookStore;

import java.util.List;

/** A ranking answer: the requested list and the ongoing and completed lists for caching. */
public class RankListBean {
    /**
     * Nothing here initializes any of the three lists, so each can be null.
     */
    public List<BookStore.DataBean> booksList;
    public List<BookStore.DataBean> onGoingList;
    public List<BookStore.DataBean> completeList;
}
