/*
 * Holds one set of login details and persists them encrypted in SharedPreferences. save draws a
 * fresh random salt, joins it with a fixed constant into the AES password, encrypts login,
 * password and environment name as hex strings and stores them with the salt. restore rebuilds the
 * same password from the stored salt and decrypts each field. A missing salt yields a Credentials
 * with all fields null, which isValid rejects.
 */
package com.zenredor.sirix.model.backend.data;

import android.content.SharedPreferences;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.common.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Credentials {
    private static final String LOG_TAG = Credentials.class.getSimpleName();

    private static final String STORED_LOGIN = "786e7bc1-f816-4cd9-b02d-ffbae5b12a61";
    private static final String STORED_PASSWORD = "8d768d8d-a8e8-46bc-b0c1-7613c6c22e99";
    private static final String STORED_ENVIRONMENT = "0382b1b2-246c-40f1-bb8d-028b842e72ab";
    private static final String STORED_SALT = "71353497-02c1-40b6-a15b-063e15991a49";
    
    private static final String SECRET = "f153dbae402f8157e74bd13f3edf7ea7";
    
    private final String mLogin;
    private final String mPassword;
    private final String mEnvironmentName;
    private final String mUid;

    public Credentials(final String login, final String password, final String environmentName) {
        mLogin = login;
        mPassword = password;
        mEnvironmentName = environmentName;
        // The password is not part of the uid, so the same login and environment always give the
        // same uid.
        mUid = CommonUtils.toHexString(CommonUtils.md5(Credentials.class.getSimpleName() + mLogin + mEnvironmentName)); // md5(class name & login & environment)
    }

    /**
     * All three fields must be non-null, because encrypt calls getBytes on each value.
     */
    public void save(final SharedPreferences sp) {
        final String salt = generateSalt();
        final String secret = getSecret(salt);
        
        clear(sp);
        sp.edit()
                .putString(STORED_LOGIN, encrypt(secret, getLogin()))
                .putString(STORED_PASSWORD, encrypt(secret, getPassword()))
                .putString(STORED_ENVIRONMENT, encrypt(secret, getEnvironmentName()))
                .putString(STORED_SALT, salt)
                .apply();
    }
    
    /**
     * A field whose key is missing comes back null through decrypt; only the stored salt decides
     * whether anything is decrypted at all.
     */
    public static Credentials restore(final SharedPreferences sp) {
        final String secret = getSecret(sp); 
        if (secret == null) {
            return new Credentials(null, null, null);
        } else {
            return new Credentials(
                    decrypt(secret, sp.getString(STORED_LOGIN, null)),
                    decrypt(secret, sp.getString(STORED_PASSWORD, null)),
                    decrypt(secret, sp.getString(STORED_ENVIRONMENT, null)));
        }
    }
    
    public static void clear(final SharedPreferences sp) {
        sp.edit()
                .remove(STORED_LOGIN)
                .remove(STORED_PASSWORD)
                .remove(STORED_ENVIRONMENT)
                .remove(STORED_SALT)
                .apply();
    }
    
    public String getEnvironmentName() {
        return mEnvironmentName;
    }

    public String getLogin() {
        return mLogin;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getUid() {
        return mUid;
    }

    public boolean isValid() {
        // The environment name must also be found by Brand.findByName, so a stored name for an
        // unknown brand fails here.
        return null != mLogin && null != mPassword && null != mEnvironmentName && null != Brand.findByName(mEnvironmentName);
    }

    
    private static void wtf(final Throwable t) {
    }


    
    private static String getSecret(final String salt) {
        // The stored salt prefixes the constant, so each save produces a different AES password.
        return salt.concat(SECRET);
    }

    /**
     * Sixteen random bytes from AES.generateSalt, hex-encoded so they fit a string preference.
     */
    private static String generateSalt() {
        return CommonUtils.toHexString(AES.generateSalt(16));
    }

    /**
     * Returns null when no salt is stored, which restore treats as nothing saved.
     */
    private static String getSecret(final SharedPreferences sp) {
        final String salt = sp.getString(STORED_SALT, null);
        return (null == salt) ? null : getSecret(salt);
    }

    private static String encrypt(final String secret, final String source) {
        // getBytes here and new String in decrypt both use the platform default charset.
        final InputStream in = new ByteArrayInputStream(source.getBytes());
        final ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        String result;
        try {
            AES.encrypt(128, secret.toCharArray(), in, out);
            result = CommonUtils.toHexString(out.toByteArray());
        } catch (AES.InvalidKeyLengthException | AES.StrongEncryptionNotAvailableException | IOException e) {
            wtf(e);
            result = CommonUtils.toHexString(source.getBytes());
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                wtf(e);
            }
            try {
                in.close();
            } catch (IOException e) {
                wtf(e);
            }
        }
        return result;
    }

    private static String decrypt(final String secret, final String eData) {
        String result;
        // Null for a missing secret or value keeps absent preference keys as null fields.
        if (null == secret || null == eData) {
            result = null;
        } else {
            final byte[] input = CommonUtils.hexToBytes(eData);
            final InputStream in = new ByteArrayInputStream(input);
            final ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
            try {
                // AES.decrypt reads key size, salt and IV from the stream itself, so only the
                // password is needed here.
                AES.decrypt(secret.toCharArray(), in, out);
                result = new String(out.toByteArray());
            } catch (AES.InvalidPasswordException | AES.InvalidAESStreamException | IOException | AES.StrongEncryptionNotAvailableException e) {
                wtf(e);
                result = new String(input);
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    wtf(e);
                }
                try {
                    in.close();
                } catch (IOException e) {
                    wtf(e);
                }
            }
        }
        return result;
    }
    
 
}
