// Stand-in for the Easemob IM SDK's EaseMobException: a send that failed.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
