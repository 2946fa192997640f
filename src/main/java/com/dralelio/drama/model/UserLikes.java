package com.dralelio.drama.model;

/**
 * Body of a like or dislike report on an opera.
 */
public class UserLikes {
    /**
     * userId and operaId are sent as strings, though LoginBean holds the user id as an int.
     */
    public String userId;

    public String operaId;

    public int type;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOperaId(String operaId) {
        this.operaId = operaId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
