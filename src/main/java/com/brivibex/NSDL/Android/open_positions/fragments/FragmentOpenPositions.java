/*
 * A screen that pages through a user's open positions, grouped by trading member, and lets the
 * user switch exchange and trading member. onCreateView wires the views and at once requests page
 * 0 with an empty member code. That first response also fills the member spinner. Each response is
 * a JSON object whose "status" string is decrypted with the shared symmetric key and parsed by
 * Gson. Picking an exchange resets paging and reloads the member list through getTMList; Search
 * restarts paging for the chosen member. Scrolling to the bottom asks for the next page. iPG_NO,
 * blIsAPIReady and the two backing lists are shared by all of these callbacks, which run on the
 * main thread.
 */
package com.brivibex.NSDL.Android.open_positions.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.Fragments.BaseFragment;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;
import com.brivibex.NSDL.Android.Utils.Constants;
import com.brivibex.NSDL.Android.Utils.FontTextButton;
import com.brivibex.NSDL.Android.Utils.FontTextView;
import com.brivibex.NSDL.Android.Utils.ViewUtils;
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder;
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;
import com.brivibex.NSDL.Android.open_positions.OpenPositionsWebServiceParam;
import com.brivibex.NSDL.Android.open_positions.adapter.AdapterRV_OpenPositions;
import com.brivibex.NSDL.Android.open_positions.model.ModelOP_Data;
import com.brivibex.NSDL.Android.open_positions.model.ModelOP_List;
import com.brivibex.NSDL.Android.open_positions.model.ModelOP_TM_List;
import com.brivibex.NSDL.Android.open_positions.model.ModelOP_TM_ListData;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOpenPositions extends BaseFragment
{
    private FragmentCallBacks callBack;
    /**
     * Static, so every instance shares it. onAttach copies it from KYCEncryptionClass, and both
     * response handlers use it to decrypt the "status" field.
     */
    public static String sSymmetricKey_OPEN_POSITION = "";
    private ViewUtils viewUtils;
    private ApplicationVariable AppVar = null;
    private DarkModeClass darkModeClass;
    private FontTextButton btSearch;
    private RecyclerView recycler_view;
    private Spinner spnTM;
    private LinearLayoutManager layoutManager;
    private AdapterRV_OpenPositions adapter = null;

    private RadioButton rbtBSE, rbtNSE;
    /**
     * Exchange codes sent to getTMList when the matching radio button becomes checked.
     */
    private final String BSE = "02", NSE = "01";
    private FontTextView tvAsOnDate;
    /**
     * Backing list for the recycler adapter. Each page is appended to it, and it is cleared
     * whenever paging restarts.
     */
    private ArrayList<ModelOP_Data> arrayList = new ArrayList<>();

    /**
     * Resets paging and empties both lists before fetching members for the exchange. No positions
     * are requested here, so the list stays empty until Search is pressed or a member list arrives
     * and the user searches.
     */
    private void checkedExchange(String strExchange)
    {
        iPG_NO = 0;
        iPG_SIZE = 3;
        arrayList.clear();
        adapter.notifyDataSetChanged();

        arraySpnList.clear();
        arraySpnAdapter.notifyDataSetChanged();
        // Setting the flag alone does not enable scroll paging, because iPG_NO is 0 until a
        // getTMData response arrives.
        blIsAPIReady = true;
        getTMList(strExchange);
    }

    /**
     * Spinner backing list. Only the first getTMData response fills it, and only while it is
     * empty; getTMList replaces its contents.
     */
    private ArrayList<ModelOP_TM_ListData> arraySpnList = new ArrayList<>();
    private OpenPositionsWebServiceParam retroWebServiceParam;

    private Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // mActivity is null when the context is not an Activity.
        mActivity = context instanceof Activity ? (Activity) context : null;
        viewUtils = new ViewUtils(mActivity);

        darkModeClass = new DarkModeClass(mActivity);

        AppVar = ApplicationVariable.getInstance();
        // The host must be MainActivity; any other host makes this cast throw ClassCastException.
        callBack = (MainActivity) context;
        // The key is read once per attach. A later change to KYCEncryptionClass.sSymmetricKey is
        // not seen until the fragment attaches again.
        sSymmetricKey_OPEN_POSITION = KYCEncryptionClass.sSymmetricKey;
        retroWebServiceParam = new OpenPositionsWebServiceParam(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_open_positions, container, false);
        viewUtils = new ViewUtils(getActivity());

        rbtBSE = (RadioButton) rootView.findViewById(R.id.rbtBSE);
        rbtNSE = (RadioButton) rootView.findViewById(R.id.rbtNSE);
        tvAsOnDate = (FontTextView) rootView.findViewById(R.id.tvAsOnDate);

        btSearch = (FontTextButton) rootView.findViewById(R.id.btSearch);
        spnTM = (Spinner) rootView.findViewById(R.id.spnTM);
        // The adapter holds arraySpnList itself, so clearing or adding to that list followed by
        // notifyDataSetChanged updates the spinner.
        arraySpnAdapter = new ArrayAdapter<ModelOP_TM_ListData>(getActivity(), R.layout.custom_spinner, arraySpnList);
        spnTM.setAdapter(arraySpnAdapter);
        // The fields outlive the view, so lists left over from a previous view are cleared when
        // the view is recreated.
        arraySpnList.clear();
        arraySpnAdapter.notifyDataSetChanged();

        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        arrayList.clear();
        iPG_NO = 0;
        adapter = new AdapterRV_OpenPositions(arrayList, getActivity(), this);
        recycler_view.setAdapter(adapter);

        // Only the checked event acts. The unchecked event from the other button in the group is
        // ignored, so one selection triggers one reload.
        rbtNSE.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if (isChecked)
            {
                checkedExchange(NSE);
            }
        });

        rbtBSE.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if (isChecked)
            {
                checkedExchange(BSE);
            }
        });

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false at the bottom edge. iPG_NO > 0 means at least
                // one response has arrived. blIsAPIReady is false while a request is in flight or
                // after the last page, which stops duplicate loads.
                if (!recyclerView.canScrollVertically(1) && blIsAPIReady && iPG_NO > 0)
                {
                    // Reached the bottom of the list: load the next page
                    int selectedPosition = spnTM.getSelectedItemPosition();
                    // getSelectedItemPosition returns -1 when nothing is selected, for example
                    // while the member list is empty after an exchange switch.
                    if (selectedPosition != -1 && selectedPosition >= 0 && selectedPosition < arraySpnList.size())
                    {
                        // After the first response iPG_NO is 1, so this asks for page 1 with the
                        // same page size.
                        getTMData(iPG_NO, iPG_SIZE, "", arraySpnList.get(selectedPosition).getTmCode().trim());
                    } else
                    {
                        Log.w("FragmentOpenPositions", "Invalid spinner selection or empty list, skipping getTMData");
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Looks up the same button again and attaches the click listener to it.
        btSearch = (FontTextButton) rootView.findViewById(R.id.btSearch);
        btSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Search restarts from page 0 for the selected member and clears the date label,
                // so rows and the date from the previous member do not remain.
                if (arraySpnList != null && arraySpnList.size() > 0)
                {
                    iPG_NO = 0;
                    arrayList.clear();
                    adapter.notifyDataSetChanged();
                    blIsAPIReady = true;
                    tvAsOnDate.setText("");
                    getTMData(iPG_NO, iPG_SIZE, "", arraySpnList.get(spnTM.getSelectedItemPosition()).getTmCode().toString().trim());
                } else
                {
                    Toast.makeText(getActivity(), "No Trading Member Selected", Toast.LENGTH_LONG).show();
                }

            }
        });
        // First load with an empty member code; the spinner is filled from this response.
        getTMData(iPG_NO, iPG_SIZE, "", "");
        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getTMData(int pageNo, int pageSize, String sortBy, String tmCode)
    {
        // Cleared while the request is pending so the scroll listener cannot queue a second page
        // request.
        blIsAPIReady = false;
        showLoader();


        Call<ResponseBody> call = null;
        call = retroWebServiceParam.getOpenPositionList(pageNo, pageSize, sortBy, tmCode);
        call.enqueue(new Callback<ResponseBody>()
        {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody>
                                           response)
            {
                hideLoader();
                blIsAPIReady = true;
                // Incremented for every response before its status is checked, so it counts
                // responses since the last reset.
                iPG_NO += 1;
                try
                {
                    if (!response.isSuccessful())
                    {
                        ConstantMP.SOUT("Error code " + response.code());
                        // A 401 opens the session-expired logout dialog instead of a toast.
                        if (response.code() == 401)
                        {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();
                        } else
                        {
                            // The error body is parsed as JSON with a "message" field; if parsing
                            // fails, the outer catch shows "Internal server error."
                            String error = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + error);
                            JSONObject jo = new JSONObject(error);
                            Toast.makeText(getActivity(), "" + jo.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } else
                    {
                        String responseStringBuilder = response.body().string();
                        ConstantMP.SOUT("Success Response = " + responseStringBuilder);
                        String json = "";
                        try
                        {
                            JSONObject mainJosnObject = new JSONObject(responseStringBuilder);
                            // A successful body is a JSON object whose "status" string holds the
                            // AES-encrypted payload, which the shared key decrypts to the model
                            // JSON.
                            json = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_OPEN_POSITION, mainJosnObject.getString("status"));
                            ConstantMP.SOUT("FINAL JSON = " + json);
                        } catch (Exception e)
                        {
                            ConstantMP.SOUT("Error in Parsing Main success");
                            Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                        }
                        final ModelOP_List modelOPList = new Gson().fromJson(json, ModelOP_List.class);
                        // The member list is taken from a response only while the spinner is
                        // empty, so later pages leave the user's selection in place.
                        if (arraySpnList.isEmpty())
                        {
                            arraySpnList.addAll(modelOPList.getOpenPosTmList());
                            arraySpnAdapter.notifyDataSetChanged();
                        }

                        if (modelOPList.getOpenPosList() != null && modelOPList.getOpenPosList().size() > 0)
                        {

                            arrayList.addAll(modelOPList.getOpenPosList());
                            adapter.notifyDataSetChanged();
                        } else
                        {
                            // iPG_NO equals 1 only for the first response after a reset, so "No
                            // Data Available" shows only when the first page is empty; an empty
                            // later page just stops paging.
                            if (iPG_NO == 1 && (modelOPList.getOpenPosList() == null || modelOPList.getOpenPosList().size() == 0))
                            {
                                Toast.makeText(getActivity(), "No Data Available", Toast.LENGTH_LONG).show();
                                blIsAPIReady = false;
                            } else
                            {
                                blIsAPIReady = false;
                            }
                        }

                        // Paging stops when the response count reaches the total. For example,
                        // with totalPages 4 the fourth response sets iPG_NO to 4, and scrolling no
                        // longer loads.
                        if (iPG_NO == modelOPList.getTotalPages())
                        {
                            blIsAPIReady = false;
                        }

                        // The as-on date is updated only from pages that contain rows.
                        if (modelOPList.getOpenPosList() != null && modelOPList.getOpenPosList().size() > 0)
                        {
                            tvAsOnDate.setText("" + modelOPList.getPosAsOnDate());
                        } else
                        {
                            blIsAPIReady = false;
                        }


                    }
                } catch (Exception e)
                {
                    ConstantMP.SOUT("Exception " + e);
                    Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                hideLoader();
                // The flag is restored so scrolling can retry. iPG_NO is unchanged, so the same
                // page is asked for again.
                blIsAPIReady = true;
                ConstantMP.SOUT("OnFailure " + t);
            }
        });

    }

    /**
     * Page number for the next request. It restarts at 0 on exchange change or Search.
     */
    private int iPG_NO = 0;
    private int iPG_SIZE = 3;
    /**
     * Gates scroll paging: true when another page may be requested, false while one is in flight
     * or after the last page.
     */
    private boolean blIsAPIReady = false;

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void getTMList(String strTrdMem)
    {
        showLoader();

        Call<ResponseBody> call = null;
        call = retroWebServiceParam.getOpenPositionTMList(strTrdMem);
        call.enqueue(new Callback<ResponseBody>()
        {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody>
                                           response)
            {
                hideLoader();
                try
                {
                    if (!response.isSuccessful())
                    {
                        ConstantMP.SOUT("Error code " + response.code());
                        if (response.code() == 401)
                        {
                            AutoLogoutRedirectDialogBuilder.getInstance().setContext(getActivity()).setErrorType(Constants.ErrorType.MP_LOGOUT).setErrorMessage(getActivity().getResources().getString(R.string.session_expired)).create().show();
                        } else
                        {
                            String error = "" + response.errorBody().string();
                            ConstantMP.SOUT("Error Response = " + error);
                            JSONObject jo = new JSONObject(error);
                            Toast.makeText(getActivity(), "" + jo.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } else
                    {
                        String responseStringBuilder = response.body().string();
                        ConstantMP.SOUT("Success Response = " + responseStringBuilder);
                        String json = "";
                        try
                        {
                            JSONObject mainJosnObject = new JSONObject(responseStringBuilder);
                            json = KYCEncryptionClass.symmetricDecryptionUsingAES(sSymmetricKey_OPEN_POSITION, mainJosnObject.getString("status"));
                            ConstantMP.SOUT("FINAL JSON = " + json);
                        } catch (Exception e)
                        {
                            ConstantMP.SOUT("Error in Parsing Main success");
                            Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                        }
                        final ModelOP_TM_List modelOPTMList = new Gson().fromJson(json, ModelOP_TM_List.class);

                        // A non-empty error code is shown, but the member list is still replaced
                        // from the same payload.
                        if (modelOPTMList.getErrorCode() != null && modelOPTMList.getErrorCode().length() > 0)
                        {
                            Toast.makeText(getActivity(), "" + modelOPTMList.getErrorCode() + " " + modelOPTMList.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        arraySpnList.clear();
                        arraySpnAdapter.notifyDataSetChanged();
                        arraySpnList.addAll(modelOPTMList.getOpenPosTmList());
                        arraySpnAdapter.notifyDataSetChanged();

                        // Positions are cleared again in case a page response arrived between the
                        // exchange reset and this reply.
                        arrayList.clear();
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e)
                {
                    ConstantMP.SOUT("Exception " + e);
                    Toast.makeText(getActivity(), "Internal server error.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                hideLoader();
                ConstantMP.SOUT("OnFailure " + t);
            }
        });
    }

    /**
     * Raw adapter over arraySpnList. It is null until onCreateView creates it, and checkedExchange
     * relies on it existing.
     */
    private ArrayAdapter arraySpnAdapter = null;

    @Override
    public void onResume()
    {
        super.onResume();
    }

}
