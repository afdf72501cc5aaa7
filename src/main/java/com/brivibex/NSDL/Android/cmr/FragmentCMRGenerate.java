/*
 * Shows a list of CMR reports, lets the user request a new one, and saves or opens downloaded
 * PDFs, all through calls made by CMRWebServiceParam. onAttach builds the service object, and
 * onCreateView then sets up the RecyclerView and calls getReport, whose results are appended to
 * arrayRequestDetails. generateReport switches from the liHead panel to the liSuccessMessage panel
 * on a 201 code, and the liClose handler switches back and refetches the list. downloadPDF hands a
 * report's bytes to SaveFilePDf, while downLoadPdf writes a stream under Documents and offers to
 * open it through popupFileOpen and openPDF.
 */
package com.brivibex.NSDL.Android.cmr;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.SaveFilePDf;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.cmr.model.ClientStatus;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import static com.brivibex.NSDL.Android.marginpledge.ConstantMP.SOUT;

/**
 * onAttach must run before onCreateView, because every network method reads cmrWebServiceParam,
 * which is only set in onAttach.
 */
public class FragmentCMRGenerate extends BaseFragment
{
    private SharedPreferences sp;
    private Activity mActivity;
    private ViewUtils viewUtils;
    private DarkModeClass darkModeClass;
    private RefreshTokenPojo            TOKEN_RES = null;
    private ApplicationVariable AppVar = null;
    private FontTextView tvMessage;
    private boolean blIsAPIReady = false;
    private FragmentCallBacks callBack;

    /**
     * Both storage permissions are requested together, but onRequestPermissionsResult only
     * inspects the result for the first entry, WRITE_EXTERNAL_STORAGE.
     */
    private final String[] saPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code passed to requestPermissions and matched in the switch of
     * onRequestPermissionsResult.
     */
    public static final int iRequestCode = 1209;
    private LinearLayout            liClose,liHead,liSuccessMessage;
    private CMRWebServiceParam cmrWebServiceParam = null;
    private LinearLayoutManager					layoutManager						= null;
    private RecyclerView recycler_view;
    private AdapterRV_CMRDownload adapterRV;
    /**
     * Index 0 holds a blank ClientStatus added by onCreateView or the close handler, and server
     * entries follow it.
     */
    private ArrayList<ClientStatus> arrayRequestDetails = new ArrayList<>();

    private void afterPermission(){

    }




    /**
     * Streams the response body into a file named filename inside Documents/NSDLSpeede/CMR on
     * external storage, then offers to open it; any exception is only passed to SOUT.
     */
    private void downLoadPdf(ResponseBody response,String filename) {
        // sPath is only used to create its parent directory, which is the same CMR folder that
        // sPath1 names.
        String sPath =Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/NSDLSpeede/CMR/" + "dsc_logs.pdf";
        try {
            File log_data_file = new File(sPath);
            // A failure here is caught and logged so that the second mkdirs attempt below still
            // runs.
            try{log_data_file.getParentFile().mkdirs();}catch (Exception e){SOUT("Error in appemd 11 "+e);}
            String sPath1 =Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/NSDLSpeede/CMR/";
            File folder = new File(sPath1);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File file = new File(folder, filename);
            FileOutputStream outputStream = new FileOutputStream(file);
            // Bytes are copied in chunks of up to 1024 through an 8192-byte buffer until read
            // returns -1 at end of stream.
            BufferedInputStream is = new BufferedInputStream(response.byteStream(), 8192); // BUFFER SIZE
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
            outputStream.close();
            is.close();
            SOUT("DONE " + file.getAbsolutePath());
            // Runs only after both streams are closed, so the dialog offers a completely written
            // file.
            popupFileOpen(file.getAbsolutePath());
        } catch (Exception e) {
            SOUT("Error " + e);
        }
    }




    /**
     * Fetches the report list; the loader is hidden first on every outcome, before the body is
     * parsed.
     */
    private void getReport(){
        showLoader();
        Call<ResponseBody> call = cmrWebServiceParam.getCMRDocList();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (!response.isSuccessful())
                    {
                        SOUT("Error code " + response.code());
                        // A 401 means the session has expired, so the logout dialog is shown
                        // instead of parsing the error body.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();
                        }else {
                            // The error body is expected to be JSON with a "message" field; if it
                            // is not, the JSONException reaches the catch below and only gets
                            // logged.
                            String sError = "" + response.errorBody().string();
                            SOUT("Error Response = " + sError);
                            JSONObject jsonObject = new JSONObject(sError);
                            Toast.makeText(getActivity(), "" + jsonObject.getString("message"),Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String sResponse = response.body().string();
                        SOUT("Success Response = " + sResponse);
                        // TypeToken keeps the generic element type, which erasure would otherwise
                        // lose, so Gson builds ClientStatus objects rather than maps.
                        Type role = new TypeToken<ArrayList<ClientStatus>>() {
                        }.getType();
                        ArrayList<ClientStatus> Role = new Gson().fromJson(sResponse, role);
                        // Entries are appended rather than replaced, so each call adds to whatever
                        // the list already holds; only the close handler clears it before
                        // refetching.
                        arrayRequestDetails.addAll(Role);
                        adapterRV.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    SOUT("Exception " + e);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                SOUT("Failure " + t);
            }
        });
    }

    /**
     * Opens a saved PDF in an external viewer through a content URI, granting that viewer read
     * access to the file.
     */
    private void openPDF(String filepath) {
        File file = new File(filepath);
        // The authority is the package name plus ".provider", and FileProvider throws
        // IllegalArgumentException if no provider with that authority covers the file; this call
        // is outside the try.
        Uri fileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(fileUri, "application/pdf");
        try {
            // If no installed app handles application/pdf, startActivity throws
            // ActivityNotFoundException, which is caught here to show a toast.
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "No PDF viewer installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the user whether to open the downloaded file: Cancel only dismisses, while Next
     * dismisses and then calls openPDF with the same path.
     */
    private void popupFileOpen(final String filepath) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sft_download);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCancelable(true);
        FontTextView        tvTitle1               = (FontTextView) dialog.findViewById(R.id.tvTitle1);
        FontTextView        tvTitle2               = (FontTextView) dialog.findViewById(R.id.tvTitle2);
        FontTextButton      btCancel               = dialog.findViewById(R.id.btCancel);
        FontTextButton      btNext               = dialog.findViewById(R.id.btNext);

        tvTitle1.setText(getString(R.string.cmr_dialog_msg));
        // tvTitle2 is hidden, so the text set on the next line is never shown.
        tvTitle2.setVisibility(View.GONE);
        tvTitle2.setText(getString(R.string.password_client_id));
        btCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btNext.setOnClickListener(v -> {
            dialog.dismiss();
            openPDF(filepath);
        });

    }

    /**
     * Downloads one report by ID; unlike getReport, the loader is hidden only after the save
     * attempt finishes or fails.
     */
    public void downloadPDF(final String reportID){
        showLoader();
        Call<ResponseBody> call = cmrWebServiceParam.downloadCMR(reportID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (!response.isSuccessful())
                    {
                        SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();
                        }else {
                            String sError = "" + response.errorBody().string();
                            SOUT("Error Response = " + sError);
                            JSONObject jsonObject = new JSONObject(sError);
                            Toast.makeText(getActivity(), "" + jsonObject.getString("message"),Toast.LENGTH_LONG).show();
                        }
                    } else {
                        byte[] bytesDoc1  = response.body().bytes();
                        // Encoding to Base64 and decoding again returns the same bytes, so
                        // bytesDoc is byte-for-byte equal to bytesDoc1.
                        String ReceiveByte1 = Base64.encodeToString(bytesDoc1, Base64.DEFAULT);
                        byte[] bytesDoc = Base64.decode(ReceiveByte1, Base64.DEFAULT);
                        // The file name comes from the report ID, so "R1" is saved as "R1.pdf".
                        SaveFilePDf.saveFile(getActivity(),""+reportID+".pdf",bytesDoc,"","CMR");
                    }
                } catch (Exception e) {
                    SOUT("Exception " + e);
                }
                // Runs after the try/catch on both success and error paths, so an exception while
                // saving still removes the loader.
                hideLoader();
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                SOUT("Failure " + t);
            }
        });
    }




    /**
     * Asks the server to generate a new report and shows its description; the panels switch only
     * when the response code is 201.
     */
    public void generateReport(){
        showLoader();
        Call<ResponseBody> call = cmrWebServiceParam.generateCMR();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (!response.isSuccessful())
                    {
                        SOUT("Error code " + response.code());
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();
                        }else {
                            String sError = "" + response.errorBody().string();
                            SOUT("Error Response = " + sError);
                            JSONObject jsonObject = new JSONObject(sError);
                            Toast.makeText(getActivity(), "" + jsonObject.getString("message"),Toast.LENGTH_LONG).show();
                        }
                    } else {
                        String sResponse = response.body().string();
                            SOUT("Success Response = " + sResponse);
                        // The success body must be JSON with "description" and "code". Any code
                        // updates tvMessage, but a body with code 200, for example, leaves liHead
                        // visible and liSuccessMessage hidden.
                        JSONObject jsonObject = new JSONObject(sResponse);
                        tvMessage.setText(""+jsonObject.getString("description"));
                        if(jsonObject.getInt("code") ==201){
                            liHead.setVisibility(View.GONE);
                            liSuccessMessage.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    SOUT("Exception " + e);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                SOUT("Failure " + t);
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is null when the context is not an Activity, and ViewUtils and DarkModeClass
        // then receive null.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        TOKEN_RES = ApplicationVariable.getInstance().getRefreshTokenPojo();
        AppVar  = ApplicationVariable.getInstance();
        cmrWebServiceParam = new CMRWebServiceParam(context);
        // The cast throws ClassCastException unless the host is a MainActivity.
        callBack = (FragmentCallBacks) ((MainActivity) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View convertView = inflater.inflate(R.layout.fragment_cmr_generate, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        tvMessage = convertView.findViewById(R.id.tvMessage);
        liClose = convertView.findViewById(R.id.liClose);
        liSuccessMessage = convertView.findViewById(R.id.liSuccessMessage);
        liHead = convertView.findViewById(R.id.liHead);
        // Only the write permission is checked; the request goes through the activity, so the
        // result arrives wherever the activity delivers it.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(getActivity(), saPermission, iRequestCode);
        }else {
            afterPermission();
        }
        recycler_view        = convertView.findViewById(R.id.recycler_view);
        layoutManager   = new LinearLayoutManager(getActivity());
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(layoutManager);
        // The blank entry is added before the adapter is built and before getReport appends server
        // entries after it.
        arrayRequestDetails.add(new ClientStatus());
        adapterRV = new AdapterRV_CMRDownload(arrayRequestDetails, getActivity(),this);
        recycler_view.setAdapter(adapterRV);

        // Restores the initial state: one blank entry, the header panel shown, the success panel
        // hidden, and then a fresh fetch.
        liClose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
                arrayRequestDetails.clear();
                arrayRequestDetails.add(new ClientStatus());
                adapterRV.notifyDataSetChanged();
                liHead.setVisibility(View.VISIBLE);
                liSuccessMessage.setVisibility(View.GONE);
                getReport();
            }
        });
        getReport();


        return convertView;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case iRequestCode:
                // Only grantResults[0], the WRITE_EXTERNAL_STORAGE result given the order of
                // saPermission, decides whether the screen stays open.
                if(grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(getActivity(),"You Need to Accept Permission",Toast.LENGTH_LONG).show();
                    // A denial leaves the screen through the activity's back handling.
                    getActivity().onBackPressed();
                }else {
                    afterPermission();
                }
                break;
        }
    }
}
