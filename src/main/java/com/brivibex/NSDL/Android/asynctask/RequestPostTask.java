/*
 * Sends one form-encoded POST to the Entry.do endpoint on a background thread and returns the
 * reply body as one string. doInBackground opens and connects the connection, limits which host
 * names are accepted, then checks the server's verified chain against fixed SHA-256 public-key
 * pins through validatePinning and trustedChain before any form data is written; a configured
 * backend skips that check. The session cookie is read from and written back to
 * NSDLApplication.sessionId, so consecutive tasks share one server session. The result is the body
 * on HTTP 200, "" on other codes, "Socket time out" on I/O failure, and null when isValid was not
 * set.
 */
package com.brivibex.NSDL.Android.asynctask;

import android.content.Context;
import android.net.http.X509TrustManagerExtensions;
import android.os.AsyncTask;
import android.util.Base64;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class RequestPostTask extends AsyncTask<String, Void, String> {

    private Context context;
    private HashMap<String, String> params;
    /**
     * Starts false and becomes true only through the pin check or the backend override. Any
     * exception on the way leaves it false, so doInBackground returns null.
     */
    private boolean isValid;

    HttpURLConnection urlConnection = null;

    public RequestPostTask(Context context, HashMap<String, String> params) {
        this.context = context;
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... param) {
        // readLine drops line breaks, so a multi-line body comes back joined on one line. A reply
        // other than 200 leaves this empty.
        String response = "";

        try {
            // With the nsdl.backend setting the form goes to that server (http allowed), unpinned.
            String backend = NsdlService.backendBaseUrl();
            URL url = new URL(backend == null ? "https://Qfi.depository.example/SpMobileWeb/Entry.do?" : backend + "SpMobileWeb/Entry.do?");
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                if(NSDLApplication.sessionId.equalsIgnoreCase("")) {
                    urlConnection.setRequestProperty("Cookie", "JSESSIONID=" + NSDLApplication.sessionId);
                } else {
                    urlConnection.setRequestProperty("Cookie",  NSDLApplication.sessionId);
                }
                // Both timeouts are 30 000 ms. A connect timeout throws from connect() and returns
                // "Socket time out"; a read timeout surfaces later, in the catch-all at the end.
                urlConnection.setReadTimeout(30000);
                urlConnection.setConnectTimeout(30000);
                urlConnection.setUseCaches(false);
                // Only HTTPS connections get this verifier. It accepts exactly three host names,
                // compared case-insensitively; any other name fails the handshake inside
                // connect(), which again returns "Socket time out".
                if (urlConnection instanceof HttpsURLConnection) ((HttpsURLConnection) urlConnection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession sslSession) {
                        if (hostname.equalsIgnoreCase("Qfi.depository.example"))
                            return true;
                        else if(hostname.equalsIgnoreCase("uatmobileservice.depository.example"))
                            return true;
                        else if(hostname.equalsIgnoreCase("stagingmobileservice.depository.example"))
                            return true;
                        else return false;
                    }
                });
                // The handshake has to finish here because trustedChain reads the peer
                // certificates from this connection. The form body is written later on the same
                // connection.
                urlConnection.connect();
            } catch (IOException e) {
                return "Socket time out";
            }

            TrustManagerFactory trustFactory = null;
            try {
                trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            } catch (NoSuchAlgorithmException e) {
            }
            try {
                // A null KeyStore loads the platform's default trusted CAs. The first
                // X509TrustManager among the managers is the one wrapped below.
                trustFactory.init((KeyStore) null);
            } catch (KeyStoreException e) {
            }
            TrustManager[] trustManagers = trustFactory.getTrustManagers();
            X509TrustManager x509TrustManager = null;
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }

            X509TrustManagerExtensions trustManagerExt = null;
            // X509TrustManagerExtensions exists from API 17. Below that trustManagerExt stays null
            // and trustedChain returns null, so the pin check fails.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                trustManagerExt = new X509TrustManagerExtensions(x509TrustManager);
            }

            // Each entry has the Base64 form validatePinning produces from a SHA-256 digest of a
            // certificate's encoded public key. A match on any one certificate in the verified
            // chain is enough.
            Set<String> validPins = new HashSet<String>();
            validPins.add(new String("980Ionqp3wkYtN9SZVgMzuWQzJta1nfxNPwTem1X0uc="));
            validPins.add(new String("du6FkDdMcVQ3u8prumAo6t3i3G27uMP2EOhR8R0at/U="));
            validPins.add(new String("znGRNVgo/ZKSNfnVaiWcaHWzhqQaxLmSnsv+gw1juew="));
            validPins.add(new String("BCGuMG0tGp2IlyZwKqeNZsvfA7SoxemfOizQ2btWfbM="));
            validPins.add(new String("6P2SOgqy+QP6X4P6RsxJNteQtfhudetjcCRhSllqIkE="));

            try {
                // The order matters. When backend is set the cast and the check are never
                // evaluated, so a plain http connection passes. A pin mismatch throws
                // SSLPeerUnverifiedException, a subclass of SSLException, which is caught here and
                // leaves isValid false.
                if (backend != null || validatePinning(trustManagerExt, (HttpsURLConnection) urlConnection, validPins)) {
                    isValid = true;
                } else {
                    isValid = false;
                }
            } catch (SSLException se) {
            }
        } catch (MalformedURLException e) {
        }

        if(!isValid) {
            return null;
        } else {

        try {
            if (!NSDLApplication.sessionId.equalsIgnoreCase("")) {
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new
                        BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();
                // getResponseCode sends the request and waits for the status line. Any code but
                // 200 yields "".
                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    String line;
                    Map<String, List<String>> map = urlConnection.getHeaderFields();

                    for (Map.Entry<String, List<String>> entry : map.entrySet()) {

                        Iterator value = entry.getValue().iterator();
                        String val = "";
                        while (value.hasNext()) {
                            val += value.next() + ",";
                        }

                    }

                    // Looks only at the Set-Cookie value getHeaderField returns and keeps its part
                    // before the first ";" when that part holds JSESSIONID. For example,
                    // "JSESSIONID=AB12; Path=/" stores "JSESSIONID=AB12", which later tasks send
                    // as the whole Cookie header.
                    if (urlConnection.getHeaderField("Set-Cookie") != null && !urlConnection.getHeaderField("Set-Cookie").equalsIgnoreCase(""))
                        if (urlConnection.getHeaderField("Set-Cookie").split(";")[0].contains("JSESSIONID")) { //get Session id
                            NSDLApplication.sessionId = urlConnection.getHeaderField("Set-Cookie").split(";")[0];
                        }

                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        response += line;
                    }
                    urlConnection.disconnect();
                } else {
                    response = "";

                }
            } else {
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    String line;
                    Map<String, List<String>> map = urlConnection.getHeaderFields();

                    for (Map.Entry<String, List<String>> entry : map.entrySet()) {

                        Iterator value = entry.getValue().iterator();
                        String val = "";
                        while (value.hasNext()) {
                            val += value.next() + ",";
                        }

                    }

                    if (urlConnection.getHeaderField("Set-Cookie") != null && !urlConnection.getHeaderField("Set-Cookie").equalsIgnoreCase(""))
                        if (urlConnection.getHeaderField("Set-Cookie").split(";")[0].contains("JSESSIONID")) { //get Session id
                            NSDLApplication.sessionId = urlConnection.getHeaderField("Set-Cookie").split(";")[0];
                        }

                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    while ((line = br.readLine()) != null) {
                        response += line;
                    }
                    urlConnection.disconnect();
                } else {
                    response = "";
                }
            }
        } catch (Exception e){
            response = "Socket time out";
        }
        return response;
        }
    }

    /**
     * Joins the entries as key=value pairs separated by "&", with both sides URL-encoded in UTF-8.
     * For example, {"name":"a b","q":"x&y"} gives "name=a+b&q=x%26y", in whatever order the
     * HashMap iterates; an empty map gives "".
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    @Override
    protected void onCancelled(String result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    /**
     * Hashes each certificate's public key in chain order. md.digest() resets the digest, so each
     * pin covers one key only. Returns true on the first match, and false when there is no chain
     * or SHA-256 is unavailable. When nothing matches it throws SSLPeerUnverifiedException, whose
     * message lists every pin and subject seen.
     */
    private boolean validatePinning(X509TrustManagerExtensions trustManagerExt, HttpsURLConnection connection, Set<String> validPins) throws SSLException {
        //Boolean whether is trust
        boolean isValid = false;
        String certdemo = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            List<X509Certificate> certs = trustedChain(trustManagerExt, connection);
            if (certs == null) {
                return false;
            } else {
                Iterator localIterator = certs.iterator();
                while (localIterator.hasNext()) {
                    X509Certificate cert = (X509Certificate) localIterator.next();
                    byte[] publicKey = cert.getPublicKey().getEncoded();
                    md.update(publicKey, 0, publicKey.length);
                    String pin = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                    certdemo = certdemo + "    sha256/" + pin + " : " + cert.getSubjectDN().toString() + "\n";
                    if (validPins.contains(pin)) {
                        isValid = true;
                        break;
                    }
                }
                if (!isValid) {
                    throw new SSLPeerUnverifiedException("Certificate pinning failure\n  Peer certificate chain:\n" + certdemo);
                } else {
                    return true;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    /**
     * Copies the peer certificates into X509Certificate form and has the platform verify them for
     * the connection's host with auth type "RSA". The list returned is the chain as validated
     * against the system CAs, so pins of intermediate or root keys can also match; a validation
     * failure is rethrown as SSLException.
     */
    private List<X509Certificate> trustedChain(X509TrustManagerExtensions trustManagerExt, HttpsURLConnection connection) throws SSLException {
        String hostName = "";
        Certificate[] serverCerts = connection.getServerCertificates();
        if (connection.getServerCertificates() == null) {
            return null;
        }
        X509Certificate[] untrustedCerts = Arrays.copyOf(serverCerts, serverCerts.length, X509Certificate[].class);
        hostName = connection.getURL().getHost();
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return trustManagerExt.checkServerTrusted(untrustedCerts, "RSA", hostName);
            } else return null;
        } catch (CertificateException e) {
            throw new SSLException(e);
        }
    }
}
