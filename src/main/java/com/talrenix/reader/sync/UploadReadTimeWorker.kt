/*
 * Uploads the current user's stored read-time records and deletes them locally once the server
 * call succeeds. doWork decodes each record's content into a start time and a duration and sends
 * the valid ones as JSON. It then deletes every loaded record in one transaction and saves the
 * returned today value through ReadStats.
 */
package com.talrenix.reader.sync

import android.content.Context
import androidx.work.Data
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.github.landerix.database.AppDatabase
import com.github.landerix.database.table.ReadTimeRecord
import com.github.landerix.database.table.ReadTimeRecord_Table
import com.github.landerix.reader.ReadTimeRecordTransferBean
import com.raizlabs.android.dbflow.config.FlowManager
import codec.JsonUtils2
import codec.StringUtils2
import api.ApiClient
import com.raizlabs.android.dbflow.sql.language.SQLite as DbQueryBuilder
import stats.ReadStats
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import user.UserManager

class UploadReadTimeWorker(private val context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    private fun deleteRecords(
        localRecords: List<ReadTimeRecord>,
        databaseWrapper: DatabaseWrapper
    ) {
        for (localRecord in localRecords) {
            localRecord.delete()
        }
    }

    private fun loadLocalRecords(): List<ReadTimeRecord> {
        return DbQueryBuilder.select()
            .from(ReadTimeRecord::class.java)
            .where(ReadTimeRecord_Table.uid.eq(UserManager.getInstance().getUserId()))
            .orderBy(ReadTimeRecord_Table.uid.notEq(""))
            .queryList()
    }

    override suspend fun doWork(): Result {
        val localRecords = loadLocalRecords()
        if (localRecords.isEmpty() || !UserManager.getInstance().isLogin) {
            return Result.failure()
        }
        try {
            val recordResult = ArrayList<ReadTimeRecord>()
            for (record in localRecords) {
                // Decoded content must split into exactly two comma-separated fields, a start time
                // and then an integer duration. Other records are left out of the upload but are
                // still deleted below, and a non-integer duration throws and fails the whole run.
                val contentList: List<String> = StringUtils2.decode(record.content).split(",")
                val readTimeRecord = ReadTimeRecord()
                readTimeRecord.bid = record.bid
                readTimeRecord.uid = record.uid
                if (contentList.size == 2) {
                    readTimeRecord.startTime = contentList[0]
                    readTimeRecord.duration = contentList[1].toInt()
                    recordResult.add(readTimeRecord)
                }
            }
            //耗时操作
            val result = ApiClient.getInstance().syncApi.uploadReadTime(
                JsonUtils2.toJson(ReadTimeRecordTransferBean.transferList(recordResult)),
                UserManager.getInstance().getUserId()
            ).await()
            // Deletion comes after a successful await, so a failed request leaves every record in
            // place for a later run.
            FlowManager.getDatabase(AppDatabase::class.java)
                .executeTransaction { databaseWrapper ->
                    deleteRecords(
                        localRecords,
                        databaseWrapper
                    )
                }
            ReadStats.saveToday(result.today)
            // The server's today value is also returned as output data under the key result.
            return Result.success(Data.Builder().putInt("result", result.today).build())
        } catch (e: Exception) {
            // Any exception, whether from parsing, the request, the deletion or saving stats, ends
            // in failure with no output data.
            return Result.failure()
        }
    }

}
