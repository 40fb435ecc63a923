package com.github.landerix.user;

/** The user's profile. */
public class User {
    public String account_id;
    public String nickname;
    public String avatar;
    public long coins;
    public long bonus;
    public String email;
    public String phone;
    /** 1 once the user has topped up before. */
    public int is_paying;
}
