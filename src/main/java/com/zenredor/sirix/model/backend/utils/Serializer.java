/*
 * Converts objects to and from in-memory byte arrays with standard Java object serialization;
 * serialize writes one object graph and deserialize reads one back.
 */
package com.zenredor.sirix.model.backend.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Serializer {

    public static <T> T deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        // The cast to T is unchecked, so a type mismatch surfaces as a ClassCastException where
        // the caller assigns the result, not here.
        return (T) new ObjectInputStream(bais).readObject();
    }

    public static <T> byte[] serialize(T object) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        new ObjectOutputStream(baos).writeObject(object);
        return baos.toByteArray();
    }
}
