/*
 * Creates a new TLS socket factory on each call under a class-wide lock, and returns null when the
 * runtime offers no TLS SSLContext.
 */
package com.solvivo.lib_apidata.http.tools;

import android.util.Log;


import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactoryUtils {

  public static SSLSocketFactory createSSLSocketFactory() {
    SSLSocketFactory ssfFactory = null;
    // The lock is on the class object, so concurrent callers build their factories one after
    // another. Each caller still gets its own SSLContext.
    synchronized (SSLSocketFactoryUtils.class) {
      SSLContext sc;
      try {
        sc = SSLContext.getInstance("TLS");
      } catch (NoSuchAlgorithmException e) {
        // Callers must handle a null factory, which is returned when the TLS algorithm is
        // unavailable.
        return null;
      }
      try {
        // null trust managers: the platform's default certificate checks apply
        sc.init(null, null, new SecureRandom());
      } catch (KeyManagementException e) {
        e.printStackTrace();
      }
      ssfFactory = sc.getSocketFactory();
    }
    return ssfFactory;
  }

  public static class MyX509TrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
      Log.i("SSLSocketFactoryUtils", "Thanks for watch!");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
      Log.i("SSLSocketFactoryUtils", "Thanks for watch!");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return new X509Certificate[0];
    }
  }
}
