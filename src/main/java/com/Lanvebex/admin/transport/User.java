/*
 * Holds a user's id, name, type and school id, set once by the constructor; the class has no
 * setters, and only id and name can be read back.
 */
package com.Lanvebex.admin.transport;

/**
 * The logged-in user that SharedPrefManager stores and gives back.
 */
public class User {
    private int id;
    private String username, userType, schoolId;

    public User(int id, String username, String userType, String schoolId) {
        this.id = id;
        this.username = username;
        this.userType = userType;
        this.schoolId = schoolId;
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
