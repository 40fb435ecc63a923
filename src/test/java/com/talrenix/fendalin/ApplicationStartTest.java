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
import util.AppContextProvider;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationRunsTheModuleComponent() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof BaseApplication);
        assertSame(application, AppContextHolder.getContext());
        // onCreate registered the activity counter: with no activity started the app is in the background
        assertTrue(AppContextProvider.isInBackground());
    }
}
