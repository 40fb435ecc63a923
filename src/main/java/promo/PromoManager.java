package promo;

import app.promo.MarketingQueue;

/** The marketing activities the main screen holds while it lives. */
public final class PromoManager {
    private static final PromoManager INSTANCE = new PromoManager();

    private PromoManager() {
    }

    public static PromoManager getInstance() {
        return INSTANCE;
    }

    /** Drops the queued activities when the main screen goes, so a new one shows only what it fetches. */
    public void release() {
        // Everything queued is dropped, including popups not yet shown.
        MarketingQueue.clearAll();
    }
}
