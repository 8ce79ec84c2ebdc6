/*
 * Carries a single avatar url string behind a getter and setter; the field is package-private and
 * starts as null.
 */
package com.alnevel.library.net.entity.user;

public class UserAvatarEntity {

    /**
     * url : 头像url
     */

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
