/*
 * Builds a TLS socket factory whose certificate checks go through CustomTrustManager, with the
 * default key managers and a new SecureRandom.
 */
package cn.velnelix.ouyu.ssl;

import cn.velnelix.ouyu.network.ssl.CustomTrustManager;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SSLSocketFactoryManager {

    public static SSLSocketFactory getSSLSocketFactory() {

        // This stays null if getting or initialising the context throws, so callers get null
        // rather than an exception.
        SSLSocketFactory sf = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { new CustomTrustManager() }, new java.security.SecureRandom());
            sf = sslContext.getSocketFactory();
        } catch (Exception e) {
        }

        return sf;
    }
}
