package com.talrenix.ui.pay;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.github.landerix.qianbao.RechargePlatformBean;
import com.google.gson.reflect.TypeToken;

import e0.JsonUtils;
import e0.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayMethodGroupTest {
    private static final String PLATFORMS = "[{\"code\":1,\"checked\":1,\"is_show\":1},"
            + "{\"code\":2,\"checked\":0,\"is_show\":1},{\"code\":6,\"checked\":0,\"is_show\":0}]";

    private static int preselected(Context context) {
        List<RechargePlatformBean> platforms = JsonUtils.fromJson(PLATFORMS,
                new TypeToken<List<RechargePlatformBean>>() { }.getType());
        PayMethodGroup group = new PayMethodGroup(context, null);
        List<Integer> reported = new ArrayList<>();
        group.setOnPayMethodChangeListener(reported::add);
        group.setPlatforms(platforms);
        assertEquals(List.of(group.selectedCode), reported);
        return group.selectedCode;
    }

    @Test
    public void payingUserGetsLastMethodOthersTheServersChoice() {
        Context context = RuntimeEnvironment.getApplication();
        UserSession.savePayCode(2);
        // no saved user: the platform the server marks checked
        assertEquals(1, preselected(context));
        context.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("user", "{\"account_id\":\"900001\",\"is_paying\":1}").commit();
        assertEquals(2, preselected(context));
        context.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("user", "{\"account_id\":\"900001\",\"is_paying\":0}").commit();
        assertEquals(1, preselected(context));
    }
}
