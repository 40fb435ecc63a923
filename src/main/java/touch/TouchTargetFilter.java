package touch;

import android.graphics.PointF;
import android.view.View;

import refresh.BoundaryDecider;

import scroll.ScrollChecks;

/**
 * Decides pull directions at a touch point; a set delegate overrides the default scroll checks
 * entirely.
 */
public class TouchTargetFilter implements BoundaryDecider {
   public PointF point;
   /**
    * Only affects pull-up (load more); pull-down ignores it.
    */
   public boolean enabled;
   public BoundaryDecider delegate;

   public TouchTargetFilter() {
      enabled = true;
   }

   @Override
   public boolean canPullDown(View view) {
      // Without a delegate, the touch point is checked; it may still be null if it was never set.
      return delegate != null ? delegate.canPullDown(view) : ScrollChecks.canRefresh(view, point);
   }

   @Override
   public boolean canPullUp(View view) {
      return delegate != null ? delegate.canPullUp(view) : ScrollChecks.canLoadMore(view, point, enabled);
   }
}
