/*
 * Password-based AES/CBC stream encryption with a self-describing header. encrypt derives two keys
 * from the password and a fresh random salt via keygen, writes key size, salt, password-check
 * bytes and IV, then streams ciphertext. decrypt reads that header in the same order, compares the
 * check bytes before decrypting, and streams the plaintext. Both turn any NullPointerException
 * raised along the way into IOException.
 */
package com.zenredor.sirix.model.backend.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    /**
     * keyLength is in bits and must be 128, 192 or 256; anything else fails before any byte is
     * written.
     */
    public static void encrypt(int keyLength, char[] password, InputStream in, OutputStream out)
            throws InvalidKeyLengthException, StrongEncryptionNotAvailableException, IOException {
        try {
            if (keyLength != 128 && keyLength != 192 && keyLength != 256) {
                throw new InvalidKeyLengthException(keyLength);
            }
            // A new 16-byte salt on every call means the same password and input give different
            // output each time.
            final byte[] salt = generateSalt(16);
            final Keys keys = keygen(keyLength, password, salt);
            Cipher cipher = null;
            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Init without an IV lets the provider choose one, read back below; an
                // InvalidKeyException here means the platform refuses this key size.
                cipher.init(Cipher.ENCRYPT_MODE, keys.encryption);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException ignored) {
            } catch (InvalidKeyException e) {
                throw new StrongEncryptionNotAvailableException(keyLength);
            }
            byte[] iv = null;
            try {
                final AlgorithmParameters params = cipher.getParameters();
                iv = params.getParameterSpec(IvParameterSpec.class).getIV();
            } catch (InvalidParameterSpecException ignored) {
            }
            // Header layout, which decrypt reads in this order: one byte holding the key size in
            // bytes (16, 24 or 32), 16 bytes of salt, 8 password-check bytes, 16 bytes of IV, so
            // 41 bytes precede the ciphertext.
            out.write(keyLength/8);
            out.write(salt);
            out.write(keys.authentication.getEncoded());
            out.write(iv);
            final byte[] buf = new byte[1024];
            int charsReadCount;
            byte[] encbuf = null;
            while ((charsReadCount = in.read(buf)) > 0) {
                // update returns null until a full 16-byte block is available, hence the null
                // check.
                encbuf = cipher.update(buf, 0, charsReadCount);
                if (encbuf != null) {
                    out.write(encbuf);
                }
            }
            try {
                // doFinal emits the last padded block; PKCS5 always adds padding, so 5 plaintext
                // bytes become 16 ciphertext bytes and 16 become 32.
                encbuf = cipher.doFinal();
            } catch (IllegalBlockSizeException | BadPaddingException ignored) {
            }
            if (encbuf != null) {
                out.write(encbuf);
            }
        } catch (NullPointerException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns the key length in bits taken from the stream header, so callers learn which size was
     * used.
     */
    public static int decrypt(char[] password, InputStream in, OutputStream out)
            throws InvalidPasswordException, InvalidAESStreamException, IOException, StrongEncryptionNotAvailableException {
        try {
            // At end of stream read() gives -1, making keyLength -8, which the check below rejects
            // as an invalid stream.
            final int keyLength = 8 * (int) in.read();
            if (keyLength != 128 && keyLength != 192 && keyLength != 256) {
                throw new InvalidAESStreamException();
            }
            final byte salt[] = new byte[16];
            in.read(salt);
            final Keys keys = keygen(keyLength, password, salt);
            final byte authentication_test[] = new byte[8];
            in.read(authentication_test);
            // The 8 check bytes come from the same derivation as the key, so a mismatch means a
            // different password and stops before any output is written.
            if (!Arrays.equals(keys.authentication.getEncoded(), authentication_test)) {
                throw new InvalidPasswordException();
            }

            /* Initialize cipher with IV */
            final byte[] iv = new byte[16];
            in.read(iv);
            Cipher cipher = null;
            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keys.encryption, new IvParameterSpec(iv));
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException ignored) {
            } catch (InvalidKeyException e) {
                throw new StrongEncryptionNotAvailableException(keyLength);
            }
            final byte[] buf = new byte[1024];
            int charsReadCount;
            byte[] encbuf = null;
            while ((charsReadCount = in.read(buf)) > 0) {
                encbuf = cipher.update(buf, 0, charsReadCount);
                if (encbuf != null) {
                    out.write(encbuf);
                }
            }
            try {
                // Padding is verified here, so a corrupt or truncated ciphertext surfaces as
                // InvalidAESStreamException.
                encbuf = cipher.doFinal();
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                throw new InvalidAESStreamException(e);
            }
            if (encbuf != null) {
                out.write(encbuf);
            }
            return keyLength;
        } catch (NullPointerException e) {
            throw new IOException(e);
        }
    }

    /**
     * Fills size bytes from SecureRandom; Credentials also uses it for its stored salt.
     */
    public static byte[] generateSalt(int size) {
        final Random r = new SecureRandom();
        final byte[] salt = new byte[size];
        r.nextBytes(salt);
        return salt;
    }

    /**
     * Derives keyLength + 64 bits with PBKDF2WithHmacSHA1 at 8 iterations and splits them: bytes
     * 0-7 become the password-check value, the rest the AES key. For 128 bits, 24 bytes are
     * derived and bytes 8-23 form the 16-byte key. Returns null when the algorithm is missing,
     * which callers meet as IOException.
     */
    private static Keys keygen(int keyLength, char[] password, byte[] salt) {
        SecretKeyFactory factory;
        try {
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        final KeySpec keyspec = new PBEKeySpec(password, salt, 8, keyLength + 8 * 8);
        SecretKey tmp = null;
        try {
            tmp = factory.generateSecret(keyspec);
        } catch (InvalidKeySpecException ignored) {
        }
        final byte[] encoded = tmp.getEncoded();
        final SecretKey authentication = new SecretKeySpec(Arrays.copyOfRange(encoded, 0, 8), "AES");
        final SecretKey encryption = new SecretKeySpec(Arrays.copyOfRange(encoded, 8, encoded.length), "AES");
        return new Keys(encryption, authentication);
    }

    /**
     * Thrown by decrypt for an unsupported key-size byte or a failed final padding check.
     */
    public static class InvalidAESStreamException extends Exception {
        public InvalidAESStreamException() {
            super();
        }

        public InvalidAESStreamException(final Exception cause) {
            super(cause);
        }
    }

    public static class InvalidKeyLengthException extends Exception {
        InvalidKeyLengthException(final int keyLength) { super("Invalid AES key length: "+keyLength); }
    }

    public static class InvalidPasswordException extends Exception {
        public InvalidPasswordException() {
            super();
        }
    }

    static class Keys {
        public final SecretKey encryption;
        public final SecretKey authentication;

        public Keys(SecretKey encryption, SecretKey authentication) {
            this.encryption = encryption;
            this.authentication = authentication;
        }
    }

    public static class StrongEncryptionNotAvailableException extends Exception {
        public StrongEncryptionNotAvailableException(final int keyLength) {
            super(keyLength+"-bit AES encryption is not available on this Java platform.");
        }
    }
}
