package promo

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.promo.MarketingQueue
import com.talrenix.fendalin.view.fragment.ActivityFragment
import store.SessionStore

/**
 * Shows the Discover page's marketing popup once a store page has loaded (or failed to): the next
 * popup MarketingQueue holds for Discover, once a session.
 */
object PromoController {
    private const val DISCOVER = 2

    @JvmStatic
    fun showPromo(context: Context?) {
        // Only a FragmentActivity can host the dialog; any other context, or null, shows nothing.
        val activity = context as? FragmentActivity ?: return
        if (activity.isFinishing) return
        val bean = MarketingQueue.poll(DISCOVER, false) ?: return
        // False means this popup has already been shown in this session.
        if (!SessionStore.markPromoShown(bean.marketingId)) return
        // Only jump types 1 and 2 carry an image, and type 1 also gets no books.
        val image = if (bean.jumpType == 1 || bean.jumpType == 2) bean.imgUrl ?: "" else ""
        val fragment = ActivityFragment.newInstance(
            bean.marketingId ?: "", bean.copywritingTitle, image,
            if (bean.jumpType == 1) ArrayList() else bean.bookList, bean.jumpType, bean.uri
        )
        fragment.setOnActivityFragmentListener(object : ActivityFragment.OnActivityFragmentListener {
            override fun onResult(mk: String, b: Boolean) {
                // Closing is reported for DISCOVER whatever the result.
                MarketingQueue.markClosed(DISCOVER, mk, false)
            }
        })
        fragment.show(activity, "PromoActivityFragment")
    }
}
