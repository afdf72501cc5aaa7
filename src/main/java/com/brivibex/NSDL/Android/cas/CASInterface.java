/*
 * Declares the three CAS requests that CASApiCalls implements. Each takes a User-Agent, nonce,
 * Authorization, client_id, id_token and state value plus a request body, and the Retrofit
 * annotations name the HTTP header or body each argument maps to.
 */
package com.brivibex.NSDL.Android.cas;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;

public interface CASInterface {

    void getMobileFlag(@Header("User-Agent") String useragent,
                       @Header("nonce") String nonce, @Header("Authorization") String token,
                       @Header("client_id") String clientid, @Header("id_token") String id_token, @Header("state") String state, @Body RequestBody input);


    void getDocList(@Header("User-Agent") String useragent,
                    @Header("nonce") String nonce, @Header("Authorization") String token,
                    @Header("client_id") String clientid, @Header("id_token") String id_token, @Header("state") String state, @Body RequestBody input);

    void getPDFDoc(@Header("User-Agent") String useragent,
                   @Header("nonce") String nonce, @Header("Authorization") String token,
                   @Header("client_id") String clientid, @Header("id_token") String id_token, @Header("state") String state, @Body RequestBody input);


}
