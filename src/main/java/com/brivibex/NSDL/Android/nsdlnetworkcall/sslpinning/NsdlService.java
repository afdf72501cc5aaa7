package com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brivibex.NSDL.Android.nsdlnetworkcall.api.NsdlApi;

import java.util.Objects;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the NsdlApi instance of each backend service, all on one OkHttpClient.
 * The Java system property "nsdl.backend" switches every service to one other server:
 * "http://host:port/#PUBLICKEY" gives the base URL before '#' (each service adds its own path
 * prefix) and, optionally, that server's Base64 X.509 RSA public key after it. Unset, each
 * service uses its production base URL with certificate pinning.
 */
public class NsdlService {
    public static final String BACKEND_PROPERTY = "nsdl.backend";
    private static final String ENTRY_BASE_URL = "https://mobile.depository.example/SpMobileWeb/";
    private static final String REST_BASE_URL = "https://eservices.depository.example/";
    private static final String ENTRY_PREFIX = "SpMobileWeb/";

    private static Context context;
    private static OkHttpClient okHttpClient;
    private static String clientSetting;

    public static void setContext(Context mContext) {
        context = mContext;
    }

    /**
     * The server public key given by the setting, else the literal.
     */
    public static String serverKey(String literal) {
        String setting = System.getProperty(BACKEND_PROPERTY);
        if (setting != null && setting.indexOf('#') >= 0 && setting.indexOf('#') < setting.length() - 1) {
            return setting.substring(setting.indexOf('#') + 1);
        }
        return literal;
    }

    public static NsdlApi getNsdlService() {
        return create(ENTRY_PREFIX);
    }

    /**
     * Same base URL and client as getNsdlService.
     */
    public static NsdlApi getServiceSpeede() {
        return create(ENTRY_PREFIX);
    }

    public static NsdlApi getSsoService() {
        return create("sso/");
    }

    public static NsdlApi getKycService() {
        return create("kyc/");
    }

    public static NsdlApi getIaamCheckService() {
        return create("iaam/");
    }

    public static NsdlApi getCasApiService() {
        return create("cas/");
    }

    public static NsdlApi getSftApiService() {
        return create("sft/");
    }

    public static NsdlApi getOffMarketService() {
        return create("offmarket/");
    }

    public static NsdlApi getMarginPledgeService() {
        return create("mp/");
    }

    public static NsdlApi getMarginOpenInfoService() {
        return create("mi/");
    }

    public static NsdlApi getSoaApiService() {
        return create("soa/");
    }

    public static NsdlApi get121Form() {
        return create("f121/");
    }

    public static NsdlApi getCmrApiService() {
        return create("cmr/");
    }

    public static NsdlApi getMfCasService() {
        return create("mfcas/");
    }

    public static NsdlApi getEdisService() {
        return create("edis/");
    }

    private static NsdlApi create(String prefix) {
        // The property is read on every call, so a change applies to services created afterwards;
        // services already created keep their URL.
        String backend = backendBaseUrl();
        String baseUrl;
        if (backend == null) {
            baseUrl = ENTRY_PREFIX.equals(prefix) ? ENTRY_BASE_URL : REST_BASE_URL + prefix;
        } else {
            baseUrl = backend + prefix;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient(backend))
                .addConverterFactory(GsonConverterFactory.create())
                // callers update views in their callbacks: deliver on the main thread
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(NsdlApi.class);
    }

    /**
     * The setting's base URL (the part before '#', ending in '/'), or null when unset.
     */
    public static String backendBaseUrl() {
        String setting = System.getProperty(BACKEND_PROPERTY);
        if (setting == null) {
            return null;
        }
        String base = setting.indexOf('#') >= 0 ? setting.substring(0, setting.indexOf('#')) : setting;
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * One client per setting. Production: the SHA-256 SPKI pins of the app's Entry.do servers
     * (those of asynctask.RequestPostTask) on both production hosts. Setting: no pinning, and
     * requests to any other host (the absolute URLs in NsdlApi) go to the setting's scheme, host
     * and port with their path kept.
     */
    private static synchronized OkHttpClient getClient(String backend) {
        // One cached client. A different setting, null included via Objects.equals, replaces it.
        // synchronized keeps okHttpClient and clientSetting paired.
        if (okHttpClient != null && Objects.equals(backend, clientSetting)) {
            return okHttpClient;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (backend == null) {
            String[] pins = {"sha256/980Ionqp3wkYtN9SZVgMzuWQzJta1nfxNPwTem1X0uc=",
                    "sha256/du6FkDdMcVQ3u8prumAo6t3i3G27uMP2EOhR8R0at/U=",
                    "sha256/znGRNVgo/ZKSNfnVaiWcaHWzhqQaxLmSnsv+gw1juew=",
                    "sha256/BCGuMG0tGp2IlyZwKqeNZsvfA7SoxemfOizQ2btWfbM=",
                    "sha256/6P2SOgqy+QP6X4P6RsxJNteQtfhudetjcCRhSllqIkE="};
            // A handshake to either host fails unless the certificate chain holds a key matching
            // one of these pins.
            builder.certificatePinner(new CertificatePinner.Builder()
                    .add("mobile.depository.example", pins)
                    .add("eservices.depository.example", pins)
                    .build());
        } else {
            // Throws IllegalArgumentException if the setting's base is not an http or https URL.
            final HttpUrl target = HttpUrl.get(backend);
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url();
                if (!url.host().equals(target.host())) {
                    url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            });
        }
        okHttpClient = builder.build();
        clientSetting = backend;
        return okHttpClient;
    }
}
