/*
 * Performs one HTTP GET off the main thread with 30-second connect and read timeouts, and returns
 * either the body or an error text as a String. The arguments are positional: the URL first, then
 * the User-Agent value. The static NSDLApplication.sessionId ties calls together: once a
 * successful request without a session captures the server's JSESSIONID cookie, later tasks send
 * it back as a Cookie header. Failures never surface as exceptions; they become short messages in
 * the same return value, which this class itself only logs.
 */
package com.brivibex.NSDL.Android.asynctask;

import android.os.AsyncTask;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class RequestTask extends AsyncTask<String, String, String> {


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... first) {

        // Each task builds a fresh client, so its cookie store starts empty and the session can
        // carry over between tasks only through the static field.
        BasicHttpParams httpParams = new BasicHttpParams();
        int timeoutConnection = 30000;
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = 30000;
        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);

        HttpClient client = new DefaultHttpClient(httpParams);
        String response = "";

        try {

            //params = [0]->url, [1]->user-agent
            if (!NSDLApplication.sessionId.equalsIgnoreCase("")) {

                // The cookie is set by hand because this new client's store holds nothing; cookies
                // the server sets in reply on this branch are not read back.
                HttpGet request = new HttpGet(first[0]);

                request.setHeader("User-Agent", first[1]);
                request.setHeader("Cookie", "JSESSIONID=" + NSDLApplication.sessionId);
                HttpResponse httpResponse = client.execute(request);

                StatusLine statusLine = httpResponse.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                // Only exactly 200 counts as success; a 404, for example, returns its reason
                // phrase such as "Not Found", which callers cannot tell apart from a body by its
                // type.
                if (statusCode == 200) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    httpResponse.getEntity().writeTo(out);
                    // ByteArrayOutputStream.toString decodes the bytes with the platform default
                    // charset.
                    response = out.toString();
                    out.close();
                } else {
                    response = statusLine.getReasonPhrase();
                }
            } else {
                HttpGet request = new HttpGet(first[0]);
                request.setHeader("User-Agent", first[1]);
                HttpResponse httpResponse = client.execute(request);

                StatusLine statusLine = httpResponse.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                if (statusCode == 200) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    httpResponse.getEntity().writeTo(out);
                    response = out.toString();
                    // The cast relies on DefaultHttpClient extending AbstractHttpClient; cookies
                    // are captured only on a 200 reply, and if several JSESSIONID cookies are
                    // present the last one wins.
                    List<Cookie> cookies = ((AbstractHttpClient) client).getCookieStore().getCookies();
                    for (Cookie c : cookies) {
                        if (c.getName().equals("JSESSIONID")) {
                            NSDLApplication.sessionId = c.getValue();
                        }
                    }
                    out.close();
                } else {
                    response = statusLine.getReasonPhrase();
                }
            }
        } catch (IOException e) {
            // IOException covers connect and read timeouts but also any other I/O failure, and all
            // of them are reported with the same text.
            response = "Socket time out";
        } catch (IllegalArgumentException e) {
            // HttpGet throws IllegalArgumentException when the URL string is not a valid URI.
            response = "Invalid input";
        } catch (Exception e) {
            // Any other failure, such as passing fewer than two arguments
            // (ArrayIndexOutOfBoundsException), is also reported with the timeout message.
            response = "Socket time out";
        }

        return response;
    }

    @Override
    protected void onCancelled(String result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        NSDLLogs.logE("++++++RAW    RESPONSE++++++++", result);
    }
}
