/*
 * Loads the public key for AbstractRsaCipher.encrypt by decoding a hex string into X.509 bytes and
 * building an RSA key from them with KeyFactory. Any decoding or key-generation failure is
 * rethrown as RSAException.
 */
package com.yy.udbauth.rsa;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

public class RsaPublicCipher extends AbstractRsaCipher {

    @Override
    public void setPublicKey(String publicKey) throws RSAException {
        try {
            // read the public key
            byte[] pk = RsaUtils.fromHex(publicKey);

            KeyFactory fac = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keyspec = new X509EncodedKeySpec(pk);
            this.publicKey = (RSAPublicKey) fac.generatePublic(keyspec);
        } catch (Exception e) {
            throw new RSAException(e);
        }
    }
}
