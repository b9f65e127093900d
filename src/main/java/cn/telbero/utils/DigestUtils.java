/*
 * Hashes a string's bytes in the platform default charset and returns the digest as lowercase hex,
 * or null when the algorithm is unknown.
 */
package cn.telbero.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {
	
    public static String digest(String str, String algorithm) {
        String ret = "";
        byte[] rawBs = str.getBytes();
        try { 
            // A null or empty algorithm name falls back to MD5.
            MessageDigest mdInst = MessageDigest.getInstance(algorithm == null || algorithm.equals("") ? "MD5" : algorithm);
            mdInst.update(rawBs);   
            byte[] hashBs= mdInst.digest();
            for (int i = 0; i < hashBs.length; i++) {
                String s = Integer.toHexString(hashBs[i] & 0xFF);
                // Each byte is masked to 0–255 and single-digit values get a leading zero, so 0x0A
                // becomes "0a".
                if (s.length() == 1) {
                    ret += "0";
                }
                ret += s;
            }
        } catch (NoSuchAlgorithmException e) {
            ret = null;
        }
        return ret;
    }
    
}
