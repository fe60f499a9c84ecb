/*
 * Returns an RsaPublicCipher already loaded with the given hex-encoded public key.
 */
package com.yy.udbauth.rsa;

public class RsaCipherFactory {
    public static Encryptor create(String publicKey) throws RSAException {
        Encryptor ret = new RsaPublicCipher();
        ret.setPublicKey(publicKey);
        return ret;
    }
}
