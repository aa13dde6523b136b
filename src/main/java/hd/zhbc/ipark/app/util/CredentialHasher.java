/*
 * Turns a string into the lowercase hex SHA-256 digest of its UTF-8 bytes; the 32 digest bytes
 * give 64 characters.
 */
package hd.zhbc.ipark.app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要：UTF-8 字节的 SHA-256，小写十六进制
 */
public class CredentialHasher {

    public static String hash(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // OR-ing in 0x100 forces three hex digits, and dropping the first keeps any
                // leading zero: byte 0x0a gives 10a, then 0a.
                builder.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
