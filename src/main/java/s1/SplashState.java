package s1;

/** Whether a splash screen has been created in this process. */
public final class SplashState {
    /**
     * Static, so it starts false in each new process.
     */
    public static boolean created;

    private SplashState() {
    }
}
