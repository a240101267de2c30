/*
 * Builds a TLS socket factory whose trust decisions rest only on the certificates stored in a
 * keystore bundled as an Android raw resource. The keystore is loaded with a fixed password and
 * handed to a TrustManagerFactory, and the resulting trust managers initialize an SSLContext whose
 * socket factory is returned.
 */
package com.zenredor.sirix.model.techservices.network;

import android.content.Context;
import android.util.Log;

import com.zenredor.sirix.model.techservices.network.exceptions.PinningException;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class Pinning {

    private final static String LOG_TAG = Pinning.class.getSimpleName();

    private static String KEYSTORE_TYPE = "BKS";
    private static String ENCRYPTION_ALGORITHM = "TLS";
    private static String TRUST_STORE_PASSWORD = "<TRUST_STORE_PASSWORD>";

    /**
     * localCertificate is the raw resource id of a BKS keystore. Security-provider failures are
     * wrapped in PinningException, while an I/O failure while loading the keystore leaves
     * socketFactory unset, so the method returns null.
     */
    public static SSLSocketFactory getPinnedCertSslSocketFactory(Context context, int localCertificate) throws  PinningException {

        SSLSocketFactory socketFactory = null;
        try {

            KeyStore trustStore = KeyStore.getInstance(KEYSTORE_TYPE);
            trustStore.load(context.getResources().openRawResource(localCertificate), TRUST_STORE_PASSWORD.toCharArray());

            SSLContext sslContext = SSLContext.getInstance(ENCRYPTION_ALGORITHM);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            trustManagerFactory.init(trustStore);

            // Null key managers mean no client certificate is offered, and a null random lets the
            // platform pick its default source.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

            socketFactory = sslContext.getSocketFactory();

        } catch (KeyStoreException e) {
            throw new PinningException(e);
        } catch (CertificateException e) {
            throw new PinningException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new PinningException(e);
        } catch (KeyManagementException e) {
            throw new PinningException(e);
        } catch (IOException e) {
            //Not rethrown - only logged.
            Log.wtf(LOG_TAG, e);
        }

        return socketFactory;

    }

}
