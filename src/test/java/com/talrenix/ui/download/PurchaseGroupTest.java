/*
 * Checks that PurchaseGroup builds an option view for each visible chapter entry and reports the
 * chosen option through its callback exactly once. It also checks that a discount label appears
 * only on the option that has a discount.
 */
package com.talrenix.ui.download;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.github.landerix.zhifu.PurchaseInfoBean;
import com.google.gson.reflect.TypeToken;
import com.talrenix.fendalin.R;

import e0.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseGroupTest {

    @Test
    public void selectsTheVisibleOptionOfTheChapterOnce() {
        // Three entries: id 2 has isShow 0, and id 3 carries a price and a 0.3 discount.
        List<PurchaseInfoBean.ChapterShowsBean> chapters = JsonUtils.fromJson("[{\"id\":1,\"chapterNum\":1,\"isShow\":1},"
                        + "{\"id\":2,\"chapterNum\":5,\"isShow\":0},{\"id\":3,\"chapterNum\":99999999,\"presentPrice\":90,\"discount\":0.3,\"isShow\":1}]",
                new TypeToken<List<PurchaseInfoBean.ChapterShowsBean>>() { }.getType());
        PurchaseGroup group = new PurchaseGroup(RuntimeEnvironment.getApplication(), null);
        List<Integer> selected = new ArrayList<>();
        // The callback records the id of every option reported as selected, so a one-element list
        // proves a single report.
        group.setChapters(chapters, 3, chapter -> selected.add(chapter.id));

        assertEquals(List.of(3), selected);
        // There are two children because the hidden entry, id 2, gets no view.
        assertEquals(2, group.getChildCount());
        assertEquals(View.GONE, group.getChildAt(0).findViewById(R.id.purchase_item_discount_container).getVisibility());
        View all = group.getChildAt(1);
        assertEquals(View.VISIBLE, all.findViewById(R.id.purchase_item_discount_container).getVisibility());
        // A discount of 0.3 is shown as "30% " followed by the localized off string.
        assertEquals("30% " + RuntimeEnvironment.getApplication().getString(R.string.action_off),
                ((TextView) all.findViewById(R.id.purchase_item_discount)).getText().toString());
        // an unknown chapter falls back to the first visible option
        selected.clear();
        // The list is cleared first so the single id comes from this call alone.
        group.setChapters(chapters, 42, chapter -> selected.add(chapter.id));
        assertEquals(List.of(1), selected);
    }
}
