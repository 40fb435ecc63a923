/*
 * Drives SlidePageAnim directly with MotionEvents on a 400 by 600 view and records the listener's
 * calls as a space-separated string. settle moves Robolectric's clock on one second and calls
 * computeScroll, so a running scroll reaches its end and reports. hasNext always answers true and
 * hasPrePage false, so forward turns can start and backward ones cannot.
 */
package com.talrenix.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.talrenix.reader.reading.animation.PageAnimation;
import com.talrenix.reader.reading.animation.SlidePageAnim;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A page turn is finished, or cancelled when dragged back, and the listener hears which. */
@RunWith(RobolectricTestRunner.class)
public class PageAnimationTest {
    private final StringBuilder calls = new StringBuilder();
    private final PageAnimation.Listener listener = new PageAnimation.Listener() {
        @Override
        public void onPageChanged() {
            calls.append("changed ");
        }

        @Override
        public void onTouchPoint(float x, float y) {
        }

        @Override
        public void onAnimationCancel() {
            calls.append("cancel ");
        }

        @Override
        public boolean hasNext() {
            calls.append("next ");
            return true;
        }

        @Override
        public boolean hasPrePage() {
            calls.append("pre ");
            return false;
        }
    };

    /**
     * With a width of 400, x 350 lies at the right edge, x 100 at the left and x 300 right of the
     * middle.
     */
    private final SlidePageAnim anim = new SlidePageAnim(400, 600,
            new View(RuntimeEnvironment.getApplication()), listener);

    private void touch(int action, float x) {
        // Every event is at y 300, half of the 600 height, so only x changes.
        anim.onTouch(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 300, 0));
    }

    private void settle() {
        // One second is enough for the scroller to finish, and computeScroll then reports either
        // onPageChanged or onAnimationCancel.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        anim.computeScroll();
    }

    @Test
    public void tapOnTheRightTurnsOnAndDraggingBackCancels() {
        touch(MotionEvent.ACTION_DOWN, 350);
        touch(MotionEvent.ACTION_UP, 350);
        settle();
        assertEquals("next changed ", calls.toString());
        assertFalse(anim.isRunning());

        calls.setLength(0);
        touch(MotionEvent.ACTION_DOWN, 300);
        // Moving left from 300 to 200 starts a forward turn; moving back to 250 before the UP ends
        // with a rightward motion, so the turn is cancelled.
        touch(MotionEvent.ACTION_MOVE, 200);
        touch(MotionEvent.ACTION_MOVE, 250);
        touch(MotionEvent.ACTION_UP, 250);
        settle();
        assertEquals("next cancel ", calls.toString());

        // No previous page: a drag to the right starts nothing.
        calls.setLength(0);
        // A rightward drag asks hasPrePage, and because it returns false, no turn starts and
        // nothing else is reported.
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_MOVE, 200);
        touch(MotionEvent.ACTION_UP, 200);
        settle();
        assertEquals("pre ", calls.toString());

        // A touch before a turn's scroll has settled still ends that turn.
        calls.setLength(0);
        touch(MotionEvent.ACTION_DOWN, 350);
        touch(MotionEvent.ACTION_UP, 350);
        // The second DOWN arrives without settle, yet "changed" is already recorded, so the new
        // touch completes the pending turn.
        touch(MotionEvent.ACTION_DOWN, 350);
        assertEquals("next changed ", calls.toString());
    }
}
