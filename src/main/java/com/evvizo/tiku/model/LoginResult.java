/*
 * Login reply with a token and profile fields. The token stays null when the login is refused.
 */
package com.evvizo.tiku.model;

public class LoginResult extends Result {
    public String token;
    public String nickname;
    public String avatar;
}
