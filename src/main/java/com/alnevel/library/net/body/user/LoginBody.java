package com.alnevel.library.net.body.user;

/**
 * Log-in request: the teacher's user name (mobile) and password.
 */
public class LoginBody {

    /**
     * The fields have no getters or setters, so the values are fixed when the body is built.
     */
    private String userName;
    private String password;

    public LoginBody(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
