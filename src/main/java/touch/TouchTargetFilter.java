/*
 * Decides for a refresh layout whether pull-to-refresh or load-more is allowed, using the delegate
 * when one is set and otherwise SmartUtil with the touch point.
 */
package touch;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class TouchTargetFilter implements ScrollBoundaryDecider {
   public PointF point;
   public boolean enabled;
   public ScrollBoundaryDecider delegate;

   public TouchTargetFilter() {
      enabled = true;
   }

   @Override
   public boolean canRefresh(View view) {
      // The enabled flag is ignored here, and it is ignored in both checks when a delegate is set.
      return delegate != null ? delegate.canRefresh(view) : SmartUtil.canRefresh(view, point);
   }

   @Override
   public boolean canLoadMore(View view) {
      return delegate != null ? delegate.canLoadMore(view) : SmartUtil.canLoadMore(view, point, enabled);
   }
}
