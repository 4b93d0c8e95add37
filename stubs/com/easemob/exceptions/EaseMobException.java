package com.easemob.exceptions;

/**
 * Stand-in for the Easemob chat SDK: its checked exception.
 */
public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
