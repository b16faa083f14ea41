package com.ixtazo.twipe_sdk.old.utils;

import errors.ExceptionFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Used to serialize a list into a String of letters and back.
 *
 */
public final class ObjectSerializer {

    /**
     * Deserialize a List-object that was previously serialized with the serialize() method into a list of objects.
     *
     * @param str the string that was constructed with serialize()
     * @return Object the deserialized object list
     */
    public static Object deserialize(String str) throws IOException {
        if (str == null || str.length() == 0)
            return null;
        try {
            byte[] objectBytes = new byte[str.length() / 2];
            for (int i = 0; i < str.length(); i += 2) {
                char c = str.charAt(i);

                objectBytes[i / 2] = (byte) ((c - 'a') << 4);

                c = str.charAt(i + 1);

                objectBytes[i / 2] += (c - 'a');
            }

            ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);

            return ois.readObject();
        } catch (Exception ex) {
            throw ExceptionFactory.create("Deserialization error: " + ex.getMessage(), ex);
        }
    }

    /**
     * Serialize a List into a string.
     *
     * @param obj the object to serialize
     * @return String the serialized object
     */
    public static String serialize(ArrayList obj) throws IOException {
        if (obj == null)
            return "";
        try {
            ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
            ObjectOutputStream objStream = new ObjectOutputStream(serialObj);

            objStream.writeObject(obj);

            objStream.close();

            byte[] tempArr = serialObj.toByteArray();

            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < tempArr.length; i++) {
                sb.append((char) (((tempArr[i] >> 4) & 0xF) + ('a')));
                sb.append((char) ((tempArr[i] & 0xF) + ('a')));
            }

            return sb.toString();
        } catch (Exception ex) {
            throw ExceptionFactory.create("Serialization error: " + ex.getMessage(), ex);
        }
    }
}
