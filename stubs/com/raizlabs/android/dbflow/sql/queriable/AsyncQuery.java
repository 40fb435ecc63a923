/* Stands in for DBFlow 4's AsyncQuery (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.queriable;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a query on the database thread and hands the rows to the callback on the main thread. */
public class AsyncQuery<T> {
    /**
     * Queries run on this class's own daemon thread, while DBFlow queues them through its
     * transaction manager.
     */
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
        thread.setDaemon(true);
        return thread;
    });

    private final Where<T> query;
    private QueryTransaction.QueryResultListCallback<T> listCallback;
    private QueryTransaction.QueryResultSingleCallback<T> singleCallback;

    public AsyncQuery(Where<T> query) {
        this.query = query;
    }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) {
        this.listCallback = callback;
        return this;
    }

    public AsyncQuery<T> querySingleResultCallback(QueryTransaction.QueryResultSingleCallback<T> callback) {
        this.singleCallback = callback;
        return this;
    }

    public void execute() {
        final QueryResultHolder holder = new QueryResultHolder();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        QUEUE.execute(() -> {
            QueryTransaction transaction = new QueryTransaction(query);
            if (listCallback != null) {
                holder.result = query.queryList();
                mainHandler.post(() -> listCallback.onListQueryResult(transaction, holder.result));
            }
            if (singleCallback != null) {
                holder.single = query.querySingle();
                mainHandler.post(() -> singleCallback.onSingleQueryResult(transaction, holder.single));
            }
        });
    }

    private final class QueryResultHolder {
        List<T> result;
        T single;
    }
}
