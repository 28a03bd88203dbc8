/*
 * Mutable holder of a user's id, name and head image path, with fields named to match the data
 * object that LoginActivity saves.
 */
package com.dalvaza.ifangche.entity;

/**
 * The logged-in user; headImg is a path under the API base.
 */
public class UserEntity {

    /**
     * Kept as a string, so the id is stored as the server sends it.
     */
    private String userId;

    private String userName;

    private String headImg;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
