package com.alnevel.library.net.entity;

/**
 * The server's reply envelope: code "00" is success, "10000" a failed authentication.
 */
public class BaseEntity<T> {

    private String code;
    private String message;
    /**
     * The payload of type T; for a ListEntity reply it is one Page.
     */
    private T data;

    /**
     * Compare with equals: the codes are strings such as "00", not numbers.
     */
    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
