/*
 * Declares four request operations, each taking custom headers and a body; KycApiCalls sends each
 * one with its own Apicalls tag.
 */
package com.brivibex.NSDL.Android.kycattribute.NetworkClass;

import java.util.Map;

import okhttp3.RequestBody;

public interface kycInterface {

        void getAuth(Map<String, String> Custom_Headers, RequestBody body);
        void kycDetails(Map<String, String> Custom_Headers ,RequestBody body);

        void updatekycDetails(Map<String, String> Custom_Headers,RequestBody body);

    void checkIAAM(Map<String, String> Custom_Headers, RequestBody body);

}
