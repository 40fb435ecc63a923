/*
 * Feeds MarketingQueue lists of ActivityDataBean built by bean and checks which one poll returns
 * for a given page and flag. The queue's state is static, so tearDown reloads it after every test.
 */
package app.promo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.github.landerix.operation.ActivityDataBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import x7.AutoBuyRepository;

/** The main screen's marketing queue: page routing, hidden and closed popups, the frequency cap. */
@RunWith(RobolectricTestRunner.class)
public class MarketingQueueTest {

    @After
    public void tearDown() {
        MarketingQueue.reload();
    }

    /**
     * The arguments are id, tipsType, isShow, frequencyNum, then the page numbers the bean may
     * show on.
     */
    private static ActivityDataBean bean(String id, int tipsType, int isShow, int frequencyNum, Integer... pages) {
        ActivityDataBean bean = new ActivityDataBean();
        bean.marketingId = id;
        bean.tipsType = tipsType;
        bean.isShow = isShow;
        bean.frequencyNum = frequencyNum;
        bean.position = Arrays.asList(pages);
        return bean;
    }

    @Test
    public void popupsGoToTheirPagesAndAClosedOneLeavesEveryPage() {
        ActivityDataBean discoverTip = bean("a", 0, 1, 0, 2);
        ActivityDataBean sharedDialog = bean("b", 1, 1, 0, 1, 2);
        ActivityDataBean hidden = bean("c", 0, 0, 0, 1);
        MarketingQueue.setData(Arrays.asList(discoverTip, sharedDialog, hidden));

        assertSame(discoverTip, MarketingQueue.poll(2, true));
        assertNull(MarketingQueue.poll(1, true)); // "c" has isShow 0
        // With the flag false, page 2 gives b, whose tipsType is 1, where the true poll gave a,
        // whose tipsType is 0.
        assertSame(sharedDialog, MarketingQueue.poll(2, false));

        // Closing b on page 2 removes it from page 1 as well.
        MarketingQueue.markClosed(2, "b", false);
        assertNull(MarketingQueue.poll(1, false));
        assertNull(MarketingQueue.poll(2, false));
    }

    @Test
    public void aPopupShownAsOftenAsItsFrequencyIsNotQueuedAgain() {
        // once has already been shown one time against a frequencyNum of 1, so page 1 gets
        // nothing, while twice, never shown, is still returned.
        AutoBuyRepository.markMarketingShown("once");
        MarketingQueue.setData(Arrays.asList(bean("once", 0, 1, 1, 1), bean("twice", 0, 1, 2, 3)));

        assertNull(MarketingQueue.poll(1, true));
        assertSame("twice", MarketingQueue.poll(3, true).marketingId);
    }

    @Test
    public void aShorterNewDataSetIsPolledFromItsStart() {
        MarketingQueue.setData(Arrays.asList(bean("a", 0, 1, 0, 1), bean("b", 0, 1, 0, 1)));
        assertSame("a", MarketingQueue.poll(1, true).marketingId);
        // The new one-item list replaces the old one, so polling restarts at its first item rather
        // than at an old position.
        MarketingQueue.setData(Arrays.asList(bean("c", 0, 1, 0, 1)));
        assertSame("c", MarketingQueue.poll(1, true).marketingId);
    }
}
