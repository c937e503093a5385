package com.selvovan.base.model;

import java.io.Serializable;

/**
 * The data of a sign-in or profile answer: the user.
 */
public class UserModel implements Serializable {
    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
