/*
 * Describes the logged-in teacher. Only avatarUrl has a setter, so the avatar can be replaced on
 * the device, while the mobile, role and name stay as they were read.
 */
package com.alnevel.library.net.entity.user;

/**
 * The logged-in teacher, as user/info returns it.
 */
public class UserEntity {

    private String avatarUrl;
    private String mobile;
    private String roleName;
    private String teacherName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
