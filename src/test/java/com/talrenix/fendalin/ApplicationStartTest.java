/*
 * Checks that the manifest's application class runs its start-up: it is a BaseApplication, it is
 * the context AppContextHolder hands out, and DBFlow's FlowManager holds it with model adapters
 * registered for AppDatabase.
 */
package com.talrenix.fendalin;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fendalin.baselibrary.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationRunsTheModuleComponent() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof BaseApplication);
        assertSame(application, AppContextHolder.getContext());
        // onCreate set up the local database, so its tables are there for the first screen
        assertSame(application, com.raizlabs.android.dbflow.config.FlowManager.getContext());
        // More than zero adapters means AppDatabase's models were registered with it.
        assertTrue(com.raizlabs.android.dbflow.config.FlowManager
                .getDatabase(com.github.landerix.database.AppDatabase.class).getModelAdapters().size() > 0);
    }
}
