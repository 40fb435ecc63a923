package com.talrenix.service;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.talrenix.reader.sync.MergeGuestReadTimeWorker;
import com.talrenix.reader.sync.UploadReadTimeWorker;

import e0.UserSession;
import pageview.PageViewRecorder;

/**
 * Sets up WorkManager and enqueues the background workers: the guest user id at start, the
 * read-time upload after reading time is saved, and the guest read-time merge after a login.
 */
public final class BackgroundWork {
    public static final String TAG_REQUEST_USER_ID = "requestUserId";
    private static final String READ_TIME_WORK = "readTime";

    private BackgroundWork() {
    }

    /** Start-up step (t.DefaultModuleComponent.onCreate). */
    public static void init(Context context) {
        // The manifest has no WorkManager initializer, so it is initialised here once per process.
        if (WorkManagerImpl.getInstance() == null) {
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
        PageViewRecorder.getInstance().start(context);
        requestUserId(context);
    }

    /** A guest without a user id gets one in the background. */
    public static void requestUserId(Context context) {
        if (UserSession.hasUserId()) {
            return;
        }
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GetUserIdWorker.class)
                .addTag(TAG_REQUEST_USER_ID)
                .setConstraints(online())
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(TAG_REQUEST_USER_ID, ExistingWorkPolicy.KEEP, request);
    }

    /** Uploads the saved read time after what is queued already. */
    public static void uploadReadTime(Context context) {
        WorkManager.getInstance(context).enqueueUniqueWork(READ_TIME_WORK, ExistingWorkPolicy.APPEND_OR_REPLACE,
                new OneTimeWorkRequest.Builder(UploadReadTimeWorker.class).setConstraints(online()).build());
    }

    /** After a login: read time saved without a user moves onto the account, then is uploaded. */
    public static void mergeGuestReadTime(Context context) {
        WorkManager.getInstance(context)
                .beginUniqueWork(READ_TIME_WORK, ExistingWorkPolicy.APPEND_OR_REPLACE,
                        new OneTimeWorkRequest.Builder(MergeGuestReadTimeWorker.class).build())
                .then(new OneTimeWorkRequest.Builder(UploadReadTimeWorker.class).setConstraints(online()).build())
                .enqueue();
    }

    private static Constraints online() {
        return new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
    }
}
