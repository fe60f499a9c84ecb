/*
 * Encrypts text with the RSA public key that a subclass stores in publicKey, using PKCS#1 padding:
 * the UTF-8 bytes are split into blocks by RsaUtils.processWithCipher and the joined ciphertext is
 * returned as uppercase hex.
 */
package com.yy.udbauth.rsa;

import java.security.Key;

import javax.crypto.Cipher;

public abstract class AbstractRsaCipher implements Encryptor, Cloneable {

    protected Key publicKey = null;

    /**
     * 使用公钥加密
     * @param plainText 输入源文字
     * @return 十六进制编码的密文
     * @throws RSAException
     */
    @Override
    public String encrypt(String plainText) throws RSAException {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            return RsaUtils.toHex(RsaUtils.processWithCipher(cipher, plainText.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new RSAException(e);
        }
    }

    public Key getKey() {
        return this.publicKey;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: the clone shares the same Key object.
        return super.clone();
    }
}
