/*
 * Declares the margin pledge requests that MPApiCalls sends. Every method takes the same six
 * header values in the same order, followed by a query value or a request body. The Retrofit
 * annotations name the header or query key each argument corresponds to. Nothing is returned,
 * because results come back through the ResponseHandler callbacks in MPApiCalls.
 */
package com.brivibex.NSDL.Android.marginpledge;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MarginPledgeInterface {
    /**
     * Paged listing: pageNo and pageSize are strings mapped to the pgno and pgsize query keys, so
     * callers pass numbers as text, such as "1" and "20".
     */
    void getInstructionList(@Header("User-Agent") String userAgent,
                            @Header("nonce") String nonce,
                            @Header("Authorization") String authorization,
                            @Header("client_id") String clientId,
                            @Header("id_token") String idToken,
                            @Header("state") String state,
                            @Query("pgno") String pageNo,
                            @Query("pgsize") String pageSize);

    /**
     * Selects a single instruction through the instructionId query key.
     */
    void getInstructionDetails(@Header("User-Agent") String userAgent,
                               @Header("nonce") String nonce,
                               @Header("Authorization") String authorization,
                               @Header("client_id") String clientId,
                               @Header("id_token") String idToken,
                               @Header("state") String state,
                               @Query("instructionId") String instructionId);

    /**
     * Sends its body as the request payload, with the same headers as the other calls.
     */
    void generateOTP(@Header("User-Agent") String userAgent,
                     @Header("nonce") String nonce,
                     @Header("Authorization") String authorization,
                     @Header("client_id") String clientId,
                     @Header("id_token") String idToken,
                     @Header("state") String state,
                     @Body RequestBody bodyRequest);

    /**
     * Carries the OTP details in the body and is tagged MP_VERIFY_OTP by MPApiCalls.
     */
    void validateOTP(@Header("User-Agent") String userAgent,
                     @Header("nonce") String nonce,
                     @Header("Authorization") String authorization,
                     @Header("client_id") String clientId,
                     @Header("id_token") String idToken,
                     @Header("state") String state,
                     @Body RequestBody bodyRequest);

    /**
     * Sends the action on a pending instruction in the body, with the same six headers.
     */
    void doActionOnPendingInstruction(@Header("User-Agent") String userAgent,
                                      @Header("nonce") String nonce,
                                      @Header("Authorization") String authorization,
                                      @Header("client_id") String clientId,
                                      @Header("id_token") String idToken,
                                      @Header("state") String state,
                                      @Body RequestBody bodyRequest);
}
