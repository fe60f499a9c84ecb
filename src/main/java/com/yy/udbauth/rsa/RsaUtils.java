/*
 * Provides hex conversion and block-wise RSA processing for the cipher classes. Encryption splits
 * plaintext into blocks sized for the key length, runs each block through the cipher separately
 * and concatenates the outputs.
 */
package com.yy.udbauth.rsa;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import javax.crypto.Cipher;

public class RsaUtils {
    private static int keySize = 512;

    /**
     * Null or odd-length input returns null; otherwise each pair of characters, upper or lower
     * case, becomes one byte, so "0aFF" gives {0x0A, (byte) 0xFF}. A non-hex character throws
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        } else if (str.length() % 2 != 0) {
            return null;
        } else {
            int len = str.length() / 2;
            byte[] buffer = new byte[len];
            for (int i = 0; i != len; i++) {
                buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2
                        + 2), 16);
            }
            return buffer;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        String temp;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension, so (byte) -1 gives "ff" rather than
            // "ffffffff"; single digits are zero-padded, so 0x0A becomes "0A".
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                sb.append("0");
            }
            sb.append(temp);
        }
        return sb.toString().toUpperCase(Locale.getDefault());
    }

    public static String toHex(byte[] data) {
        return bytesToHex(data);
    }

    public static byte[] fromHex(String hexString) {
        return hexToBytes(hexString);
    }

    public static byte[] processWithCipher(Cipher c, byte[] plaintext) throws RSAException {
        // PKCS#1填充占用11字节：512位密钥每块最多53字节，1024位最多117字节
        int chunkSize = 53;
        switch (getKeySize()) {
            case 1024:
                chunkSize = 117;
                break;
        }
        return processChunks(c, plaintext, chunkSize);
    }

    private static byte[] processChunks(Cipher c, byte[] plaintext, int chunckSize) throws RSAException {
        try {
            int len = plaintext.length;
            int index = 0;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Each doFinal encrypts one block on its own; with 53-byte chunks, 120 bytes are
            // processed as 53, 53 and 14, and empty input skips the loop and yields an empty
            // array.
            while (len - index > 0) {
                byte[] res = null;
                if (len - index > chunckSize) {
                    res = c.doFinal(plaintext, index, chunckSize);
                } else {
                    res = c.doFinal(plaintext, index, len - index);
                }
                index += chunckSize;
                os.write(res, 0, res.length);
            }
            byte[] byteResult = os.toByteArray();
            os.close();
            return byteResult;
        } catch (Exception e) {
            throw new RSAException(e);
        }
    }

    public static int getKeySize() {
        return keySize;
    }

}
