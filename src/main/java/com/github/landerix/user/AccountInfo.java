package com.github.landerix.user;

/** A login or profile answer: the user, the access token and its kind. */
public class AccountInfo {
    public User user;
    public String accessToken;
    public String tokenType;
}
