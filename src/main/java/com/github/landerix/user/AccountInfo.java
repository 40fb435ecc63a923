package com.github.landerix.user;

/** A login or profile answer: the user and the access token. */
public class AccountInfo {
    /**
     * Nothing here assigns either field; check user for null before reading it.
     */
    public User user;
    public String accessToken;
}
