/*
 * Stand-in for the Easemob chat SDK's checked exception (com.easemob.exceptions.EaseMobException):
 * the SDK is not served by any registry, so this file carries only the members the app calls.
 */
package com.easemob.exceptions;

/** A refused chat call, with the SDK's error code (e.g. -1015: the account already exists). */
public class EaseMobException extends Exception {

    private final int errorCode;

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
