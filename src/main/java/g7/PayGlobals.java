package g7;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment state shared in memory by the pay screens, the reader's pay views and the presenters
 * for the life of the process (not persisted).
 */
public final class PayGlobals {
    /** Sent as "limited" with the platform and reader pay-rule requests. */
    public static int limited = 0;
    /** The current book's auto-pay switch, from the server's answer. */
    public static boolean autoPay = false;
    /** The account-wide auto-pay switch. */
    public static boolean globalAutoPay = false;
    /**
     * Like every field here, a plain static without synchronization, reset to its default when the
     * process restarts.
     */
    public static boolean bookConfigEnabled = false;
    /** 0 shows the restore entry. */
    public static int restoreFlag = 0;
    /** The chapter being paid for, and the one waiting for a top-up to finish. */
    public static String payingChapterId = "";
    public static String pendingChapterId = "";
    /**
     * Kept only in memory, so it starts again at 0 in a new process.
     */
    public static int pendingOrderCount = 0;
    /** Activity id sent with a reader recharge order, and the one ReadPayView2 sends. */
    public static String rechargeSource = "";
    public static String sourceCode = "";
    public static int rechargeType = 0;
    /** The marketing campaign a payment screen was opened from. */
    public static String marketId = "";
    /** Cover paths whose image has been loaded into the reader's head page. */
    public static final Map<String, Boolean> coverLoaded = new HashMap<>();

    /**
     * No instances; all state lives in the static fields.
     */
    private PayGlobals() {
    }
}
