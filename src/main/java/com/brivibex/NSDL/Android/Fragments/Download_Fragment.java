/*
 * Shows one of two statement download screens, chosen from the "title" argument. One is a
 * year-and-quarter picker that either downloads an existing transaction statement request or
 * creates a new one. The other is a month-year picker that fetches a statement PDF through an
 * encrypted request. init() starts the first API call, and the API helpers report back through
 * commonResponse, ShowErrorMessage and ClearEditText, which fill the lists, labels and cached
 * request details. Adapter callbacks store the chosen keys in fields that the save buttons later
 * read through startDownload. Download progress arrives as local "message_progress" broadcasts,
 * and the completion dialog's OK button opens the saved file through processOkButton.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Adapters.DownloadAdapter;
import com.brivibex.NSDL.Android.Adapters.DownloadAdapterEcas;
import com.brivibex.NSDL.Android.Adapters.DownloadAdapterQuarter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Models.DownloadSftModel;
import com.brivibex.NSDL.Android.Models.DownloadSftModelQuarter;
import com.brivibex.NSDL.Android.Models.EcasModel;
import com.brivibex.NSDL.Android.POJOClass.EcasDocListPojo;
import com.brivibex.NSDL.Android.POJOClass.EcasssoPojo;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.CommonData;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.Download;
import com.brivibex.NSDL.Android.Utils.DownloadService;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.NSDLLogs;
import com.brivibex.NSDL.Android.Utils.SaveFilePDf;
import com.brivibex.NSDL.Android.Utils.Util;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.cas.CASApiCalls;
import com.brivibex.NSDL.Android.cas.CASInterface;
import com.brivibex.NSDL.Android.exceptiondialog.ErrorSingleButtonDialog;
import com.brivibex.NSDL.Android.interfaces.IOnBackPressed;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.nsdlnetworkcall.ClearFields;
import com.brivibex.NSDL.Android.nsdlnetworkcall.CommonInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.ECASApiCalls;
import com.brivibex.NSDL.Android.nsdlnetworkcall.api.ECASApiInterface;
import com.brivibex.NSDL.Android.nsdlnetworkcall.sslpinning.NsdlService;
import com.brivibex.NSDL.Android.sft.SFTApiCalls;
import com.brivibex.NSDL.Android.sft.SFTInterface;
import com.brivibex.NSDL.Android.sft.model.ModelRequestDetail;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance is the click listener for its own three lists, the result sink for its network
 * helpers and the handler for its dialog buttons. It must be hosted by MainActivity, because
 * onAttach casts the context to it.
 */
public class Download_Fragment extends BaseFragment implements IOnBackPressed, CommonInterface, ClearFields, DownloadAdapter.DownloadSft, ErrorSingleButtonDialog.OnDialogHandleClick, DownloadAdapterQuarter.DownloadSft, DownloadAdapterEcas.DownloadEcas {

    /**
     * Request code sent with the storage permission request; onRequestPermissionsResult matches it
     * as the literal 1.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private Activity mActivity;
    /**
     * Token bundle read once in onAttach and reused as is. Every SFT and CAS helper call from this
     * fragment sends its access token, client id, id token and state. EcasDownload instead fetches
     * the current bundle when it runs.
     */
    private RefreshTokenPojo TOKEN_RES = null;
    private ApplicationVariable AppVar = null;
    private ViewUtils viewUtils;
    Integer pageNumber = 0;
    private SharedPreferences sp;
    /**
     * Financial years as "yyyy-yy" strings built from the years response, with duplicates skipped.
     * startDownload matches the chosen year label against these entries.
     */
    private ArrayList<String> aryYears = new ArrayList<String>();
    /**
     * Existing statement requests from the request-details call. startDownload scans this list so
     * that a quarter which already has a request is downloaded rather than requested again.
     */
    private ArrayList<ModelRequestDetail> arrayRequestDetails = new ArrayList<>();

    private Bundle bundle;
    private FragmentCallBacks callBack;
    private DarkModeClass darkModeClass;
    /**
     * fullkey is the chosen year or statement key, mquarter the chosen quarter label, and
     * mEcasMonthKey the chosen e-CAS document key. sSelectedQuarter is the "Qn-yyyyyy" key built
     * in startDownload, and ecasPath is the output file from the last finished download broadcast.
     */
    private String txtTitle, fullkey, mEcasMonthKey, mquarter, sSelectedQuarter, ecasPath;
    private SFTInterface sftInterface;
    private CASInterface casInterface;
    private ECASApiInterface ecasApiInterface;
    private LinearLayout lnr_pdf, sft_linear, ecas_linear, lnr_security, ll_ecas_noRecord, ll_recylerview, ll_recylerview_ecas, ll_recylerview_quarter, ll_savePdf, ll_savePdf_ecas, ll_ecas_fail, failbtn_lnr;
    private TextView tvTitle, heading_desc_edis, tv_page_title_desc, tv_error, tv_monthkey, tv_monthkey_ecas, tv_quarterKey;
    private ImageView img_up, img_down, img_up_ecas, img_down_ecas, img_up_quarter, img_down_quarter;
    private DownloadAdapter downloadAdapter;
    private FontTextButton btn_close, subscribe, close;
    private DownloadAdapterEcas downloadAdapterEcas;
    private DownloadAdapterQuarter downloadAdapterQuarter;
    private RecyclerView rv_list, rv_list_ecas, rv_list_quarter;
    private Spinner spnYears, spnQuarter;
    /**
     * Set by startDownload from the matched list entries. Concatenated into the bundle for the
     * create-request success screen.
     */
    private String requestedReportYear;
    private String requestedReportQuarter;


    /**
     * Year-list callback. The label shows the short name, while fullkey keeps the full name that
     * startDownload compares against aryYears. The list then collapses and the expand arrow
     * returns.
     */
    @Override
    public void onClickDownload(String mainFilename, String splitFilename) {
        tv_monthkey.setText(splitFilename);
        fullkey = mainFilename;
        ll_recylerview.setVisibility(View.GONE);
        img_down.setVisibility(View.VISIBLE);
        img_up.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Quarter-list callback. mquarter must equal one of the aryQuarter entries, ignoring case, or
     * startDownload finds no quarter code.
     */
    @Override
    public void onClickQuarter(String splitFilename) {
        tv_quarterKey.setText(splitFilename);
        mquarter = splitFilename;
        ll_recylerview_quarter.setVisibility(View.GONE);
        img_down_quarter.setVisibility(View.VISIBLE);
        img_up_quarter.setVisibility(View.GONE);
    }

    /**
     * e-CAS list callback. mainFilename is the document's full key, which EcasDownload later sends
     * as casKey.
     */
    @Override
    public void onClickDownloadEcas(String mainFilename, String splitFilename) {
        tv_monthkey_ecas.setText(splitFilename);
        mEcasMonthKey = mainFilename;
        ll_recylerview_ecas.setVisibility(View.GONE);
        img_down_ecas.setVisibility(View.VISIBLE);
        img_up_ecas.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {

    }

    /**
     * Handles local "message_progress" broadcasts that carry a Download. Progress 100 means
     * finished, 0 means failed with a "msg" extra, and any other value is an intermediate size
     * update.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("message_progress")) {
                Download download = intent.getParcelableExtra("download");
                // Every terminal state hides the loader that the save buttons showed before the
                // download started.
                if (download.getProgress() == 100) {
                    hideLoader();
                    // Resetting the labels to their placeholder text re-arms the save button
                    // checks, which compare against these exact strings while ignoring case. The
                    // OK handle makes processOkButton open ecasPath.
                    if (download.getType().equalsIgnoreCase("SFT")) {
                        tv_monthkey.setText("Select Year");
                        tv_quarterKey.setText("Select Quarter");
                        ecasPath = download.getOutputFile();
                        initDialog(downloadCompleteSFT, true, "OK", "Cancel", Constants.OkButtonHandle.OK);
                    } else {
                        // Any type other than "SFT" is treated as an e-CAS download. This
                        // placeholder matches the one tested in the e-CAS save handler.
                        tv_monthkey_ecas.setText("Please select Month - Year");
                        ecasPath = download.getOutputFile();
                        initDialog(downloadCompleteECAS, true, "OK", "Cancel", Constants.OkButtonHandle.OK);
                    }
                } else if (download.getProgress() == 0) {
                    hideLoader();
                    String errorMessage = intent.getStringExtra("msg");
                    initDialog(errorMessage, false, "OK", "Cancel", Constants.OkButtonHandle.CLICK_HERE);
                } else {
                    // Example: a current size of 3 and a total of 12 shows "Downloaded (3/12) MB"
                    // as a short toast.
                    Toast.makeText(context,
                            String.format("Downloaded (%d/%d) MB",
                                    download.getCurrentFileSize(),
                                    download.getTotalFileSize()), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * URLs beginning with "http" open inside a dialog-hosted WebView through a hosted document
     * viewer page that embeds the PDF. Anything else is treated as a local file path and passed to
     * openPDFECAS.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void openPDF(String url) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);

        if (url.startsWith("http") || url.startsWith("https")) {
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
        } else {
            openPDFECAS(url);
            return;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(webView);
        // The dialog has only a Close button. The WebView lives and dies with the dialog.
        alertDialogBuilder.setNegativeButton("Close", (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.show();
    }

    /**
     * Wraps a local file in a content URI from the app's FileProvider and grants the viewer read
     * access. The FileProvider authority must be the package name plus ".provider". If no app can
     * show a PDF, starting the activity fails and a toast is shown instead.
     */
    private void openPDFECAS(String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        target.setDataAndType(uri, "application/pdf");
        try {
            startActivity(target);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "No PDF viewer installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called in onAttach and undone in onDetach with the same receiver instance. The two calls
     * must stay paired, or progress is delivered twice or the receiver outlives the fragment.
     */
    private void registerReceiver() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_progress");
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is null when the context isn't an Activity. ViewUtils, DarkModeClass and the
        // dialog fallback would then receive null.
        mActivity = (context instanceof Activity) ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        sftInterface = new SFTApiCalls(getActivity(), this, this);
        casInterface = new CASApiCalls(getActivity(), this, this);
        // TOKEN_RES is captured here, so every helper call below sends the token state as it was
        // at attach time.
        TOKEN_RES = ApplicationVariable.getInstance().getRefreshTokenPojo();
        AppVar = ApplicationVariable.getInstance();
        ecasApiInterface = new ECASApiCalls(context, this, this);
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        callBack = (FragmentCallBacks) ((MainActivity) context);
        bundle = getArguments();
        registerReceiver();
        // Without arguments there is no title to choose a screen from. The fragment is then
        // replaced with SOH_Fragment straight away, without a back-stack entry.
        if (bundle != null) {
            txtTitle = bundle.getString("title");
        } else {
            callBack.replaceFragmentWithoutBackStack(new SOH_Fragment());
        }
    }

    @Override
    public void onDetach() {
        // Mirrors registerReceiver, using the activity saved at attach time.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(broadcastReceiver);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_downloads, container, false);
        lnr_pdf = (LinearLayout) rootView.findViewById(R.id.lnr_pdf);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        heading_desc_edis = (TextView) rootView.findViewById(R.id.heading_desc_edis);
        tv_page_title_desc = (TextView) rootView.findViewById(R.id.tv_page_title_desc);
        tv_error = (TextView) rootView.findViewById(R.id.tv_error);
        tv_monthkey = (TextView) rootView.findViewById(R.id.tv_monthkey);
        tv_monthkey_ecas = (TextView) rootView.findViewById(R.id.tv_monthkey_ecas);
        tv_quarterKey = (TextView) rootView.findViewById(R.id.tv_quarterKey);
        img_down = (ImageView) rootView.findViewById(R.id.img_down);
        img_down_ecas = (ImageView) rootView.findViewById(R.id.img_down_ecas);
        img_down_quarter = (ImageView) rootView.findViewById(R.id.img_down_quarter);
        ll_savePdf = (LinearLayout) rootView.findViewById(R.id.ll_savePdf);
        ll_savePdf_ecas = (LinearLayout) rootView.findViewById(R.id.ll_savePdf_ecas);
        sft_linear = (LinearLayout) rootView.findViewById(R.id.sft_linear);
        ecas_linear = (LinearLayout) rootView.findViewById(R.id.ecas_linear);
        img_up = (ImageView) rootView.findViewById(R.id.img_up);
        img_up_ecas = (ImageView) rootView.findViewById(R.id.img_up_ecas);
        img_up_quarter = (ImageView) rootView.findViewById(R.id.img_up_quarter);
        ll_recylerview = (LinearLayout) rootView.findViewById(R.id.ll_recylerview);
        ll_recylerview_quarter = (LinearLayout) rootView.findViewById(R.id.ll_recylerview_quarter);
        ll_recylerview_ecas = (LinearLayout) rootView.findViewById(R.id.ll_recylerview_ecas);
        rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);
        rv_list_quarter = (RecyclerView) rootView.findViewById(R.id.rv_list_quarter);
        rv_list_ecas = (RecyclerView) rootView.findViewById(R.id.rv_list_ecas);
        lnr_security = (LinearLayout) rootView.findViewById(R.id.lnr_security);
        ll_ecas_noRecord = (LinearLayout) rootView.findViewById(R.id.ll_ecas_noRecord);
        subscribe = (FontTextButton) rootView.findViewById(R.id.subscribe);
        btn_close = (FontTextButton) rootView.findViewById(R.id.btn_close);
        close = (FontTextButton) rootView.findViewById(R.id.close);
        ll_ecas_fail = (LinearLayout) rootView.findViewById(R.id.ll_ecas_fail);
        failbtn_lnr = (LinearLayout) rootView.findViewById(R.id.failbtn_lnr);
        // The permission is checked again in onStart. On API 33 and above checkPermission always
        // passes, so nothing is requested.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (!checkPermission()) {
            requestPermission();
        }
        if (sp.getBoolean("pref_dark", false)) {
            try {
                lightmodeon();
            } catch (NoSuchFieldException noSuchFieldException) {
                Log.e("Set_Mpin", "NoSuchFieldException in lightmodeon(): " + noSuchFieldException.getMessage(), noSuchFieldException);
            } catch (IllegalAccessException illegalAccessException) {
                Log.e("Set_Mpin", "IllegalAccessException in lightmodeon(): " + illegalAccessException.getMessage(), illegalAccessException);
            }
        }

        // txtTitle must already be set from onAttach. init() reads it to pick the SFT or e-CAS
        // section and starts that section's first network call.
        tvTitle.setText(txtTitle);
        init();
        initListener();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-checks permission each time the fragment becomes visible, for example after the user
        // returns from settings.
        if (!checkPermission()) {
            requestPermission();
        }
    }


    /**
     * Each helper call gets a fresh nonce from Util.getNonce as its request id, plus the bearer
     * token headers. The result returns through commonResponse.
     */
    private void getYears() {
        String sRequestId = Util.getNonce();
        sftInterface.getYearsSFT("ANDROID", sRequestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState());
    }

    private void getDuartion() {
        String sRequestId = Util.getNonce();
        sftInterface.getDurationSFT("ANDROID", sRequestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState());
    }

    private void getPan() {
        String sRequestId = Util.getNonce();
        sftInterface.getPanSFT("ANDROID", sRequestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState());
    }

    /**
     * Fills arrayRequestDetails. It is called at the end of the years branch, so the list is
     * loaded before the user can reach the save button. The three trailing strings are passed as
     * fixed values.
     */
    private void requestDetailsSFT() {
        String sRequestId = Util.getNonce();
        sftInterface.requestDetailsSFT("ANDROID", sRequestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), "1", "10", "1");
    }

    private void dowmload(String fileKey) {
        String sRequestId = Util.getNonce();
        sftInterface.getDownloadSFT("ANDROID", sRequestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), fileKey);
    }

    /**
     * Request id of the existing request last matched in startDownload. The no-argument openPDF
     * looks for a saved file whose path contains this value.
     */
    String sRequestID = "";

    /**
     * Each arrow pair toggles one list. The up arrow collapses it, the down arrow expands it, and
     * the handlers keep exactly one arrow of each pair visible.
     */
    private void initListener() {

        img_up.setOnClickListener(view -> {
            ll_recylerview.setVisibility(View.GONE);
            img_down.setVisibility(View.VISIBLE);
            img_up.setVisibility(View.GONE);
        });
        img_down.setOnClickListener(view -> {
            ll_recylerview.setVisibility(View.VISIBLE);
            img_up.setVisibility(View.VISIBLE);
            img_down.setVisibility(View.GONE);
        });

        img_up_quarter.setOnClickListener(view -> {
            ll_recylerview_quarter.setVisibility(View.GONE);
            img_down_quarter.setVisibility(View.VISIBLE);
            img_up_quarter.setVisibility(View.GONE);
        });
        img_down_quarter.setOnClickListener(view -> {
            ll_recylerview_quarter.setVisibility(View.VISIBLE);
            img_up_quarter.setVisibility(View.VISIBLE);
            img_down_quarter.setVisibility(View.GONE);
        });

        img_up_ecas.setOnClickListener(view -> {
            ll_recylerview_ecas.setVisibility(View.GONE);
            img_down_ecas.setVisibility(View.VISIBLE);
            img_up_ecas.setVisibility(View.GONE);
        });
        img_down_ecas.setOnClickListener(view -> {
            ll_recylerview_ecas.setVisibility(View.VISIBLE);
            img_up_ecas.setVisibility(View.VISIBLE);
            img_down_ecas.setVisibility(View.GONE);
        });

        // Tapping the e-CAS label toggles the list based on its current visibility. The SFT labels
        // have no click handler here.
        tv_monthkey_ecas.setOnClickListener(view -> {
            if (ll_recylerview_ecas.getVisibility() == View.VISIBLE) {
                ll_recylerview_ecas.setVisibility(View.GONE);
                img_down_ecas.setVisibility(View.VISIBLE);
                img_up_ecas.setVisibility(View.GONE);
            } else {
                ll_recylerview_ecas.setVisibility(View.VISIBLE);
                img_up_ecas.setVisibility(View.VISIBLE);
                img_down_ecas.setVisibility(View.GONE);
            }
        });

        btn_close.setOnClickListener(view -> {
            callBack.replaceFragmentWithoutBackStack(new SOH_Fragment());
        });
        // Checks run in order: storage permission, then a chosen year, then a chosen quarter. A
        // missing choice is detected by the label still showing its placeholder text.
        ll_savePdf.setOnClickListener(view -> {


            if (checkPermission()) {
                // The comparison ignores case. A year auto-selected from a single-entry list
                // passes because its label holds the year itself.
                if (!tv_monthkey.getText().toString().equalsIgnoreCase("Select Year")) {
                    if (!tv_quarterKey.getText().toString().equalsIgnoreCase("Select Quarter")) {
                        startDownload("SFT");
                    } else {
                        initDialog("Select Quarter", false, getResources().getString(R.string.okBtn), "", Constants.OkButtonHandle.SIMPLE_DISMISS);
                    }
                } else {
                    initDialog("Select Year", false, getResources().getString(R.string.okBtn), "", Constants.OkButtonHandle.SIMPLE_DISMISS);
                }
            } else {
                requestPermission();
            }
        });

        // The loader is shown here because EcasDownload does not show one. Its Retrofit callback
        // hides it on response or failure.
        ll_savePdf_ecas.setOnClickListener(view -> {
            if (!tv_monthkey_ecas.getText().toString().equalsIgnoreCase("Please select Month - Year")) {
                showLoader();
                setLoaderMessage("Downloading PDF");
                startDownload("ECAS");
            } else {
                // No request is made until a month-year is picked from the list.
                initDialog("Select Month - Year to proceed further", false, getResources().getString(R.string.okBtn), "", Constants.OkButtonHandle.SIMPLE_DISMISS);
            }
        });

        subscribe.setOnClickListener(view -> {
            CommonData.openWebpage(getActivity(), "https://statements.example/");
        });

        close.setOnClickListener(view -> {
            callBack.replaceFragmentWithoutBackStack(new SOH_Fragment());
        });
    }

    /**
     * SFT flow: turns the chosen year and quarter into a "Qn-yyyyyy" key and checks that the
     * quarter has ended. It then starts DownloadService for an existing request or creates a new
     * one. ECAS flow only sends the chosen document key.
     */
    private void startDownload(String sType) {
        if (sType.equalsIgnoreCase("SFT")) {
            String sYear = "";
            // Example: fullkey "2023-24" matches an aryYears entry and gives sYear "202324". No
            // match leaves sYear empty and requestedReportYear unchanged.
            for (int i = 0; i < aryYears.size(); i++) {
                if (aryYears.get(i).equalsIgnoreCase(fullkey)) {
                    requestedReportYear = aryYears.get(i);
                    sYear = aryYears.get(i).replace("-", "");
                }
            }
            String sQuarter = "";
            // The quarter code is the first two characters of the matched label. The quarter
            // strings must start with Q1 to Q4 for validationFinancialQuarter to recognise them.
            for (int i = 0; i < aryQuarter.size(); i++) {
                if (aryQuarter.get(i).equalsIgnoreCase(mquarter)) {
                    requestedReportQuarter = aryQuarter.get(i);
                    sQuarter = aryQuarter.get(i).substring(0, 2);
                }
            }
            // For Q1 of 2023-24 this gives "Q1-202324", the format compared against each stored
            // request's financialYear.
            sSelectedQuarter = sQuarter + "-" + sYear;

            if (validationFinancialQuarter(sQuarter, sYear)) {
                // The loader is shown only after validation passes, so a refused quarter shows a
                // toast without a spinner.
                showLoader();
                setLoaderMessage("Downloading PDF");
                if (!TextUtils.isEmpty(sSelectedQuarter)) {

                    // Reuse an existing request for this quarter if one was already made
                    boolean isExist = false;
                    // First match wins, because setting i1 to the size ends the loop. The stored
                    // value is trimmed and compared ignoring case.
                    for (int i1 = 0; i1 < arrayRequestDetails.size(); i1++) {
                        ModelRequestDetail model = arrayRequestDetails.get(i1);
                        if (model.getFinancialYear().trim().equalsIgnoreCase(sSelectedQuarter)) {
                            sRequestID = model.getRequestID() + "";
                            isExist = true;
                            i1 = arrayRequestDetails.size();
                        }
                    }
                    if (isExist) {
                        // The existing request id goes to DownloadService as "filekey" along with
                        // the type. The result then comes back to this fragment as progress
                        // broadcasts.
                        Intent intent = new Intent(getActivity(), DownloadService.class);
                        intent.putExtra("filekey", sRequestID);
                        intent.putExtra("down_type", sType);
                        getActivity().startService(intent);
                    } else {
                        // With no existing request, a new one is created. Its reply moves the user
                        // to the create-request success screen.
                        createRequest(sSelectedQuarter);
                    }
                } else {
                    initDialog("Something Went Wrong", false, getResources().getString(R.string.okBtn), getResources().getString(R.string.cancel_otp_page), Constants.OkButtonHandle.CLICK_HERE);
                }
            } else {
                // Shown when the quarter has not ended yet or when its code or year could not be
                // parsed.
                Toast.makeText(mActivity, "Not Allowed !!", Toast.LENGTH_SHORT).show();
            }

        } else if (sType.equalsIgnoreCase("ECAS")) {
            EcasDownload(mEcasMonthKey);
        }
    }

    // Allows a quarter only once the current month is past the quarter's closing month
    private boolean validationFinancialQuarter(String quarter, String days) {
        // days is the year with the dash removed, e.g. "202324". It needs at least four characters
        // for Q1 to Q3 and six for Q4, or substring throws before the try block.
        String sYear = "", sMonth = "";
        // End months follow a year starting in April: Q1 closes in JUN, Q2 in SEP and Q3 in DEC of
        // the first calendar year.
        if (quarter.equalsIgnoreCase("Q1")) {
            sYear = days.substring(0, 4);
            sMonth = "JUN";
        } else if (quarter.equalsIgnoreCase("Q2")) {
            sYear = days.substring(0, 4);
            sMonth = "SEP";
        } else if (quarter.equalsIgnoreCase("Q3")) {
            sYear = days.substring(0, 4);
            sMonth = "DEC";
        } else if (quarter.equalsIgnoreCase("Q4")) {
            // Q4 closes in March of the second year, rebuilt from the century digits and the
            // two-digit end year: "202324" gives "20" + "24" = "2024".
            sYear = days.substring(0, 2) + days.substring(4, 6);
            sMonth = "MAR";
        }

        long ts = System.currentTimeMillis();
        Date cDate = new Date(ts);
        // Both dates go through the same month-year pattern, so the current date is cut to the
        // first of its month and only whole months are compared.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMyyyy", Locale.ENGLISH);
        String fDate = sdf.format(cDate);

        // An unknown quarter leaves sMonth and sYear empty. The parse then fails, results stays 0
        // and the method returns false.
        int results = 0;
        try {
            cDate = sdf.parse(fDate.toUpperCase());
            // Example for Q1 2023-24: during JUN2023 compareTo gives 0 and the quarter is refused,
            // and from JUL2023 on it is allowed.
            Date eDate = sdf.parse(sMonth + sYear);
            results = cDate.compareTo(eDate);
        } catch (Exception e) {
            ConstantMP.SOUT("Error in Parsing " + e);
        }
        if (results > 0) {
            return true;
        }
        return false;
    }

    /**
     * Only stops the loader; neither argument is used.
     */
    @Override
    public void ClearEditText(boolean isFromSession, Constants.Apicalls apicalls) {
        hideLoader();
    }

    /**
     * Any error stops the loader. Only the exact text "No files available", ignoring case,
     * replaces the security panel with the error label.
     */
    @Override
    public void ShowErrorMessage(String message, Constants.Apicalls apicalls, String status) {
        hideLoader();
        if (message.equalsIgnoreCase("No files available")) {
            lnr_security.setVisibility(View.GONE);
            tv_error.setVisibility(View.VISIBLE);
            tv_error.setText(message);
        }
    }

    /**
     * Dispatches each API result by call type. An empty or null response skips every branch, and
     * nothing here hides the loader for it.
     */
    @Override
    public void commonResponse(String response, Constants.Apicalls apicalls) {
        if (!TextUtils.isEmpty(response)) {
            switch (apicalls) {
                case SFT_GET_YEARS:
                    hideLoader();
                    try {
                        ConstantMP.SOUT("Success Response = " + response);
                        // The reply is a JSON array of strings. The part of each entry after its
                        // first dash must hold at least six digits, so "X-202324" becomes
                        // "2023-24". An entry without a dash or with a shorter part throws, and
                        // the catch below skips the rest of this block.
                        JSONArray jsonArray = new JSONArray(response);
                        ArrayList<DownloadSftModel> arrayListSft = new ArrayList<>();
                        ArrayList<DownloadSftModelQuarter> arrayListSftQuarter = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String s = jsonArray.getString(i);
                            s = s.trim();
                            String fin[] = s.split("-");

                            String finYear = fin[1].substring(0, 4);
                            String next = fin[1].substring(4, 6);
                            finYear = finYear + "-" + next;

                            // Duplicates are skipped, so several entries for the same year yield
                            // one list row.
                            if (!aryYears.contains("" + finYear)) {
                                aryYears.add(finYear);
                            }
                        }
                        // The four quarter labels come from string resources and are appended each
                        // time this branch runs.
                        aryQuarter.add(getString(R.string.q1__));
                        aryQuarter.add(getString(R.string.q2__));
                        aryQuarter.add(getString(R.string.q3__));
                        aryQuarter.add(getString(R.string.q4__));

                        for (int i = 0; i < aryYears.size(); i++) {
                            arrayListSft.add(new DownloadSftModel(aryYears.get(i), aryYears.get(i)));
                        }
                        // With several years the user picks from the list. With one, the choice is
                        // made automatically and the arrow hidden. With none, get(0) throws and
                        // the catch below logs it.
                        if (arrayListSft.size() > 1) {
                            img_down.setVisibility(View.VISIBLE);
                            tv_monthkey.setText("Select Year");
                            initRecyclerview(arrayListSft);
                        } else {
                            img_down.setVisibility(View.GONE);
                            fullkey = arrayListSft.get(0).getMainFilename();
                            tv_monthkey.setText(arrayListSft.get(0).getSplitFilename());
                        }

                        for (int i = 0; i < aryQuarter.size(); i++) {
                            arrayListSftQuarter.add(new DownloadSftModelQuarter(aryQuarter.get(i)));
                        }
                        if (arrayListSftQuarter.size() > 1) {
                            img_down_quarter.setVisibility(View.VISIBLE);
                            tv_quarterKey.setText("Select Quarter");
                            initRecyclerviewQuarter(arrayListSftQuarter);
                        } else {
                            img_down_quarter.setVisibility(View.GONE);
                            fullkey = arrayListSftQuarter.get(0).getMainFilename();
                        }

                        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, aryYears);
                        spnYears.setAdapter(adapter);
                    } catch (Exception e) {
                        ConstantMP.SOUT("Exception " + e);
                    }
                    // Runs even when parsing above failed, so the existing-request list is
                    // refreshed after every non-empty years reply.
                    requestDetailsSFT();
                    break;
                case SFT_REQUEST_DETAILS:
                    try {
                        ConstantMP.SOUT("Success Response = " + response);
                        // Replaces the whole list. If parsing throws, the previous list stays in
                        // place.
                        arrayRequestDetails = new Gson().fromJson(response, new TypeToken<ArrayList<ModelRequestDetail>>() {
                        }.getType());
                    } catch (Exception e) {
                        ConstantMP.SOUT("Exception " + e);
                    }
                    break;
                case SFT_CREATE_REQUEST:
                    try {
                        ConstantMP.SOUT("Success Response = " + response);
                        new Gson();
                        Fragment fragment = new CreateRequestSuccessDownloadFragment();
                        Bundle b = new Bundle();
                        // The chosen year and quarter label are passed as one concatenated string
                        // under "bun_key", e.g. "2023-24" followed by the quarter label.
                        b.putString("bun_key", requestedReportYear + requestedReportQuarter);
                        fragment.setArguments(b);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    } catch (Exception e) {
                        ConstantMP.SOUT("Exception " + e);
                    }
                    break;
                case SFT_DOWNLOAD:
                    try {
                        ConstantMP.SOUT("Success Response = " + response);
                        new Gson();
                    } catch (Exception e) {
                        ConstantMP.SOUT("Exception " + e);
                    }
                    break;
                case SFT_STATEMENT_LIST:
                    hideLoader();
                    EcasDocListPojo ecasDocListPojo = new Gson().fromJson(response, EcasDocListPojo.class);
                    ArrayList<DownloadSftModel> arrayList = new ArrayList<>();

                    // Only status "S" fills the list; any other status leaves the previous labels
                    // unchanged.
                    if (ecasDocListPojo.getStatus().equalsIgnoreCase("S")) {

                        for (int i = 0; i < ecasDocListPojo.getDocList().size(); i++) {
                            String fileName = ecasDocListPojo.getDocList().get(i).getFileName();
                            String[] split = fileName.split("_");
                            // File names are split on "_" and need at least three parts. Parts 1
                            // and 2 form the label, so "a_b_c" shows "b c.pdf".
                            String splitFilename = split[1] + " " + split[2] + ".pdf";
                            arrayList.add(new DownloadSftModel(ecasDocListPojo.getDocList().get(i).getFullKey(), splitFilename));
                        }

                        if (arrayList.size() > 1) {
                            img_down.setVisibility(View.VISIBLE);
                            tv_monthkey.setText("Select Year");
                            initRecyclerview(arrayList);
                        } else {
                            img_down.setVisibility(View.GONE);
                            fullkey = arrayList.get(0).getMainFilename();
                            tv_monthkey.setText(arrayList.get(0).getSplitFilename());
                        }
                    }
                    break;
                case SFT_STATEMENT_DOWNLOAD:
                    hideLoader();
                    break;
                case CAS_GET_DOC_LIST:
                    try {
                        Log.d("CAS_GET_DOC_LIST_RESPONSE", "Raw Encrypted Response: " + response);
                        String sDecryptedResponse = "";
                        try {
                            // The reply is a JSON object whose "status" field holds AES ciphertext
                            // under the same shared symmetric key used for the request. Any
                            // failure while reading or decrypting it shows the failure panel and
                            // leaves this method.
                            JSONObject decryptedResponseObj = new JSONObject(response);
                            String encryptedStatus = decryptedResponseObj.getString("status");
                            sDecryptedResponse = KYCEncryptionClass.symmetricDecryptionUsingAES(
                                    KYCEncryptionClass.sSymmetricKey,
                                    encryptedStatus
                            );
                            Log.d("CAS_GET_DOC_LIST_RESPONSE", "Decrypted Response: " + sDecryptedResponse);
                        } catch (Exception e) {
                            Log.e("CAS_GET_DOC_LIST", "Failed to decrypt response", e);
                            hideLoader();
                            lnr_security.setVisibility(View.GONE);
                            ll_ecas_fail.setVisibility(View.VISIBLE);
                            failbtn_lnr.setVisibility(View.VISIBLE);
                            return;
                        }
                        hideLoader();
                        ArrayList<EcasModel> arrayListEcas = new ArrayList<>();
                        EcasssoPojo ecasssoPojo = new Gson().fromJson(sDecryptedResponse, EcasssoPojo.class);
                        // A non-null message other than "success" appears in a blocking dialog
                        // whose CLOSE button returns to SOH_Fragment.
                        if (ecasssoPojo != null && ecasssoPojo.getMessage() != null &&
                                !"success".equalsIgnoreCase(ecasssoPojo.getMessage())) {
                            showNSDLMessageDialog(ecasssoPojo.getMessage());
                            return;
                        }

                        if (ecasssoPojo != null && ecasssoPojo.getMessage().equalsIgnoreCase("success")) {
                            // The capital S differs from the save button's placeholder, but that
                            // check ignores case, so it still counts as no selection.
                            tv_monthkey_ecas.setText("Please Select Month - Year");
                            for (int i = 0; i < ecasssoPojo.getDocList().size(); i++) {
                                String fileName = ecasssoPojo.getDocList().get(i).getFileName();
                                // split() turns each file name into a "Month yyyy" label, while
                                // the full key is kept for the download request.
                                arrayListEcas.add(new EcasModel(ecasssoPojo.getDocList().get(i).getFullKey(), split(fileName)));
                            }
                            initRecyclerviewEcas(arrayListEcas);
                        } else if ((ecasssoPojo != null && ecasssoPojo.getDocList() != null &&
                                ecasssoPojo.getDocList().size() == 0) || (ecasssoPojo != null &&
                                ecasssoPojo.getMessage() != null &&
                                ecasssoPojo.getMessage().equalsIgnoreCase("No files available"))) {
                            // An empty document list or the explicit no-files message shows the
                            // no-record panel and hides every failure view.
                            ll_ecas_noRecord.setVisibility(View.VISIBLE);
                            lnr_security.setVisibility(View.GONE);
                            ll_ecas_fail.setVisibility(View.GONE);
                            failbtn_lnr.setVisibility(View.GONE);
                        } else {
                            // Response is not "No files available", show failure UI
                            lnr_security.setVisibility(View.GONE);
                            ll_ecas_fail.setVisibility(View.VISIBLE);
                            failbtn_lnr.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any other exception, such as malformed JSON after decryption, only stops
                        // the loader.
                        e.printStackTrace();
                        hideLoader();
                    }
                    break;

                case SFT_GET_PAN:

                    try {
                        ConstantMP.SOUT("Success Response = " + response);
                        new Gson();
                    } catch (Exception e) {
                        ConstantMP.SOUT("Exception " + e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void dismissLoader() {
        hideLoader();
    }

    /**
     * API 33 and above skip the check and report granted. Below that, write access to external
     * storage is required.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Stores the outcome in ApplicationVariable and shows it in a toast. Request codes other than
     * 1 are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ApplicationVariable.getInstance().setExternalStorageAllowed(true);
                    Toast.makeText(mActivity, "Permission Granted!", Toast.LENGTH_SHORT).show();
                } else {
                    ApplicationVariable.getInstance().setExternalStorageAllowed(false);
                    Toast.makeText(mActivity, "Permission Denied, Please allow to proceed !", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Quarter labels loaded from resources in the years branch, in Q1 to Q4 order.
     */
    private ArrayList<String> aryQuarter = new ArrayList<String>();


    /**
     * The title must match one of these two strings, ignoring case. Any other title leaves both
     * sections as the layout defines them and sends no request.
     */
    private void init() {
        if (txtTitle.equalsIgnoreCase("Statement of Financial Transactions")) {
            // The SFT screen shows a fixed description from resources, while the e-CAS screen
            // repeats its title as the heading.
            heading_desc_edis.setText(getActivity().getResources().getString(R.string.downloads_desc));
            sft_linear.setVisibility(View.VISIBLE);
            ecas_linear.setVisibility(View.GONE);
            tv_page_title_desc.setVisibility(View.GONE);
            showLoader();
            getYears();
        } else if (txtTitle.equalsIgnoreCase("e-CAS (Consolidated Account Statement)")) {
            heading_desc_edis.setText(txtTitle);
            sft_linear.setVisibility(View.GONE);
            ecas_linear.setVisibility(View.VISIBLE);
            tv_page_title_desc.setVisibility(View.VISIBLE);
            ll_ecas_fail.setVisibility(View.GONE);
            ll_ecas_noRecord.setVisibility(View.GONE);
            failbtn_lnr.setVisibility(View.GONE);
            showLoader();
            cas_getDocList();
        }
    }

    /**
     * Each list setup builds a new adapter with this fragment as its click listener, replacing any
     * earlier adapter on the same RecyclerView.
     */
    private void initRecyclerview(ArrayList<DownloadSftModel> arrayList) {
        downloadAdapter = new DownloadAdapter(getActivity(), arrayList, this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(llm);
        rv_list.setAdapter(downloadAdapter);
        downloadAdapter.notifyDataSetChanged();
    }

    private void initRecyclerviewQuarter(ArrayList<DownloadSftModelQuarter> arrayList) {
        downloadAdapterQuarter = new DownloadAdapterQuarter(getActivity(), arrayList, this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_list_quarter.setLayoutManager(llm);
        rv_list_quarter.setAdapter(downloadAdapterQuarter);
        downloadAdapterQuarter.notifyDataSetChanged();
    }

    private void initRecyclerviewEcas(ArrayList<EcasModel> arrayList) {
        downloadAdapterEcas = new DownloadAdapterEcas(getActivity(), arrayList, this);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_list_ecas.setLayoutManager(llm);
        rv_list_ecas.setAdapter(downloadAdapterEcas);
        downloadAdapterEcas.notifyDataSetChanged();
    }

    // File names look like <prefix>_<id>_<month>_<year>
    private String split(String s) {
        // Needs at least four parts after splitting on "_": "x_y_jun_2024" gives "June 2024". An
        // unrecognised month leaves the name empty, as in " 2024".
        String[] split = s.split("_");
        return (month(split[2]) + " " + split[3]);
    }

    /**
     * Matches three-letter or full English month names, ignoring case, and returns the full name.
     * May has only one form, and unmatched input returns an empty string.
     */
    private String month(String month) {
        String fullMonth = "";
        if (month.equalsIgnoreCase("jan") || month.equalsIgnoreCase("January")) {
            fullMonth = "January";
        }
        if (month.equalsIgnoreCase("feb") || month.equalsIgnoreCase("February")) {
            fullMonth = "February";
        }
        if (month.equalsIgnoreCase("mar") || month.equalsIgnoreCase("march")) {
            fullMonth = "March";
        }
        if (month.equalsIgnoreCase("Apr") || month.equalsIgnoreCase("April")) {
            fullMonth = "April";
        }
        if (month.equalsIgnoreCase("May")) {
            fullMonth = "May";
        }
        if (month.equalsIgnoreCase("June") || month.equalsIgnoreCase("jun")) {
            fullMonth = "June";
        }
        if (month.equalsIgnoreCase("July") || month.equalsIgnoreCase("Jul")) {
            fullMonth = "July";
        }
        if (month.equalsIgnoreCase("Aug") || month.equalsIgnoreCase("August")) {
            fullMonth = "August";
        }
        if (month.equalsIgnoreCase("sep") || month.equalsIgnoreCase("September")) {
            fullMonth = "September";
        }
        if (month.equalsIgnoreCase("oct") || month.equalsIgnoreCase("october")) {
            fullMonth = "October";
        }
        if (month.equalsIgnoreCase("nov") || month.equalsIgnoreCase("November")) {
            fullMonth = "November";
        }
        if (month.equalsIgnoreCase("dec") || month.equalsIgnoreCase("December")) {
            fullMonth = "December";
        }
        return fullMonth;
    }

    /**
     * Offers to open a saved file. OK dismisses the dialog and opens the file through openPDFECAS,
     * while Cancel only dismisses it. The note text is set but kept hidden.
     */
    private void popupFileOpen(String path) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sft_download);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCancelable(true);

        TextView t2 = (FontTextView) dialog.findViewById(R.id.tvTitle1);
        FontTextView note = (FontTextView) dialog.findViewById(R.id.tvTitle2);
        FontTextButton cancel = (FontTextButton) dialog.findViewById(R.id.btCancel);
        FontTextButton ok = (FontTextButton) dialog.findViewById(R.id.btNext);

        t2.setText(downloadCompleteECAS);
        note.setVisibility(View.GONE);
        note.setText(getString(R.string.password_client_id));

        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            openPDFECAS(path);
        });
    }

    /**
     * Texts for the two completion dialogs. The ECAS text also tells the user the file is password
     * protected.
     */
    private String downloadCompleteSFT = "Document Downloaded Successfully it is present in below location \n Internal Storage -> NsdlSpeede -> SFT \n Do you want to open Document in Application ?";
    private String downloadCompleteECAS = "Document Downloaded Successfully it is present in below location \n Internal Storage -> NsdlSpeede -> ECAS \n Do you want to open Document in Application ? \n \n \nNote: e-CAS is password protected. Open the file by entering sole/first holder PAN in capital letter";

    /**
     * Blocking single-button dialog for a server message, reusing the download dialog layout.
     * CLOSE leaves this screen for SOH_Fragment. If building the dialog throws, the plain error
     * dialog is shown instead.
     */
    private void showNSDLMessageDialog(String message) {
        try {
            // Use the same custom dialog layout as other dialogs
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_sft_download);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false); // Prevent dismissing by outside touch

            TextView textTitle = (FontTextView) dialog.findViewById(R.id.tvTitle1);
            FontTextView textSubtitle = (FontTextView) dialog.findViewById(R.id.tvTitle2);
            FontTextButton cancel = (FontTextButton) dialog.findViewById(R.id.btCancel);
            FontTextButton ok = (FontTextButton) dialog.findViewById(R.id.btNext);

            textTitle.setText(message);
            textSubtitle.setVisibility(View.GONE);
            ok.setText("CLOSE");
            cancel.setVisibility(View.GONE); // Hide cancel button for single action dialog

            // OK button navigates to SOH_Fragment
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callBack != null) {
                        callBack.replaceFragmentWithoutBackStack(new SOH_Fragment());
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            NSDLLogs.logE("NSDL_Dialog", "Error showing NSDL dialog: " + e.getMessage());
            // Fallback to simple dialog
            initDialog(message, false, "OK", "", Constants.OkButtonHandle.SIMPLE_DISMISS);
        }
    }

    /**
     * Falls back to the activity saved in onAttach once getActivity() returns null. Errors while
     * showing the dialog are logged, not thrown.
     */
    private void initDialog(String message, boolean isCancle, String positiveBtn, String negativeBtn, Constants.OkButtonHandle okButtonHandle) {
        try {
            new ErrorSingleButtonDialog(getActivity() == null ? mActivity : getActivity(), this, isCancle, message, positiveBtn, negativeBtn, false, okButtonHandle).show();
        } catch (Exception e) {
            NSDLLogs.logE("Catch", e.getMessage());
        }
    }

    @Override
    public void processCancelButton(Constants.OkButtonHandle okButtonHandle) {

    }

    @Override
    public void processOkButton(Constants.OkButtonHandle okButtonHandle) {
        // Only OK opens a file, and it uses the last output path set by the receiver.
        if (okButtonHandle.equals(Constants.OkButtonHandle.OK)) {
            // With no output path from a broadcast, the no-argument openPDF searches the media
            // store instead.
            if (ecasPath != null) {
                openPDF(ecasPath);
            } else {
                openPDF();
            }
        }
    }

    /**
     * Queries every PDF the media store indexes and keeps the last one whose path contains
     * sRequestID, since the loop does not stop on a match. Nothing opens if no path matches or the
     * query returns no rows.
     */
    private void openPDF() {
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Files.getContentUri("external"), null, "mime_type=?", new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")}, null);
        String path = "";
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    if (data.contains(sRequestID)) {
                        path = data;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // The FileProvider authority and read-grant handling are the same as in openPDFECAS.
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(uri, "application/pdf");
            try {
                startActivity(target);
            } catch (Exception e) {
                Toast.makeText(getActivity(), "No PDF viewer installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates a new statement request for a key such as "Q1-202324". The login record supplies the
     * client and DP ids, while email, upload status, file path and PAN are fixed values. If
     * building the JSON throws, the body is empty and the call is still made.
     */
    private void createRequest(String finacialYear) {
        String sJSON = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clientId", AppVar.getLoginPojo().getClientId());
            jsonObject.put("dpId", AppVar.getLoginPojo().getDpId());
            jsonObject.put("emailID", "client@mail.example");
            jsonObject.put("docUploadStatus", "");
            jsonObject.put("filePath", "");
            jsonObject.put("financialYear", finacialYear);
            jsonObject.put("pan", "");
            sJSON = jsonObject.toString();
            ConstantMP.SOUT("INPUT JSON ::" + sJSON);
        } catch (Exception e) {
            Log.e("JSONBuildError", "Failed to construct or log input JSON", e);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sJSON);
        String sRequestId = Util.getNonce();
        sftInterface.createRequestSFT("ANDROID", sRequestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
    }

    /**
     * Requests one e-CAS PDF by document key and saves the bytes itself, without going through the
     * API helper callbacks.
     */
    private void EcasDownload(String downloadPath) {
        String sJSON = "";
        String encryptedRequest = "";
        String symmetricKey = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("casKey", downloadPath);
            sJSON = jsonObject.toString();
            ConstantMP.SOUT("INPUT JSON ::" + sJSON);
        } catch (Exception e) {
            Log.e("CASJsonError", "Failed to construct CAS input JSON", e);
        }

        // Hybrid envelope: the JSON is AES-encrypted with the shared symmetric key into "status",
        // and that key is RSA-encrypted with the embedded server public key into "statusValue". If
        // either step throws, encryptedRequest stays empty and an empty body is still sent.
        try {
            symmetricKey = KYCEncryptionClass.symmetricEncryptionUsingAES(KYCEncryptionClass.sSymmetricKey, sJSON);
            String asymmetricEncryption = KYCEncryptionClass.asymmetricEncryptionUsingRSA(KYCEncryptionClass.sSymmetricKey, NsdlService.serverKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+DXgFAKxpe/04O/p93lkn80A4ePJcO0FCi9CkZsyjJmppbWShNPWc3OoiuC5+C3YjcZjjIgW9J1pWbcuAFnD3JNueFTakvHVH/UzSjlRKloEUVs70l+GId5MNiMbvYWkPCdPRSiEg5B4rWMw4AwNwVksPqjb5sxa0Y0zIVOEU95r8SZhxk0NGQsYZLBCkjkgjKPNqBmPCGQBqBijs68Ddtr5FC7wPCRUvdENl99MUBA7ZLld3ndSLNsu1pSBm79VJ+caNGiBkZ22Q2fXg6mq3OxHeQ7t/VHZKz40PdU6tX6nLVeWxSBbkHM18dAgmly2cswq7AFKUx9cPIU6Ch13DQIDAQAB"));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", symmetricKey);
            jsonObject.put("statusValue", asymmetricEncryption);

            encryptedRequest = jsonObject.toString();
            ConstantMP.SOUT("Encrypted Request => " + jsonObject.toString());
        } catch (Exception e) {
            Log.e("EncryptionError", "Failed to encrypt JSON payload", e);
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                encryptedRequest
        );

        String sRequestId = Util.getNonce();
        // Reads the token bundle when the call runs, unlike the helper calls that use TOKEN_RES.
        RefreshTokenPojo refreshTokenPojo = ApplicationVariable.getInstance().getRefreshTokenPojo();
        NsdlService.getCasApiService().getPDFDoc("ANDROID", sRequestId, "Bearer " + refreshTokenPojo.getAccessToken(), refreshTokenPojo.getClientId(), refreshTokenPojo.getIdToken(), refreshTokenPojo.getState(), body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The error body is expected to be JSON with a "description" field, shown as a
                    // long toast. Other shapes throw and are only logged.
                    if (!response.isSuccessful()) {
                        ConstantMP.SOUT("Error code " + response.code());
                        String sError = "" + response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(sError);
                        ConstantMP.SOUT("Error Response = " + sError);
                        Toast.makeText(getActivity(), "" + jsonObject.getString("description"), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            byte[] bytes = response.body().bytes();
                            // Saved under the document key plus ".pdf", with the ECAS completion
                            // message and type passed to SaveFilePDf.
                            SaveFilePDf.saveFile(getActivity(), downloadPath + ".pdf", bytes, downloadCompleteECAS, "ECAS");
                        } catch (Exception e) {
                            ConstantMP.SOUT("Decryption Error " + e);
                        }
                    }
                } catch (Exception e) {
                    ConstantMP.SOUT("Exception " + e);
                }
                // Runs after either branch, so the loader from the save button stops on every
                // response.
                hideLoader();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure stops the loader but shows the user nothing.
                hideLoader();
                ConstantMP.SOUT("Failure " + t);
            }
        });

    }

    /**
     * Sends the key as Base64 of its JSON text rather than the encrypted envelope, then leaves the
     * reply to casInterface's callbacks.
     */
    private void cas_downloadPDF(String downloadPath) {
        String sJSON = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("casKey", downloadPath);
            sJSON = jsonObject.toString();
            ConstantMP.SOUT("INPUT JSON ::" + sJSON);
        } catch (Exception e) {
            Log.e("CASJsonError", "Failed to construct CAS input JSON", e);
        }

        try {
            sJSON = Base64.encodeToString(sJSON.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("Base64EncodingError", "Failed to encode sJSON to Base64", e);
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                sJSON
        );

        String sRequestId = Util.getNonce();
        casInterface.getPDFDoc("ANDROID", sRequestId, "Bearer " + TOKEN_RES.getAccessToken(), TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
    }

    /**
     * Lists the user's e-CAS documents using the user, DP and client ids from the login record.
     * The reply comes back through the helper's callbacks in its encrypted form.
     */
    private void cas_getDocList() {

        // 1. Prepare Input & Encrypted JSON Request
        String sJSON = "";
        String encryptedRequest = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", AppVar.getLoginPojo().getUserId());
            jsonObject.put("dpId", AppVar.getLoginPojo().getDpId());
            jsonObject.put("clientId", AppVar.getLoginPojo().getClientId());
            sJSON = jsonObject.toString();
            ConstantMP.SOUT("INPUT JSON ::" + sJSON);
        } catch (Exception e) {
            Log.e("JSONBuildError", "Failed to construct or log input JSON", e);
        }

        String symmetricKey;
        String asymmetricEncryption;
        // Same envelope as EcasDownload, but an encryption failure returns here without sending
        // anything.
        try {
            symmetricKey = KYCEncryptionClass.symmetricEncryptionUsingAES(KYCEncryptionClass.sSymmetricKey, sJSON);
            asymmetricEncryption = KYCEncryptionClass.asymmetricEncryptionUsingRSA(KYCEncryptionClass.sSymmetricKey, NsdlService.serverKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+DXgFAKxpe/04O/p93lkn80A4ePJcO0FCi9CkZsyjJmppbWShNPWc3OoiuC5+C3YjcZjjIgW9J1pWbcuAFnD3JNueFTakvHVH/UzSjlRKloEUVs70l+GId5MNiMbvYWkPCdPRSiEg5B4rWMw4AwNwVksPqjb5sxa0Y0zIVOEU95r8SZhxk0NGQsYZLBCkjkgjKPNqBmPCGQBqBijs68Ddtr5FC7wPCRUvdENl99MUBA7ZLld3ndSLNsu1pSBm79VJ+caNGiBkZ22Q2fXg6mq3OxHeQ7t/VHZKz40PdU6tX6nLVeWxSBbkHM18dAgmly2cswq7AFKUx9cPIU6Ch13DQIDAQAB"));
        } catch (Exception e) {
            Log.e("EncryptionError", "Failed to encrypt payload", e);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", symmetricKey);
            jsonObject.put("statusValue", asymmetricEncryption);
            encryptedRequest = jsonObject.toString();
            ConstantMP.SOUT("Generated Encrypted JSON= " + jsonObject.toString());
        } catch (Exception e) {
            Log.e("EncryptedJSONError", "Failed to create encrypted JSON", e);
            return;
        }

        // 2. Create RequestBody with encrypted payload
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                encryptedRequest
        );

        String sRequestId = Util.getNonce();
        casInterface.getDocList("ANDROID", sRequestId,
                "Bearer " + TOKEN_RES.getAccessToken(),
                TOKEN_RES.getClientId(), TOKEN_RES.getIdToken(), TOKEN_RES.getState(), body);
    }

    /**
     * Streams a response body into the public Documents/NSDLSpeede/ECAS folder under the given
     * name, then offers to open the file.
     */
    private void ecasDownload(ResponseBody response, String savePdfwithName) {

        String dsc_log_path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/NSDLSpeede/ECAS/dsc_logs.pdf";
        try {
            File dscfile = new File(dsc_log_path);
            try {
                // Creates the folder through the parent of a dsc_logs.pdf path. The exists check
                // that follows creates it again if that step did not.
                dscfile.getParentFile().mkdirs();
            } catch (Exception ex) {
                ConstantMP.SOUT("Error in appemd 11 " + ex);
            }

            dsc_log_path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/NSDLSpeede/ECAS/";
            File dir = new File(dsc_log_path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File dir1 = new File(dir, savePdfwithName);

            FileOutputStream fos = new FileOutputStream(dir1);
            InputStream is = new BufferedInputStream(response.byteStream(), 8192);
            byte[] buffer = new byte[1024];
            int len1 = 0;
            // read returns -1 at end of stream. Each write copies only the len1 bytes actually
            // read into the 1 KB buffer.
            while ((len1 = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len1);
            }
            fos.flush();
            fos.close();
            is.close();
            ConstantMP.SOUT("DONE " + dir1.getAbsolutePath());
            // Called only after the streams are flushed and closed, so the opened file is
            // complete.
            popupFileOpen(dir1.getAbsolutePath());

        } catch (Exception e) {
            ConstantMP.SOUT("Error " + e);
        }
    }
}
