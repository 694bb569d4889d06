/*
 * Builds a TLS socket factory whose trust checks go through CustomTrustManager, using a new
 * SecureRandom and a null key manager argument.
 */
package cn.velnelix.ouyu.network.ssl;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SSLSocketFactoryManager {
    public static SSLSocketFactory getSSLSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Trust decisions come from CustomTrustManager, which defers to the platform default
            // trust store.
            context.init(null, new TrustManager[]{new CustomTrustManager()}, new SecureRandom());
            factory = context.getSocketFactory();
        } catch (Exception e) {

        }
        // Any exception from getInstance or init is swallowed, so this returns null in that case
        // and callers must handle null.
        return factory;
    }
}
