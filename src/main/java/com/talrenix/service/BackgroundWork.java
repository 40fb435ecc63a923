package com.talrenix.service;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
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
    /**
     * This is also used as the unique work name.
     */
    public static final String TAG_REQUEST_USER_ID = "requestUserId";
    public static final String UPLOAD_READ_TIME = "uploadReadTime";
    public static final String MERGE_GUEST_READ_TIME = "mergeGuestReadTime";

    private BackgroundWork() {
    }

    /** Start-up step (t.DefaultModuleComponent.onCreate). */
    public static void init(Context context) {
        // The manifest has no WorkManager initializer, so it is initialised here once per process.
        if (WorkManagerImpl.getInstance() == null) {
            // WorkManager.initialize throws if WorkManager is already initialised, hence the
            // check.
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
                .build();
        // KEEP: while one request is queued or running, a new one is dropped. Once an id exists,
        // nothing is enqueued.
        WorkManager.getInstance(context).enqueueUniqueWork(TAG_REQUEST_USER_ID, ExistingWorkPolicy.KEEP, request);
    }

    /**
     * Uploads the saved read time. While an upload is queued or running no second one is added
     * (the worker fails on an empty list, which would fail work chained after it); rows saved
     * meanwhile go with the next upload.
     */
    public static void uploadReadTime(Context context) {
        WorkManager.getInstance(context).enqueueUniqueWork(UPLOAD_READ_TIME, ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(UploadReadTimeWorker.class).build());
    }

    /** After a login: read time saved without a user moves onto the account, then is uploaded. */
    public static void mergeGuestReadTime(Context context) {
        // KEEP drops a second merge while one is pending. The chained upload runs only after the
        // merge succeeds. It belongs to this chain, not to UPLOAD_READ_TIME, so that name's KEEP
        // does not hold it back.
        WorkManager.getInstance(context)
                .beginUniqueWork(MERGE_GUEST_READ_TIME, ExistingWorkPolicy.KEEP,
                        new OneTimeWorkRequest.Builder(MergeGuestReadTimeWorker.class).build())
                .then(new OneTimeWorkRequest.Builder(UploadReadTimeWorker.class).build())
                .enqueue();
    }
}
