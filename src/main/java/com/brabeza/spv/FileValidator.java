/*
 * Reads a licence file as UTF-8 text and checks it: isValid verifies the signature and the minimum
 * edition, while isExpired and isRestricted each read one key. Each check parses the text again
 * through read, which never throws and answers an empty table when loading fails. Any failure
 * inside a check gives the stricter answer: not valid, expired, or restricted.
 */
package com.brabeza.spv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Properties;
import java.io.StringReader;

/**
 * Checks the licence file: lines of key=value (edition, expires as yyyy-MM-dd, restricted) and a last line
 * signature=..., an RSA signature by the licence issuer of all the text before that line.
 */
public class FileValidator {
    /**
     * The issuer's RSA public key as Base64 of an X.509-encoded key, decoded again on each isValid
     * call.
     */
    private static final String ISSUER_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0Ccb0cMhxiJkMHgZu5h8MYZX5iAZfbIgNbSwaM3Y3z0QmF8pjQ7pHIZ+C5/bZd1Il3TOkzsHXcG/2QNlZ2jU3fV/WYHAgYt+TiV3H1TCuegtl+IQAvCoBFCofwg0Yos9xpu5mTnMzmejDE5X0AgGF1rjyoxeSY/o9pgDqakI9je7GClHIkgs/i6jVG0isLtklcsYB9siK4b2JwRRshWlAAYNkXE7rdcaIiturmYtowh/OSew1U3EOEU7YCEV0+e9MnSaUFYS9vkSPi9rNctrQIlE3u5IdqdP/yoztlRlyAdXS9xUVCvxChBGQ61X84KdUiFoUBG/19DYffUXV9plSQIDAQAB";
    private static final String SIGNATURE = "signature=";

    public static boolean isReadable(String path) {
        File file = new File(path);
        // False for folders, missing files and files the process may not read.
        return file.isFile() && file.canRead();
    }

    public static String readContent(String path) throws Exception {
        // Reads the whole file at once, and I/O errors reach the caller.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * True when the signature verifies with the issuer's key and the edition is at least the given one.
     */
    public static boolean isValid(String content, int edition) {
        // Only the last "signature=" counts, and all the text before it, the line break included,
        // is what was signed.
        int at = content.lastIndexOf(SIGNATURE);
        if (at < 0) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(ISSUER_KEY)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(content.substring(0, at).getBytes(StandardCharsets.UTF_8));
            // The signature value is trimmed, so a trailing line break is allowed, but any other
            // whitespace makes decoding throw and the check fail. The edition is read only once
            // the signature holds: a missing edition counts as 0, and one that is not a whole
            // number throws, which gives false.
            return signature.verify(Base64.getDecoder().decode(content.substring(at + SIGNATURE.length()).trim()))
                    && Integer.parseInt(read(content).getProperty("edition", "0")) >= edition;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isExpired(String content) {
        try {
            // The expiry day is parsed to its midnight in the local time zone, so the licence
            // counts as expired from the start of that day; a missing or unparsable date throws
            // and also counts as expired.
            return new SimpleDateFormat("yyyy-MM-dd").parse(read(content).getProperty("expires")).before(new Date());
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isRestricted(String content) {
        // True when the key is missing or says true in any case; any other text gives false.
        return Boolean.parseBoolean(read(content).getProperty("restricted", "true"));
    }

    private static Properties read(String content) {
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(content));
        } catch (Exception e) {
            properties.clear();
        }
        return properties;
    }
}
