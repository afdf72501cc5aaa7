/*
 * Shows a single selection list for one delivery instruction filter and hands the picked value
 * back to the calling screen as an activity result. The launching intent's filter type chooses
 * which loader runs. Clearing members, market types and settlement numbers come from web service
 * calls, while ISIN numbers come from holdings already held in ApplicationVariable. Picks are also
 * written into static fields of NSDLApplication, and later loaders read them, so a clearing member
 * must be picked before market types are loaded, and a market type before settlement numbers. Each
 * click handler sets its own result code (0, 1, 2 or 3) and finishes the activity.
 */
package com.brivibex.NSDL.Android.ViewStatusDeliveryInstruction;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.deliveryinstructions.adapter.CustomFilterOtherParamAdapter;
import com.brivibex.NSDL.Android.deliveryinstructions.adapter.CustomFilterResultAdapter;
import com.brivibex.NSDL.Android.deliveryinstructions.model.CMDetailsBean;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.models.SohDeliveryForm;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;
import com.brivibex.NSDL.Android.nsdl.utils.NSDLLogs;
import com.brivibex.NSDL.Android.speedy.utils.ApplicationVariable;
import com.brivibex.NSDL.Android.speedy.utils.FontTextView;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.vo.ServiceResultStatus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterOtherDeliveryInstructionParam extends AppCompatActivity {

    private RecyclerView Id_filter_result_list;
    private CustomFilterResultAdapter filterResultAdapter;
    /**
     * Both are read from intent extras in initView. strFilterType selects the loader, and
     * strTradeDate is sent only to the settlement number service.
     */
    private String strFilterType = "", strTradeDate = "";
    /**
     * Shared by the market type, settlement number and ISIN lists. Each gets a primary list and a
     * second list, which is left empty except for ISIN descriptions.
     */
    private CustomFilterOtherParamAdapter filterOtherParamAdapter;
    private FontTextView header_text, header_desc;
    private WebServicesParams eWebServices;
    private ViewUtils viewUtils;
    /**
     * Created only by showProgressDialog when a row is tapped, so dissmissProgressDialog may run
     * before any dialog exists; that is why it checks for null.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Created in initView when null, so it exists before callSettlementNoApiDateSelected reads it.
     */
    SohDeliveryForm sohDeliveryStep1Form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_other_delivery_instruction_param);
        // The layout's own header_text and header_desc views take the place of the hidden action
        // bar's title.
        getSupportActionBar().hide();
        // The service methods return their response strings directly, so the list is loaded and
        // filled while onCreate is still running.
        initView();
    }

    private void initView() {
        eWebServices = new WebServicesParams(this);
        viewUtils = new ViewUtils(FilterOtherDeliveryInstructionParam.this);
        // FILTER_TYPE decides the header and loader below; TRADE_DATE may be null for filters
        // other than settlement number, because only that loader uses it.
        strFilterType = getIntent().getStringExtra("FILTER_TYPE");
        strTradeDate = getIntent().getStringExtra("TRADE_DATE");
        Id_filter_result_list = (RecyclerView) findViewById(R.id.Id_filter_result_list);
        header_text = findViewById(R.id.header_text);
        header_desc = findViewById(R.id.header_desc);

        if (sohDeliveryStep1Form == null) {
            sohDeliveryStep1Form = new SohDeliveryForm();
        }
        // A switch on a null String throws NullPointerException, so callers must always pass
        // FILTER_TYPE. A value that matches no case leaves the layout's default headers and an
        // empty list.
        switch (strFilterType) {
            case "MARKET_TYPE":
                header_text.setText(R.string.mt_header);
                header_desc.setText(R.string.mt_header_desc);

                /*Open and Show the Market Type List*/
                apiGetMarketType();
                break;
            case "CLEARING_MEMBER":
                header_text.setText(R.string.cm_header);
                header_desc.setText(R.string.cm_header_desc);
                // Clearing members need no earlier pick, so this filter can be opened first; the
                // market type and settlement loaders index lists filled by earlier picks.
                apiGetClearingMember();
                break;
            case "SATTLEMENT_NUMBER":
                header_text.setText(R.string.sn_header);
                header_desc.setText(R.string.sn_header_desc);
                apiGetSattlementNumber();
                break;
            case "ISIN_NUMBER":
                header_text.setText(R.string.isin_header);
                header_desc.setText(R.string.isin_header_desc);
                apiGetISINNumber();
                break;
        }


    }

    /**
     * Fetches settlement numbers for the trade date, the chosen clearing member and the chosen
     * market type. After the response is parsed, the rows are built from
     * NSDLApplication.debit_settlement_no_list, so a row position maps one to one onto that list.
     */
    private void apiGetSattlementNumber() {
        String userId = "";
        String dpId = "";
        String clientId = "";

        ServiceResultStatus resultStatus;
        try {
            // Each pass overwrites the three ids, so the values from the last map in loginList are
            // sent; with an empty list, the empty strings are sent.
            for (HashMap map : NSDLApplication.loginList) {
                clientId = (String) map.get("clientId");
                userId = (String) map.get("userId");
                dpId = (String) map.get("dpId");
            }
            // Both indexes come from earlier picks: getCmPosition from the clearing member list
            // and getMtPosition from the market type list. An index outside either list throws
            // IndexOutOfBoundsException, which none of the catch clauses below handle.
            String strCMId = NSDLApplication.clearing_member_list.get(NSDLApplication.getCmPosition()).getClearingMemberId();
            String settlementNoListService = eWebServices.getSettlementNoListService(userId, clientId, dpId, NSDLApplication.market_type_list.get(NSDLApplication.getMtPosition()).getMarketType(), strTradeDate, strCMId);

            if (Utils.isJSONValid(settlementNoListService)) {
                resultStatus = new ParseJsonResponse().settlementNoResponse(settlementNoListService);

                // Only status "S" fills the list. Any other status shows the server message in a
                // blocking popup whose close button returns a placeholder.
                if (resultStatus.getStatus().equals("S")) {
                    ArrayList<String> sattlement_no_list = new ArrayList<>();
                    ArrayList<String> dummy_no_list = new ArrayList<>();
                    sattlement_no_list.clear();

                    for (int i = 0; i < NSDLApplication.debit_settlement_no_list.size(); i++) {
                        sattlement_no_list.add(NSDLApplication.debit_settlement_no_list.get(i).getSettlementNo());
                    }

                    filterOtherParamAdapter = new CustomFilterOtherParamAdapter(FilterOtherDeliveryInstructionParam.this, sattlement_no_list, dummy_no_list, new CustomFilterOtherParamAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String item, int position) {
                            showProgressDialog();
                            // Both branches copy the settlement number and pay-in date at the
                            // tapped position into NSDLApplication, where they stay after this
                            // activity finishes.
                            if (NSDLApplication.debit_settlement_no_list.size() == 1) {
                                NSDLApplication.settlementNo = NSDLApplication.debit_settlement_no_list.get(position).getSettlementNo();
                                NSDLApplication.payInDate = NSDLApplication.debit_settlement_no_list.get(position).getPayInDate();
                            } else {
                                NSDLApplication.settlementNo = NSDLApplication.debit_settlement_no_list.get(position).getSettlementNo();
                                NSDLApplication.payInDate = NSDLApplication.debit_settlement_no_list.get(position).getPayInDate();

                            }
                            // With one settlement, the log is posted 2000 ms later using final
                            // copies captured now; with several, it is written at once.
                            if (NSDLApplication.debit_settlement_no_list.size() == 1) { // for 1 settlement size
                                final String finalSettleNo = NSDLApplication.settlementNo;
                                final String finalPayInDate = NSDLApplication.payInDate;
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("====new", "Pay In Date for the selected \nMarket Type : " + NSDLApplication.MarketDesc + ",\nSettlement No :" + finalSettleNo + "  is " + finalPayInDate);
                                    }
                                }, 2000);
                            } else {
                                Log.e("====new", "Pay In Date for the selected \nMarket Type : " + NSDLApplication.MarketDesc + ",\nSettlement No :" + NSDLApplication.settlementNo + "  is " + NSDLApplication.payInDate);
                            }
                            Intent intent = new Intent();
                            intent.putExtra("SATTLEMENT_NUMBER", item);
                            // nosettlement becomes true only on a pick here, and false when the
                            // service reports a status other than "S".
                            NSDLApplication.nosettlement = true;
                            // Result code 2 marks a settlement number; the extra holds the tapped
                            // row's text.
                            setResult(2, intent);
                            finish();
                        }
                    });
                    Id_filter_result_list.setHasFixedSize(true);
                    Id_filter_result_list.setLayoutManager(new LinearLayoutManager(this));
                    Id_filter_result_list.setAdapter(filterOtherParamAdapter);
                } else {
                    showdialog(resultStatus.getMessage());
                    NSDLApplication.nosettlement = false;
                }
            } else {
                // Invalid JSON leaves the list empty and shows no message.
                dissmissProgressDialog();
            }
        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException e) {
        } catch (TimeoutException e) {
            // The dismissal is also scheduled again by the finally block; each call only posts a
            // delayed check.
            dissmissProgressDialog();
            viewUtils.showdialog("", "Timeout Exception");
        } catch (SocketTimeoutException e) {
            // A socket timeout shows its own dialog; the other caught exception types leave the
            // list empty and show nothing.
            viewUtils.showdialog("", "Socket Timeout Exception");
        } catch (JSONException e) {
        } finally {
            // Runs on every path, including after the earlier dismiss calls.
            dissmissProgressDialog();

        }
    }

    /**
     * Builds a popup from popup_beneficiary that back presses and outside taps cannot close, so
     * its close button is the only way out. That button finishes the activity with result code 2
     * and the select_settlement_number string as the settlement extra.
     */
    private void showdialog(String Message) {

        final Dialog dialog = new Dialog(FilterOtherDeliveryInstructionParam.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_beneficiary);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background means only the layout's own drawn shape shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final Button button_close_popup = (Button) dialog.findViewById(R.id.button_close_popup);
        TextView disclamor_text = (TextView) dialog.findViewById(R.id.disclamor_text);

        disclamor_text.setText(Message);


        button_close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent();
                intent.putExtra("SATTLEMENT_NUMBER", getResources().getString(R.string.select_settlement_number));
                setResult(2, intent);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Loads the clearing member list for the logged-in user.
     * ParseJsonResponse.clearingMemberResponse gives the status, but the rows are rebuilt here
     * directly from the raw JSON's clearingMemberList array.
     */
    private void apiGetClearingMember() {
        String userId = "";
        String dpId = "";
        String clientId = "";

        ServiceResultStatus resultStatus;
        try {


            for (HashMap map : NSDLApplication.loginList) {
                clientId = (String) map.get("clientId");
                userId = (String) map.get("userId");
                dpId = (String) map.get("dpId");
            }

            String clearingMemberListService = eWebServices.getCmSelectionListService(userId, clientId, dpId);
            NSDLLogs.logD("====", clearingMemberListService);
            if (Utils.isJSONValid(clearingMemberListService)) {
                resultStatus = new ParseJsonResponse().clearingMemberResponse(clearingMemberListService);

                if (resultStatus.getStatus().equals("S")) {

                    JSONObject jsonObject = new JSONObject(clearingMemberListService);
                    // getJSONArray and getString throw JSONException when a key is missing; the
                    // catch (Exception) below then ends the method with no list and no message.
                    JSONArray jsonArray = jsonObject.getJSONArray("clearingMemberList");

                    ArrayList<CMDetailsBean> cm_details_list = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        // The constructor arguments are, in order, clearing corporation id,
                        // clearing member id and clearing member name.
                        cm_details_list.add(new CMDetailsBean(jsonObj.getString("clearingCorporationId"), jsonObj.getString("clearingMemberId"), jsonObj.getString("clearingMemberName")));
                    }

                    filterResultAdapter = new CustomFilterResultAdapter(FilterOtherDeliveryInstructionParam.this, cm_details_list, new CustomFilterResultAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(CMDetailsBean strCMDetailsBean, int position) {
                            showProgressDialog();
                            // apiGetMarketType and apiGetSattlementNumber use the stored position
                            // to index NSDLApplication.clearing_member_list, so the rows here must
                            // be in the same order as that list.
                            NSDLApplication.setCmPosition(position);

                            Intent intent = new Intent();
                            intent.putExtra("CLEARING_MEMBER", strCMDetailsBean.getStrCmName() + " - " + strCMDetailsBean.getStrCCNumber());
                            // As written, ClearMemberName receives getStrCCNumber and
                            // ClearMemberBPID receives getStrCmName.
                            NSDLApplication.ClearMemberName = strCMDetailsBean.getStrCCNumber();
                            NSDLApplication.ClearMemberBPID = strCMDetailsBean.getStrCmName();
                            // Result code 0 is the same value as Activity.RESULT_CANCELED, and a
                            // back press also returns 0 with no data intent. The CLEARING_MEMBER
                            // extra is what marks a real pick.
                            setResult(0, intent);
                            finish();
                        }
                    });
                    Id_filter_result_list.setHasFixedSize(true);
                    Id_filter_result_list.setLayoutManager(new LinearLayoutManager(this));
                    Id_filter_result_list.setAdapter(filterResultAdapter);

                } else {
                    viewUtils.showdialog("", resultStatus.getMessage());
                }
            } else {
                dissmissProgressDialog();
            }
        } catch (Exception e) {
        } finally {
            dissmissProgressDialog();

        }
    }

    /**
     * Loads market types for the chosen clearing member. After a success status, the rows are read
     * from NSDLApplication.market_type_list, so a row position matches that list, which
     * apiGetSattlementNumber later indexes through getMtPosition.
     */
    private void apiGetMarketType() {
        String userId = "";
        String dpId = "";
        String clientId = "";

        ServiceResultStatus resultStatus;
        try {
            for (HashMap map : NSDLApplication.loginList) {
                clientId = (String) map.get("clientId");
                userId = (String) map.get("userId");
                dpId = (String) map.get("dpId");
            }
            String strCMId = NSDLApplication.clearing_member_list.get(NSDLApplication.getCmPosition()).getClearingMemberId();
            String marketTypeListService = eWebServices.getMarketTypeListService(userId, clientId, dpId, strCMId);

            if (Utils.isJSONValid(marketTypeListService)) {

                resultStatus = new ParseJsonResponse().marketTypeResponse(marketTypeListService);
                if (resultStatus.getStatus().equals("S")) {

                    ArrayList<String> market_type_desc_list = new ArrayList<>();
                    ArrayList<String> dummy_market_type_desc_list = new ArrayList<>();
                    market_type_desc_list.clear();

                    for (int i = 0; i < NSDLApplication.market_type_list.size(); i++) {
                        market_type_desc_list.add(NSDLApplication.market_type_list.get(i).getMarketTypeDesc());
                    }

                    filterOtherParamAdapter = new CustomFilterOtherParamAdapter(FilterOtherDeliveryInstructionParam.this, market_type_desc_list, dummy_market_type_desc_list, new CustomFilterOtherParamAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String item, int position) {
                            showProgressDialog();
                            // Runs before setMtPosition and is given the tapped row's position
                            // unchanged.
                            callSettlementNoApiDateSelected(position);
                            NSDLApplication.setMtPosition(position);

                            Intent intent = new Intent();
                            intent.putExtra("MARKET_TYPE", item);
                            // MarketDesc is read again by the settlement number log messages.
                            NSDLApplication.MarketDesc = item;
                            // Result code 1 marks a market type; the extra holds the description
                            // text of the row.
                            setResult(1, intent);
                            finish();
                        }
                    });
                    Id_filter_result_list.setHasFixedSize(true);
                    Id_filter_result_list.setLayoutManager(new LinearLayoutManager(this));
                    Id_filter_result_list.setAdapter(filterOtherParamAdapter);

                } else {
                    viewUtils.showdialog("", resultStatus.getMessage());
                }
            } else {
                // Unlike the clearing member and settlement loaders, an invalid response here
                // shows a connection message.
                viewUtils.showdialog("", "Unable to connect to server");
            }
        } catch (InterruptedException | ExecutionException | PackageManager.NameNotFoundException | TimeoutException | SocketTimeoutException | JSONException e) {
        } finally {
            // Scheduled on every path, including after the error dialogs above; it affects only
            // the progress dialog.
            dissmissProgressDialog();

        }
    }

    /**
     * Reads the market type list at the tapped position minus one, so row 3 reads index 2. This
     * happens only when the form holds a non-empty market type name. It changes no state.
     */
    private void callSettlementNoApiDateSelected(final int strSelectedMarketType) {
        if (!TextUtils.isEmpty(sohDeliveryStep1Form.getMarketTypeName())) {
            // The comparison result is not used
            sohDeliveryStep1Form.getMarketTypeName().equalsIgnoreCase(NSDLApplication.market_type_list.get(strSelectedMarketType - 1).getMarketType());
        }

    }

    /**
     * Builds the ISIN list from holdings already in memory, without a network call, so no progress
     * dialog is shown while loading.
     */
    private void apiGetISINNumber() {
        ArrayList<SohModel> all=new ArrayList<>();
        ArrayList<String> strISINNoList = new ArrayList<>();
        ArrayList<String> strISINDescriptionList = new ArrayList<>();

        // Null or empty holdings leave all three lists empty, and the adapter shows no rows.
        if (ApplicationVariable.getInstance().getSohModelArrayList() != null
                && ApplicationVariable.getInstance().getSohModelArrayList().size() > 0) {

            for (SohModel sohModel:ApplicationVariable.getInstance().getSohModelArrayList()) {
                // Drops entries whose price is "Not Available" in any letter case, and keeps only
                // those whose value parses to more than zero: "12.5" is kept, while "0" and "-3"
                // are dropped. getISINPrice must not be null here, and a non-numeric value makes
                // Float.parseFloat throw NumberFormatException.
                if(!sohModel.getISINPrice().equalsIgnoreCase("Not Available"))
                {
                    if((sohModel.getISINValue() != null) && Float.parseFloat(sohModel.getISINValue()) > 0)
                    {
                        all.add(sohModel);
                    }
                }

            }
        }

        // Index i in both lists comes from the same holding. ISIN numbers are the primary list
        // passed to the adapter, and names are the second list.
        for (int i = 0; i < all.size(); i++) {
            strISINDescriptionList.add(all.get(i).getISINName());
            strISINNoList.add(all.get(i).getISINNumber());
        }

        filterOtherParamAdapter = new CustomFilterOtherParamAdapter(FilterOtherDeliveryInstructionParam.this, strISINNoList, strISINDescriptionList, new CustomFilterOtherParamAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String strISINNumber, int position) {
                showProgressDialog();

                Intent intent = new Intent();
                intent.putExtra("ISIN_NUMBER", strISINNumber);
                // Result code 3 marks an ISIN; the click supplies the ISIN number from the primary
                // list.
                setResult(3, intent);
                finish();
            }
        });
        Id_filter_result_list.setHasFixedSize(true);
        Id_filter_result_list.setLayoutManager(new LinearLayoutManager(this));
        Id_filter_result_list.setAdapter(filterOtherParamAdapter);
    }

    /**
     * Schedules the dismissal 1000 ms later on this thread's Looper, which is the main thread for
     * every caller here. The field is read when the check runs, so a dialog shown within that
     * second is also dismissed.
     */
    private void dissmissProgressDialog() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }, 1000);
    }

    /**
     * ProgressDialog.show already displays the dialog; its content is then replaced with
     * progressbar_layout, and the window is made full screen with a transparent background. Each
     * call replaces mProgressDialog, so only the newest dialog can be reached for dismissal. The
     * click handlers call this right before finish().
     */
    private void showProgressDialog() {
        mProgressDialog = ProgressDialog.show(this, "Please wait", "Connecting to server");
        mProgressDialog.setContentView(R.layout.progressbar_layout);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        mProgressDialog.getWindow().setLayout(width, height);
        mProgressDialog.show();
    }
}
