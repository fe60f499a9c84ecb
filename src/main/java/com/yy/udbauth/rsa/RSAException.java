/*
 * Checked exception that wraps the lower-level cause of a failed encryption or decryption.
 */
package com.yy.udbauth.rsa;

/**
 * 加解密失败：包装底层的异常
 */
public class RSAException extends Exception {

    public RSAException(Throwable cause) {
        super(cause);
    }
}
