package com.github.landerix.user;

/** The user's profile. */
public class User {
    public String account_id;
    public String nickname;
    public String avatar;
    /**
     * These are long here but int in QianbaoBean; casting down wraps past 2147483647.
     */
    public long coins;
    public long bonus;
    public String email;
    public String phone;
    /** "1" male, "2" female, "" not given. */
    public String sex;
    /** yyyy-MM-dd, "" when not given. */
    public String birthday;
    public String description;
    /** 1 once the account has paid for a top-up; the payment-method rows then preselect the last method used. */
    public int is_paying;
}
