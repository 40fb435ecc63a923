package settings;

/**
 * The Play Billing library version the store reported with its product prices.
 */
public final class BillingConfig {
    /**
     * Empty until the store reports it; kept in memory only, for one process.
     */
    public static String gpLibraryVersion = "";

    private BillingConfig() {
    }
}
