/*
 * Shows the user's SFT requests in a paged RecyclerView and lets them download a request's PDF or
 * create a new request. The quarter list is fetched first; its success builds the adapter and then
 * loads page one of the requests, and scrolling to the bottom loads each further page. The adapter
 * is given this fragment, the request list and the period lists, so the public methods are the
 * entry points it can call back into. Every web call handles a 401 with the session-expired logout
 * dialog, toasts the "message" field of any other error body, and logs parse failures without
 * rethrowing.
 */
package com.brivibex.NSDL.Android.sft;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.Fragments.CreateRequestSuccessDownloadFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.SaveFilePDf;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.sft.model.ModelRequestDetail;
import com.brivibex.NSDL.Android.sft.model.QuarterModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paging state is shared across callbacks: iPage is the next page to ask for, and blIsAPIReady is
 * the gate that stops scroll events from starting overlapping loads. The adapter is built only
 * once the quarter list arrives, which is why the first page load waits for that response.
 */
public class FragmentSFTDownloadRV extends BaseFragment {
    private Activity mActivity;
    private ViewUtils viewUtils;
    private SharedPreferences sp;
    private DarkModeClass darkModeClass;
    /**
     * Read once in onAttach from the ApplicationVariable singleton; the shown code does not use it
     * afterwards.
     */
    private RefreshTokenPojo TOKEN_RES = null;
    private ApplicationVariable AppVar = null;
    /**
     * Period labels for the adapter, rebuilt on each quarter-list response; index 0 is always the
     * "select period" prompt.
     */
    private ArrayList<String> aryYears = new ArrayList<>();
    private ArrayList<String> aryQuarter = new ArrayList<>();
    /**
     * The same list object is handed to the adapter, so appending here and then calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private ArrayList<ModelRequestDetail> arrayRequestDetails = new ArrayList<>();
    private SFTWebServiceParam sftWebServiceParam = null;
    /**
     * One-based page number of the next request page; it only advances after a non-empty page
     * arrives.
     */
    private int iPage = 1;
    private int iPageSize = 10;
    private FragmentCallBacks callBack;
    private LinearLayoutManager layoutManager = null;
    /**
     * False while a page load is in flight and after an empty page, so only a finished, non-empty
     * load (or a network failure) re-enables scroll loading.
     */
    private boolean blIsAPIReady = false;
    private RecyclerView recycler_view;
    private AdapterRV_SFTDownload adapterRV;
    /**
     * The code onRequestPermissionsResult matches to recognise the storage permission result it
     * asked for.
     */
    public static final int iRequestCode = 1209;
    private final String[] saPermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is null when the context is not an Activity, and the helpers built next
        // receive that null.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);
        darkModeClass = new DarkModeClass(mActivity);
        TOKEN_RES = ApplicationVariable.getInstance().getRefreshTokenPojo();
        AppVar = ApplicationVariable.getInstance();
        sftWebServiceParam = new SFTWebServiceParam(context);
        // Unchecked cast: a host that is not MainActivity makes this throw ClassCastException
        // during attach.
        callBack = (MainActivity) context;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sft_download_rv, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // -1 is PackageManager.PERMISSION_DENIED, so the request is only made when write storage
        // access is not yet granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
            // Requesting the permission
            ActivityCompat.requestPermissions(getActivity(), saPermission, iRequestCode);
        } else {
            afterPermission();
        }
        recycler_view = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        // canScrollVertically(1) is false once the list cannot move further down, so reaching the
        // bottom triggers the next page, but only while blIsAPIReady is true. The listener fires
        // on scroll state changes rather than on every scrolled pixel, which keeps repeated
        // triggers low.
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1)) {
                    if (blIsAPIReady) {
                        // Status "1" is the same filter the first load uses, so later pages
                        // continue the same listing.
                        getRequestedList(iPage + "", iPageSize + "", "1");
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Starts the chain: quarter list, then adapter setup, then the first request page.
        getQuarterList();
        return view;
    }

    private void afterPermission() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the write permission because it is first in
        // saPermission; denial toasts and leaves the screen.
        if (requestCode == iRequestCode) {
            // It Checks whether Permission is Granted Or not
            if (grantResults[0] == -1) {
                Toast.makeText(getActivity(), "You Need to Accept Permission", Toast.LENGTH_LONG).show();
                getActivity().onBackPressed();
            } else {
                afterPermission();
            }
        }
    }

    /**
     * Streams a response body into a file named sName under Documents/NSDLSpeede/SFT on external
     * storage, then offers to open it. The first path is used only to make its parent folders; the
     * folder is checked again and created before writing. Data is copied in 1 KB chunks through an
     * 8 KB buffered stream, and any exception is logged and leaves no dialog shown.
     */
    private void downLoadPdf(ResponseBody body, String sName) {
        String strLogFileDir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/NSDLSpeede/SFT/" + "dsc_logs.pdf";
        try {
            File outputFile = new File(strLogFileDir);
            try {
                outputFile.getParentFile().mkdirs();
            } catch (Exception eRe) {
                ConstantMP.SOUT("Error in appemd 11 " + eRe);
            }
            String sDirName = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/NSDLSpeede/SFT/";
            File file = new File(sDirName);
            if (!file.exists()) {
                file.mkdirs();
            }
            File pdfFile = new File(file, sName);
            OutputStream output = new FileOutputStream(pdfFile);
            InputStream input = new BufferedInputStream(body.byteStream(), 1024 * 8);
            byte[] data = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
            ConstantMP.SOUT("DONE " + pdfFile.getAbsolutePath());
            // The dialog is shown only after the streams are flushed and closed, so the file is
            // complete before the user can open it.
            popupFileOpen(pdfFile.getAbsolutePath());
        } catch (Exception eRe1) {
            ConstantMP.SOUT("Error " + eRe1);
        }
    }

    /**
     * Cancel just dismisses; Next dismisses and then opens the saved file, so opening the PDF
     * always needs this extra tap.
     */
    private void popupFileOpen(String path) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sft_download);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCancelable(true);
        final FontTextView tvTitle1 = dialog.findViewById(R.id.tvTitle1);
        final FontTextView tvTitle2 = dialog.findViewById(R.id.tvTitle2);
        final FontTextButton btCancel = dialog.findViewById(R.id.btCancel);
        final FontTextButton btNext = dialog.findViewById(R.id.btNext);
        tvTitle1.setText(getString(R.string.sft_dialog_msg));
        // The second line shows the password/PAN-card string resource, and it is shown beside the
        // file before it is opened.
        tvTitle2.setText(getString(R.string.password_pan_card_no));
        btCancel.setOnClickListener(v -> dialog.dismiss());
        btNext.setOnClickListener(v -> {
            dialog.dismiss();
            openPDF(path);
        });
    }

    private void openPDF(String path) {
        File file = new File(path);
        // Turns the file path into a content URI; the authority is the package name plus
        // ".provider", so a FileProvider with that authority covering this directory must be
        // declared, otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(
                getActivity(),
                getActivity().getApplicationContext()
                        .getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the receiving viewer read the content URI without holding storage permission
        // itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        try {
            startActivity(intent);
        } catch (Exception e) {
            // startActivity throws ActivityNotFoundException when no app handles application/pdf,
            // which lands here as a toast.
            Toast.makeText(getActivity(), "No PDF viewer installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the PDF for one request id and hands the bytes to SaveFilePDf under the name id +
     * ".pdf", so request 42 is saved as "42.pdf" in the "SFT" location.
     */
    private void downloadPDF(String sRequestID) {
        showLoader();
        sftWebServiceParam.download(sRequestID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // Encoding to Base64 and decoding again returns the same bytes, so
                        // binaryPdf holds the raw response body.
                        byte[] binaryPdf = Base64.decode(Base64.encodeToString(response.body().bytes(), Base64.DEFAULT), Base64.DEFAULT);
                        SaveFilePDf.saveFile(getActivity(), sRequestID + ".pdf", binaryPdf, "", "SFT");
                    } else {
                        String errorCode = "Error code " + response.code();
                        ConstantMP.SOUT(errorCode);
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder
                                    .getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create()
                                    .show();
                        } else {

                            String strRes = response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + strRes);
                            JSONObject jsonObject = new JSONObject(strRes);
                            String title = jsonObject.getString("message");
                            Toast.makeText(getActivity(), title, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception eRe) {
                    ConstantMP.SOUT("Exception " + eRe);
                }
                // Runs after the try/catch, so the loader is hidden on success, HTTP error and
                // parse failure alike.
                hideLoader();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("Failure " + t);
            }
        });
    }

    /**
     * No loader is shown for this call. A failure is only logged, and the adapter is then never
     * created, so no request pages load.
     */
    private void getQuarterList() {
        sftWebServiceParam.getDuration().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        String strRes = response.body().string();
                        ConstantMP.SOUT("Success Response = " + strRes);
                        JSONArray jArray = new JSONArray(strRes);
                        aryYears.clear();
                        aryQuarter.clear();
                        ArrayList<QuarterModel> aryQuart = new ArrayList<>();
                        // The prompt goes in first, so aryYears is one longer than aryQuart: with
                        // four quarters, aryYears has five entries and entry i + 1 matches
                        // aryQuart entry i.
                        aryYears.add(getString(R.string.select_period));
                        for (int iLoop = 0; iLoop < jArray.length(); iLoop++) {
                            JSONObject jsonObject = jArray.getJSONObject(iLoop);
                            String strStartEndDate = jsonObject.getString("startEndDate");
                            String strQuarterTitle = jsonObject.getString("qtrName");
                            aryYears.add(strStartEndDate);
                            aryQuart.add(new QuarterModel(strQuarterTitle, strStartEndDate));
                        }
                        // Adapter wiring happens here, before getRequestedList, because the page
                        // callback calls adapterRV.notifyDataSetChanged.
                        recycler_view.setHasFixedSize(true);
                        recycler_view.setLayoutManager(layoutManager);
                        adapterRV = new AdapterRV_SFTDownload(arrayRequestDetails, getActivity(), FragmentSFTDownloadRV.this, aryYears, aryQuart);
                        recycler_view.setAdapter(adapterRV);
                        getRequestedList(iPage + "", iPageSize + "", "1");
                    } else {
                        String errorCode = "Error code " + response.code();
                        ConstantMP.SOUT(errorCode);
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder
                                    .getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create()
                                    .show();
                        } else {
                            String strRes = response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + strRes);
                            JSONObject jsonObject = new JSONObject(strRes);
                            String title = jsonObject.getString("message");
                            Toast.makeText(getActivity(), title, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception eRe) {
                    ConstantMP.SOUT("Exception " + eRe);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ConstantMP.SOUT("Failure " + t);

            }
        });
    }


    /**
     * Loads one page of request details and appends it to the shared list. The gate is closed
     * first so further scrolls cannot start a second load of the same page.
     */
    private void getRequestedList(String sPage, String sSize, String sStatus) {
        blIsAPIReady = false;
        // On the first page a null entry is added to the shared list before any data, so the
        // adapter's list always starts with that null slot.
        if (iPage == 1) {
            arrayRequestDetails.add(null);
        }
        showLoader();
        sftWebServiceParam.getRequestDetails(sPage, sSize, sStatus).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (response.isSuccessful()) {
                        String strRes = response.body().string();
                        ConstantMP.SOUT("Success Response = " + strRes);

                        Type listType = new TypeToken<ArrayList<ModelRequestDetail>>() {
                        }.getType();
                        List<ModelRequestDetail> aryModel = new Gson().fromJson(strRes, listType);
                        // An empty page marks the end of the list: the gate stays closed and iPage
                        // does not change, so scrolling starts no more loads.
                        if (aryModel.size() == 0) {
                            blIsAPIReady = false;
                        } else {
                            arrayRequestDetails.addAll(aryModel);
                            // With a page size of 10, a full first page moves iPage to 2, so the
                            // next bottom scroll asks for page 2.
                            iPage++;
                            adapterRV.notifyDataSetChanged();
                            blIsAPIReady = true;
                        }
                    } else {
                        String errorCode = "Error code " + response.code();
                        ConstantMP.SOUT(errorCode);
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder
                                    .getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create()
                                    .show();
                        } else {
                            String strRes = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + strRes);
                            JSONObject jsonObject = new JSONObject(strRes);
                            String title = jsonObject.getString("message");
                            Toast.makeText(getActivity(), "" + title, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception eRe) {
                    ConstantMP.SOUT("Exception " + eRe);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("Failure " + t);
                // A network failure reopens the gate without moving iPage, so the next bottom
                // scroll retries the same page. HTTP error responses leave the gate closed.
                blIsAPIReady = true;
            }
        });
    }

    /**
     * Converts the model's request id to a string and starts the download flow for it.
     */
    public void clickDownload(ModelRequestDetail modelRequestDetail) {
        downloadPDF(modelRequestDetail.getRequestID() + "");
    }

    /**
     * Sends the given JSON as a new request. On success the response's "financialYear" is
     * upper-cased and passed under "bun_key" to the success screen, which the host puts in place
     * through replaceFragmentWithoutBackStack.
     */
    public void createRequest(String sJsonData) {
        showLoader();
        sftWebServiceParam.createRequest(sJsonData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoader();
                try {
                    if (response.isSuccessful()) {
                        String strRes = response.body().string();
                        ConstantMP.SOUT("Success Response = " + strRes);
                        JSONObject jsonObject = new JSONObject(strRes);
                        Fragment fragment = new CreateRequestSuccessDownloadFragment();
                        Bundle bun = new Bundle();
                        bun.putString("bun_key", jsonObject.getString("financialYear").toUpperCase());
                        fragment.setArguments(bun);
                        callBack.replaceFragmentWithoutBackStack(fragment);
                    } else {
                        String errorCode = "Error code " + response.code();
                        ConstantMP.SOUT(errorCode);
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder
                                    .getInstance()
                                    .setContext(getActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(getActivity().getResources().getString(R.string.session_expired))
                                    .create()
                                    .show();
                        } else {
                            String strRes = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + strRes);
                            JSONObject jsonObject = new JSONObject(strRes);
                            String title = jsonObject.getString("message");
                            Toast.makeText(getActivity(), "" + title, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception eRe) {
                    ConstantMP.SOUT("Exception " + eRe);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideLoader();
                ConstantMP.SOUT("Failure " + t);
            }
        });
    }

    /*
     * Returns true when the current month is past the closing month of the
     * quarter given by periodOptedFor, or when the dates cannot be parsed.
     * */
    public boolean validationFinancialQuarter(String periodOptedFor, String fromDate) {
        // fromDate must have at least 4 characters for Q1–Q3 and 6 for Q4; the substring calls are
        // outside the try, so a shorter string throws to the caller instead of returning true.
        String forMonth = "";
        String forYear = "";
        if (periodOptedFor.equalsIgnoreCase("Q1")) {
            // Q1–Q3 close in the same year as the first four characters, so Q1 with a fromDate
            // starting "2023" targets JUN2023.
            forYear = fromDate.substring(0, 4);
            forMonth = "JUN";
        } else if (periodOptedFor.equalsIgnoreCase("Q2")) {
            forYear = fromDate.substring(0, 4);
            forMonth = "SEP";
        } else if (periodOptedFor.equalsIgnoreCase("Q3")) {
            forYear = fromDate.substring(0, 4);
            forMonth = "DEC";
        } else if (periodOptedFor.equalsIgnoreCase("Q4")) {
            // Q4 closes in March of the following year, taken from characters 0–1 and 4–5: a
            // fromDate starting "202324" gives "20" + "24", so the target is MAR2024.
            forYear = fromDate.substring(0, 2) + fromDate.substring(4, 6);
            forMonth = "MAR";
        }
        long currentDate = System.currentTimeMillis();
        String strCurrent;
        String strGiven;
        Date dateCurrent;
        Date dateGiven;
        boolean isDateGreater = false;
        final SimpleDateFormat sdf = new SimpleDateFormat("MMMyyyy", Locale.ENGLISH);
        try {
            // Formatting the current time as month and year and then parsing it back drops the day
            // and time, so both dates sit at the first of their month and the comparison is by
            // month only.
            strCurrent = sdf.format(currentDate);
            strCurrent = strCurrent.toUpperCase();
            strGiven = forMonth + forYear;
            dateCurrent = sdf.parse(strCurrent);
            dateGiven = sdf.parse(strGiven);
            // Strictly greater means the closing month itself still returns false: for JUN2023,
            // June 2023 gives false and July 2023 gives true.
            if (dateCurrent.compareTo(dateGiven) > 0) {
                isDateGreater = true;
            } else {
                isDateGreater = false;
            }
        } catch (Exception eRe) {
            // A period other than Q1–Q4 leaves the target text empty, which cannot be parsed and
            // so ends here as true.
            isDateGreater = true;
            ConstantMP.SOUT("Error in Parsing " + eRe);
        }
        return isDateGreater;
    }
}
