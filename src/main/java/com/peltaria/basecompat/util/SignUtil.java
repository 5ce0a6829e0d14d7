/*
 * One static helper that turns a request and an optional head into a 32-character hex digest.
 */
package com.peltaria.basecompat.util;

import java.security.MessageDigest;

/**
 * 请求签名：request与head拼接后的MD5（十六进制小写）；head可为null
 */
public class SignUtil {

    public static String getSign(String request, String head) {
        try {
            String content = request + (head == null ? "" : head);
            byte[] hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0–255, so a byte of -1 prints as
                // "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
