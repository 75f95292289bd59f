/*
 * Computes MD5 digests as hex text via HexDump, for a string's UTF-8 bytes, a byte array, or a
 * file's contents read in 4096-byte chunks. The string and byte methods wrap checked failures in
 * RuntimeException, while the file method prints the error and returns null.
 */
package com.fenvozo.doctor.utils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5 {
    public MD5() {
    }

    public static String getStringMD5(String message) {
        // Null or whitespace-only input returns null; otherwise the untrimmed text is hashed.
        if (message != null && message.trim().length() >= 1) {
            try {
                return getMD5(message.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                // Java always supports UTF-8, so this only converts a checked exception that
                // cannot occur here.
                throw new RuntimeException(ex.getMessage(), ex);
            }
        } else {
            return null;
        }
    }

    public static String getMD5(byte[] message) {
        try {
            // A new MessageDigest per call, since instances keep state and are not thread-safe.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(message);
            return HexDump.toHex(digest);
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    public static String getStreamMD5(String strFilePath) {
        MessageDigest digest = null;
        BufferedInputStream in = null;
        String buff = null;

        try {
            byte[] buffer = new byte[4096];
            digest = MessageDigest.getInstance("MD5");
            in = new BufferedInputStream(new FileInputStream(strFilePath));

            int len;
            // read returns -1 at end of file, ending the loop.
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }

            in.close();
            // Any earlier failure, such as a missing file, leaves buff null, so null is returned.
            buff = HexDump.toHex(digest.digest());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    // Closes the stream when an exception skipped the close inside the try.
                    in.close();
                }
            } catch (Exception closeEx) {
                closeEx.printStackTrace();
            }

        }

        return buff;
    }
}
