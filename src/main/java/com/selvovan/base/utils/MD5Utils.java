/*
 * Hex digest helpers: MD5 of a UTF-8 string, MD5 of a file's contents, and an HmacMD5 of a message
 * under a string key. Each result is written as lowercase hex, two digits per byte, and failures
 * are printed and turned into an empty string or null instead of being thrown. The file variant of
 * encode builds on getMd5Char16, which streams the file through the digest.
 */
package com.selvovan.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MD5Utils {

    private MD5Utils() {

    }

    private static final String MD5_FORMAT = "MD5";
    private static final String ALGORITHM = "HmacMD5";

    /**
     * 加密
     *
     * @param str 要加密的字符串
     * @return 加密后的字符串
     */
    public static String encode(String str) {
        // Stays empty if hashing fails, including for a null str, whose getBytes call throws
        // inside the try.
        String enc = "";
        try {
            MessageDigest md = MessageDigest.getInstance(MD5_FORMAT);
            byte[] btInput = str.getBytes(StandardCharsets.UTF_8);
            md.update(btInput);
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // With a byte argument %02X prints the unsigned value, so -1 becomes FF; the
                // 16-byte digest yields 32 characters, lowercased afterwards.
                sb.append(String.format(Locale.ENGLISH, "%02X", b));
            }
            enc = sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enc;
    }

    /**
     * @param file The file waiting to calculate
     * @return The md5 code of the file
     */
    public static String encode(File file) {
        try {
            // Null when the file can't be read; iterating it then throws inside the try, so this
            // method also returns null.
            byte[] block16 = getMd5Char16(file);

            StringBuilder sb = new StringBuilder();
            for (byte b : block16) {
                sb.append(String.format(Locale.ENGLISH, "%02X", b));
            }
            return sb.toString().toLowerCase();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static byte[] getMd5Char16(File file) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(MD5_FORMAT);
            FileInputStream fileInputStream = new FileInputStream(file);
            // Each read through the DigestInputStream feeds the bytes into messageDigest, so the
            // loop needs no body; it ends when read returns -1 at end of file.
            try (DigestInputStream digestInputStream = new DigestInputStream(fileInputStream, messageDigest)) {
                byte[] bytes = new byte[4096];
                while (digestInputStream.read(bytes) > -1) {
                }
                messageDigest = digestInputStream.getMessageDigest();
                digestInputStream.close();
            }

            // digest() returns the 16-byte MD5 and resets the digest object.
            return messageDigest.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getHmMd5Data(String password, String msg) {
        String data = "";
        try {

            // Both strings are encoded as UTF-8, so the same text gives the same MAC whatever the
            // platform default charset is.
            byte[] keyByte = password.getBytes(StandardCharsets.UTF_8);
            byte[] valueByte = msg.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKey = new SecretKeySpec(keyByte, ALGORITHM);
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            byte[] macBytes = mac.doFinal(valueByte);

            StringBuilder stringBuilder = new StringBuilder();
            String hex;
            for (byte b : macBytes) {
                // Masking with 0xFF gives the unsigned value, and single digits are padded, so 10
                // gives 0a and -1 gives ff.
                hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(hex);
            }
            data = stringBuilder.toString();
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Stays empty when the key is rejected or HmacMD5 is unavailable.
        return data;
    }

}
