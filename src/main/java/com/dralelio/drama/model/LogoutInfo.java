package com.dralelio.drama.model;

/**
 * The answer to an account deletion: the guest identity the app goes on with.
 */
public class LogoutInfo {
    /**
     * Filled from the server answer only; no setters.
     */
    public int id;

    public String token;

    public int userType;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public int getUserType() {
        return userType;
    }
}
