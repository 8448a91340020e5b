/*
 * Gives every model AES/CBC encryption and decryption of its string values, with a fixed key and
 * an IV built from a caller-supplied timestamp. decryptValues walks the declared fields up the
 * class chain and decrypts non-empty strings in place. It also recurses into BaseModel elements
 * held in list fields. Subclasses such as BaseRequest call encrypt to produce ciphertext on read.
 * Both directions must use the same timestamp, because only the timestamp varies the IV.
 */
package com.player.framework.api.v3.model;

import android.util.Base64;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BaseModel {

    /**
     * Adds the declared fields of the class, then of each superclass in turn, so subclass fields
     * come before inherited ones. The list passed in is filled and returned.
     */
    public static List<Field> getAllFields(List<Field> fields, Class<?> clazz) {
        fields.addAll(Arrays.asList(clazz.getDeclaredFields()));

        if (clazz.getSuperclass() != null) {
            getAllFields(fields, clazz.getSuperclass());
        }

        return fields;
    }

    private Cipher getCipher(int cipherMode, long timestamp) {
        try {
            // An AES IV must be 16 bytes. A 13-digit timestamp plus the 3-character suffix gives
            // exactly 16. Any other length makes init throw, and this method then returns null.
            IvParameterSpec iv = new IvParameterSpec((timestamp + "XYZ").getBytes(StandardCharsets.UTF_8));
            SecretKeySpec skeySpec = new SecretKeySpec("PLACEHOLDER_AES_KEY_32_BYTES_000".getBytes(StandardCharsets.UTF_8), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(cipherMode, skeySpec, iv);

            return cipher;
        } catch (Exception ex) {
            ex.getMessage();
        }

        return null;
    }

    protected String decrypt(String string, long timestamp) {
        if (string == null || string.isEmpty()) {
            return "";
        }

        Cipher cipher = getCipher(Cipher.DECRYPT_MODE, timestamp);
        try {
            // If getCipher returned null, the resulting NullPointerException is caught here as
            // well, so any failure returns the input unchanged.
            byte[] decoded = cipher.doFinal(Base64.decode(string.getBytes(), Base64.DEFAULT));
            return new String(decoded);
        } catch (Exception ex) {
            String debug = "Failed to decrypt " + ex.getMessage();
        }

        return string;
    }

    public void decryptValues(long timestamp) {
        List<Field> fields = getAllFields(new ArrayList<Field>(), getClass());

        for (Field field : fields) {
            try {
                field.setAccessible(true);

                // This matches fields declared as ArrayList or any of its supertypes, such as
                // List. Only BaseModel elements are decrypted, and a field holding a single model
                // object is not descended into.
                if (field.getType().isAssignableFrom(ArrayList.class)) {
                    List objectList = (List) field.get(this);

                    if (objectList != null && !objectList.isEmpty()) {
                        for (Object object : objectList) {
                            if (object instanceof BaseModel) {
                                ((BaseModel) object).decryptValues(timestamp);
                            }
                        }
                    }
                } else if (field.getType().isAssignableFrom(String.class)) {
                    String value = (String) field.get(this);

                    if (value != null && !value.isEmpty()) {
                        String decryptedValue = decrypt(value, timestamp);

                        // decrypt returns the original text on failure, so values that cannot be
                        // decrypted stay as they were.
                        if (decryptedValue != null && !decryptedValue.isEmpty()) {
                            field.set(this, decryptedValue);
                        }
                    }
                }
            } catch (Exception ex) {}
        }
    }

    protected String encrypt(String string, long timestamp) {
        if (string == null || string.isEmpty()) {
            return string;
        }

        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, timestamp);
        try {
            // Base64.DEFAULT wraps its output with line breaks, so the returned text ends in a
            // newline.
            byte[] encoded = Base64.encode(cipher.doFinal(string.getBytes()), Base64.DEFAULT);
            return new String(encoded);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached on any failure, including a null cipher caused by an IV of the wrong length.
        return null;
    }

}
