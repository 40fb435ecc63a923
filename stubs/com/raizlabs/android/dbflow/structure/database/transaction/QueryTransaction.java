/* Stands in for DBFlow 4's QueryTransaction (see config.FlowManager). */
package com.raizlabs.android.dbflow.structure.database.transaction;

import java.util.List;

/** A query run off the main thread; its result is delivered on the main thread. */
public class QueryTransaction {
    private final Object query;

    /**
     * Only holds the query; DBFlow's QueryTransaction runs it and calls back.
     */
    public QueryTransaction(Object query) {
        this.query = query;
    }

    public Object getQuery() {
        return query;
    }

    public interface QueryResultListCallback<TResult> {
        void onListQueryResult(QueryTransaction transaction, List<TResult> tResult);
    }

    public interface QueryResultSingleCallback<TResult> {
        void onSingleQueryResult(QueryTransaction transaction, TResult tResult);
    }
}
