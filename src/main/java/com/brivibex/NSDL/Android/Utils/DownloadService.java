/*
 * Each start command spawns its own thread, which makes one blocking Retrofit call, streams the
 * body into app-specific external storage and reports the result. It then stops the service for
 * that command's startId. SFT requests come from SFTWebServiceParam; every other type is built by
 * getPDFDoc against the CAS API with the tokens held in ApplicationVariable.
 */
package com.brivibex.NSDL.Android.Utils;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;
import com.brivibex.NSDL.Android.sft.SFTWebServiceParam;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Downloads one statement PDF off the main thread. Extras: "filekey" (the SFT request id, or the
 * CAS key) and "down_type" ("SFT" or "ECAS"). The result goes out as the local broadcast
 * MainActivity.MESSAGE_PROGRESS with a Download in "download": progress 100 with the saved file,
 * or 0 with the reason in "msg".
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String fileKey = intent.getStringExtra("filekey");
        final String type = intent.getStringExtra("down_type");
        // execute() below blocks on the network, and that must not run on the main thread where
        // onStartCommand is called.
        new Thread(() -> {
            download(fileKey, type);
            // Stops the service only if no later start command has arrived, so a second download
            // still in progress keeps it running.
            stopSelf(startId);
        }).start();
        // If the process is killed, the service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    private void download(String fileKey, String type) {
        Download download = new Download();
        download.setType(type);
        try {
            Call<ResponseBody> call;
            // Case is ignored; any other value, including null, takes the CAS path.
            if ("SFT".equalsIgnoreCase(type)) {
                call = new SFTWebServiceParam(this).download(fileKey);
            } else {
                call = getPDFDoc(fileKey);
            }
            Response<ResponseBody> response = call.execute();
            // A non-2xx reply or an empty body ends here with progress 0, for example "Error code
            // 404".
            if (!response.isSuccessful() || response.body() == null) {
                sendResult(download, "Error code " + response.code());
                return;
            }
            // The type string names the subfolder and fileKey names the file, so a repeat download
            // of the same key overwrites the earlier PDF.
            File dir = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "NSDLSpeede/" + type);
            // If the folder cannot be created, opening the file below throws and the catch block
            // reports failure.
            dir.mkdirs();
            File file = new File(dir, fileKey + ".pdf");
            // contentLength is -1 when the server sends no length, which is why the total falls
            // back to the bytes written.
            long total = response.body().contentLength();
            long written = 0;
            try (InputStream input = response.body().byteStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[4 * 1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    written += read;
                }
            }
            // Whole megabytes, truncated: 2,621,440 bytes written gives 2.
            download.setCurrentFileSize((int) (written / (1024 * 1024)));
            download.setTotalFileSize((int) ((total > 0 ? total : written) / (1024 * 1024)));
            download.setOutputFile(file.getAbsolutePath());
            download.setProgress(100);
            sendResult(download, null);
        } catch (Exception e) {
            NSDLLogs.logE("DownloadService", "" + e);
            sendResult(download, "Something Went Wrong");
        }
    }

    /**
     * The same request Download_Fragment sends for a CAS PDF: {"casKey": key} AES-encrypted with
     * the session key as "status", and the session key RSA-encrypted as "statusValue".
     */
    private Call<ResponseBody> getPDFDoc(String casKey) throws Exception {
        // The plain request is {"casKey": key}; only its encrypted form is sent.
        JSONObject input = new JSONObject();
        input.put("casKey", casKey);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", KYCEncryptionClass.symmetricEncryptionUsingAES(KYCEncryptionClass.sSymmetricKey, input.toString()));
        jsonObject.put("statusValue", KYCEncryptionClass.asymmetricEncryptionUsingRSA(KYCEncryptionClass.sSymmetricKey, NsdlService.serverKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+DXgFAKxpe/04O/p93lkn80A4ePJcO0FCi9CkZsyjJmppbWShNPWc3OoiuC5+C3YjcZjjIgW9J1pWbcuAFnD3JNueFTakvHVH/UzSjlRKloEUVs70l+GId5MNiMbvYWkPCdPRSiEg5B4rWMw4AwNwVksPqjb5sxa0Y0zIVOEU95r8SZhxk0NGQsYZLBCkjkgjKPNqBmPCGQBqBijs68Ddtr5FC7wPCRUvdENl99MUBA7ZLld3ndSLNsu1pSBm79VJ+caNGiBkZ22Q2fXg6mq3OxHeQ7t/VHZKz40PdU6tX6nLVeWxSBbkHM18dAgmly2cswq7AFKUx9cPIU6Ch13DQIDAQAB")));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RefreshTokenPojo refreshTokenPojo = ApplicationVariable.getInstance().getRefreshTokenPojo();
        // Each call sends a fresh nonce from Util.getNonce, with the bearer access token and the
        // other token fields as headers.
        return NsdlService.getCasApiService().getPDFDoc("ANDROID", Util.getNonce(), "Bearer " + refreshTokenPojo.getAccessToken(), refreshTokenPojo.getClientId(), refreshTokenPojo.getIdToken(), refreshTokenPojo.getState(), body);
    }

    private void sendResult(Download download, String msg) {
        Intent intent = new Intent(MainActivity.MESSAGE_PROGRESS);
        intent.putExtra("download", download);
        // msg is attached only on failure; on success the receiver reads the file path from the
        // Download.
        if (msg != null) {
            intent.putExtra("msg", msg);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
