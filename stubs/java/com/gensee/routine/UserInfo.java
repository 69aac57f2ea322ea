/*
 * Stand-in for the Gensee live SDK: a member of a live room.
 */
package com.gensee.routine;

public class UserInfo {
    private String name;
    private long userId;
    private int role;

    public UserInfo(String name, long userId, int role) {
        this.name = name;
        this.userId = userId;
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public long getUserId() {
        return userId;
    }

    public int getRole() {
        return role;
    }
}
