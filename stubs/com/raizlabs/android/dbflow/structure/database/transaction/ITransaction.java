/* Stands in for DBFlow 4's ITransaction (see FlowManager). */
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Work run inside DatabaseDefinition.executeTransaction. */
public interface ITransaction {
    void execute(DatabaseWrapper databaseWrapper);
}
