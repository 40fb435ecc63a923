package account.login;

/** What a login was asked for: its login type (5 Google, 6 Facebook, 8 guest). */
public class LoginOptions {
    /**
     * Set once at construction; the instance never changes afterwards.
     */
    public final int loginType;

    public LoginOptions(int loginType) {
        this.loginType = loginType;
    }
}
