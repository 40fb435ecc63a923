package e0;

/** The session token the guest or account login stored. */
public final class TokenUtil {
    private TokenUtil() {
    }

    /**
     * The same value as UserSession.getToken: "" when no token is stored, never null.
     */
    public static String getToken() {
        return UserSession.getToken();
    }
}
