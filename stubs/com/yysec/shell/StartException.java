/*
 * Stand-in for the app protector's runtime (com.yysec.shell), which can't be had: the checked exception
 * that a removed method body throws. It decodes nothing.
 */
package com.yysec.shell;

public class StartException extends Exception {

    public StartException(String message) {
        super(message);
    }
}
