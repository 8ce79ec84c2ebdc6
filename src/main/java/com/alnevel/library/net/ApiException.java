/*
 * Unchecked error thrown by BaseEntityChecker when a response is rejected.
 */
package com.alnevel.library.net;

public class ApiException extends RuntimeException {

    public ApiException(String msg) {
        super(msg);
    }
}
