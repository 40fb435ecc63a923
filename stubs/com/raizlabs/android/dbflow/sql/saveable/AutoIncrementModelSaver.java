/* Stands in for DBFlow 4's AutoIncrementModelSaver (see config.FlowManager). */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * For tables with an AUTOINCREMENT key: a model without a key (null or 0) is inserted without it,
 * and the key SQLite assigns is written back to the model.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    @Override
    protected long insertRow(T model, DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = getModelAdapter();
        boolean hasKey = adapter.hasAutoIncrement(model);
        DatabaseStatement statement = wrapper.compileStatement(hasKey ? adapter.getCompiledStatementQuery() : adapter.getInsertStatementQuery());
        long id;
        try {
            if (hasKey) {
                adapter.bindToStatement(statement, model);
            } else {
                adapter.bindToInsertStatement(statement, model);
            }
            id = statement.executeInsert();
        } finally {
            statement.close();
        }
        if (id > INSERT_FAILED) {
            adapter.updateAutoIncrement(model, id);
        }
        return id;
    }
}
