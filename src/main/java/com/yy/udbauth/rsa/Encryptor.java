package com.yy.udbauth.rsa;

public interface Encryptor {

    /**
     * 使用公钥加密
     * @param plainText 输入源文字
     * @return 密文
     * @throws RSAException
     */
    public String encrypt(String plainText) throws RSAException;

    /**
     * 设置公钥
     * @param publicKey 十六进制编码的X.509公钥
     * @throws RSAException
     */
    public void setPublicKey(String publicKey) throws RSAException;
}
