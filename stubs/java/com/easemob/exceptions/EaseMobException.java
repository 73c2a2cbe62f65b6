package com.easemob.exceptions;

/**
 * Stand-in for the instant-messaging SDK: a failed chat call or a missing message attribute.
 */
public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
