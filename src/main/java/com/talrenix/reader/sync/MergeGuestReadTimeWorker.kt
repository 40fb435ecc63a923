/*
 * Reassigns stored read-time records that have an empty uid to the logged-in user. doWork queries
 * those records and fails when nobody is logged in or none exist. Otherwise it sets each uid to
 * the current user id in memory, then saves every record with update inside one database
 * transaction.
 */
package com.talrenix.reader.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.github.landerix.database.AppDatabase
import com.github.landerix.database.table.ReadTimeRecord
import com.github.landerix.database.table.ReadTimeRecord_Table
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.SQLite as DbQueryBuilder
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import user.UserManager

class MergeGuestReadTimeWorker(
    private val context: Context,
    parameters: WorkerParameters
) :
    CoroutineWorker(context, parameters) {

    private fun updateRecords(
        guestData: MutableList<ReadTimeRecord>,
        databaseWrapper: DatabaseWrapper
    ) {
        for (guestRecord in guestData) {
            guestRecord.update()
        }
    }

    private fun loadRecords() = DbQueryBuilder.select()
        .from(ReadTimeRecord::class.java)
        .where(ReadTimeRecord_Table.uid.eq(""))
        .queryList()

    override suspend fun doWork(): Result {
        // The query runs before the login check, so it happens even when the work then fails.
        val guestData = loadRecords()

        if (!UserManager.getInstance().isLogin || guestData.isEmpty()) {
            return Result.failure()
        }
        // All uids are set before the transaction begins, so the transaction only writes.
        for (guestRecord in guestData) {
            guestRecord.uid = UserManager.getInstance().getUserId()
        }
        FlowManager.getDatabase(AppDatabase::class.java).executeTransaction { databaseWrapper ->
            updateRecords(
                guestData,
                databaseWrapper
            )
        }
        return Result.success()
    }

}
