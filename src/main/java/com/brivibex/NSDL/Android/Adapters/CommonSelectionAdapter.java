/*
 * Drives a single-choice RecyclerView list whose behaviour is chosen by commonKey. One constructor
 * takes CommonSelectionModel rows and the other takes plain strings, and isBlock decides which of
 * the two lists getItemCount counts. Each bind may first apply light-mode styling, then dispatches
 * on commonKey to a mode binder. The binder fills the row and installs matching row and radio
 * listeners. Those listeners write the chosen value into the caller's shared commonSelectionModel,
 * in some modes also into static NSDLApplication fields, and then report through Onclick.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.Models.CommonSelectionModel;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.FontTextView;

import java.util.ArrayList;

public class CommonSelectionAdapter extends RecyclerView.Adapter<CommonSelectionAdapter.ViewHolder> {
    private Context context;
    /**
     * Rows for the MARKET_TYPE, CLEARING_MEMBER, ISIN_NUMBER and SATTLEMENT_NUMBER modes, indexed
     * by adapter position.
     */
    private ArrayList<CommonSelectionModel> arrCMList;
    /**
     * String rows for the BLOCK_INDICATOR, EXCHANGE_ID and SEGMENT_ID modes; only the second
     * constructor assigns it.
     */
    private ArrayList<String> blockMechanism;
    /**
     * Selects the binder in onBindViewHolder; a key matching none of the seven cases leaves the
     * row unfilled, since the switch has no default.
     */
    private String commonKey;
    /**
     * Must agree with the list the chosen mode reads, or getItemCount counts one list while the
     * binder indexes the other.
     */
    private boolean isBlock;
    /**
     * Last row whose radio was tapped; it starts at 0 and changes only when a different row's
     * radio is tapped.
     */
    private int checkedPosition = 0;
    /**
     * One instance supplied by the caller, overwritten field by field on every selection and
     * handed back through onSelection, so the caller sees accumulated values.
     */
    private CommonSelectionModel commonSelectionModel;
    private boolean ligtmode;
    private DarkModeClass darkModeClass;


    /**
     * Called after each selection with the mode key, the updated shared model and the tapped row's
     * position.
     */
    public interface Onclick {
        void onSelection(String commonKey, CommonSelectionModel commonSelectionModel, int postion);
    }

    private Onclick onclick;

    /**
     * Suited to the modes that read arrCMList; blockMechanism stays unset, so isBlock is expected
     * to be false here.
     */
    public CommonSelectionAdapter(Context context, ArrayList<CommonSelectionModel> arrCMList, String commonKey, CommonSelectionModel commonSelectionModel, boolean isMKType, boolean ligtmode, Onclick onclick, boolean isBlock) {
        this.context = context;
        this.arrCMList = arrCMList;
        this.commonKey = commonKey;
        this.onclick = onclick;
        this.commonSelectionModel = commonSelectionModel;
        this.isBlock = isBlock;
        this.ligtmode = ligtmode;

        darkModeClass = new DarkModeClass(context);
    }

    /**
     * Hands the row container and its three text views to DarkModeClass, first as a layout and
     * then for a black drawable. The checked exceptions it declares are caught by
     * onBindViewHolder.
     */
    @SuppressLint("NewApi")
    private void lightmodeon(@NonNull ViewHolder holder) throws NoSuchFieldException, IllegalAccessException {

        darkModeClass.Linearlayout(holder.ll_item);

        darkModeClass.LinearlayoutDrawableBlack(holder.ll_item);

        darkModeClass.Textview(holder.Id_cm_number,holder.Id_clearning_name,holder.tv_name);

    }

    @Override
    public int getItemCount() {
        // With isBlock the count comes from the string list, otherwise from the model list.
        if (isBlock)
            return blockMechanism.size();
        else
            return arrCMList.size();
    }

    /**
     * Looks up every row view once when the holder is created, from
     * custom_clearing_member_itemlist, so binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private FontTextView Id_cm_number, Id_clearning_name, tv_name;
        private LinearLayout ll_bpid, ll_item;
        private RadioButton Id_check_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Id_cm_number = itemView.findViewById(R.id.Id_cm_number);
            Id_clearning_name = itemView.findViewById(R.id.Id_clearning_name);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_item = itemView.findViewById(R.id.ll_item);
            Id_check_item = itemView.findViewById(R.id.Id_check_item);
            ll_bpid = itemView.findViewById(R.id.ll_bpid);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Styling runs before values are set; if it throws, the exception is logged under the
        // adapter's tag and binding still continues.
        if (ligtmode) {

            try {
                lightmodeon(holder);
            } catch (NoSuchFieldException e) {
                Log.e("CommonSelectionAdapter", "NoSuchFieldException in lightmodeon(): " + e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("CommonSelectionAdapter", "IllegalAccessException in lightmodeon(): " + e.getMessage(), e);
            }
        }
        // A string switch, so a null commonKey throws NullPointerException before any binder runs.
        switch (commonKey) {
            case "MARKET_TYPE":
                setValueforMarketType(holder, position);
                break;
            case "BLOCK_INDICATOR":
                setValueforBlock(holder, position);
                break;
            case "EXCHANGE_ID":
                setValueforBlockExchange(holder, position);
                break;
            case "SEGMENT_ID":
                setValueforBlockSegment(holder, position);
                break;
            case "CLEARING_MEMBER":
                setValueforCLrmember(holder, position);
                break;
            case "ISIN_NUMBER":
                setValueforISIN(holder, position);
                break;
            case "SATTLEMENT_NUMBER":
                setValueForSettlement(holder, position);
                break;
        }
    }

    /**
     * Shows the item's getMarketType text as the settlement number and hides the id block and
     * secondary name. A selection stores that text and sets settlement to true and markettype to
     * false.
     */
    private void setValueForSettlement(@NonNull ViewHolder holder, int position) {
        holder.ll_bpid.setVisibility(View.GONE);
        holder.tv_name.setVisibility(View.GONE);
        holder.Id_clearning_name.setText(arrCMList.get(position).getMarketType());
        // The value is read back from the displayed text at tap time, not from the list, and the
        // position is the one captured at bind time.
        holder.ll_item.setOnClickListener(v -> {
            commonSelectionModel.setCommonsettlenum(holder.Id_clearning_name.getText().toString());
            commonSelectionModel.setMarkettype(false);
            commonSelectionModel.setSettlement(true);
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
        // Does what the row listener does, but first forces the radio on. If the row differs from
        // checkedPosition, it records the row and rebinds it. Example: checkedPosition is 0 and
        // the radio at row 3 is tapped, so checkedPosition becomes 3 and row 3 is rebound; a
        // second tap on row 3 skips the rebind.
        holder.Id_check_item.setOnClickListener(v -> {
            holder.Id_check_item.setChecked(true);
            if (checkedPosition != position) {
                checkedPosition = position;
                notifyItemChanged(position);
            }
            commonSelectionModel.setCommonsettlenum(holder.Id_clearning_name.getText().toString());
            commonSelectionModel.setMarkettype(false);
            commonSelectionModel.setSettlement(true);
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
    }

    /**
     * Besides the shared model, a selection also stores the position and text in static
     * NSDLApplication state, making the market choice readable elsewhere in the app. It sets
     * markettype to true and settlement to false.
     */
    private void setValueforMarketType(@NonNull ViewHolder holder, int position) {
        holder.ll_bpid.setVisibility(View.GONE);
        holder.tv_name.setVisibility(View.GONE);
        holder.Id_clearning_name.setText(arrCMList.get(position).getMarketType());
        holder.ll_item.setOnClickListener(v -> {
            NSDLApplication.setMtPosition(position);
            NSDLApplication.MarketDesc = holder.Id_clearning_name.getText().toString();
            commonSelectionModel.setCommonmarketType(holder.Id_clearning_name.getText().toString());
            commonSelectionModel.setMarkettype(true);
            commonSelectionModel.setSettlement(false);
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
        holder.Id_check_item.setOnClickListener(v -> {
            holder.Id_check_item.setChecked(true);
            if (checkedPosition != position) {
                checkedPosition = position;
                notifyItemChanged(position);
            }
            NSDLApplication.setMtPosition(position);
            NSDLApplication.MarketDesc = holder.Id_clearning_name.getText().toString();
            commonSelectionModel.setCommonmarketType(holder.Id_clearning_name.getText().toString());
            commonSelectionModel.setMarkettype(true);
            commonSelectionModel.setSettlement(false);
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
    }

    /**
     * Reads from blockMechanism and sets only blockIndicator, leaving the markettype and
     * settlement flags as earlier selections left them.
     */
    private void setValueforBlock(@NonNull ViewHolder holder, int position) {
        holder.ll_bpid.setVisibility(View.GONE);
        holder.tv_name.setVisibility(View.GONE);
        holder.Id_clearning_name.setText(blockMechanism.get(position));
        holder.ll_item.setOnClickListener(v -> {
            commonSelectionModel.setBlockIndicator(holder.Id_clearning_name.getText().toString());
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
        holder.Id_check_item.setOnClickListener(v -> {
            holder.Id_check_item.setChecked(true);
            if (checkedPosition != position) {
                checkedPosition = position;
                notifyItemChanged(position);
            }
            commonSelectionModel.setBlockIndicator(holder.Id_clearning_name.getText().toString());
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
    }

    /**
     * Same pattern as the block binder, but the chosen string is stored as exchangeid.
     */
    private void setValueforBlockExchange(@NonNull ViewHolder holder, int position) {
        holder.ll_bpid.setVisibility(View.GONE);
        holder.tv_name.setVisibility(View.GONE);
        holder.Id_clearning_name.setText(blockMechanism.get(position));
        holder.ll_item.setOnClickListener(v -> {
            commonSelectionModel.setExchangeid(holder.Id_clearning_name.getText().toString());
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
        holder.Id_check_item.setOnClickListener(v -> {
            holder.Id_check_item.setChecked(true);
            if (checkedPosition != position) {
                checkedPosition = position;
                notifyItemChanged(position);
            }
            commonSelectionModel.setExchangeid(holder.Id_clearning_name.getText().toString());
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
    }

    /**
     * Same pattern again, with the chosen string stored as segmentid.
     */
    private void setValueforBlockSegment(@NonNull ViewHolder holder, int position) {
        holder.ll_bpid.setVisibility(View.GONE);
        holder.tv_name.setVisibility(View.GONE);
        holder.Id_clearning_name.setText(blockMechanism.get(position));
        holder.ll_item.setOnClickListener(v -> {
            commonSelectionModel.setSegmentid(holder.Id_clearning_name.getText().toString());
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
        holder.Id_check_item.setOnClickListener(v -> {
            holder.Id_check_item.setChecked(true);
            if (checkedPosition != position) {
                checkedPosition = position;
                notifyItemChanged(position);
            }
            commonSelectionModel.setSegmentid(holder.Id_clearning_name.getText().toString());
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
    }

    /**
     * The only mode showing both the id block and the secondary name. Id_clearning_name gets
     * getCmName and Id_cm_number gets getCmId.
     */
    private void setValueforCLrmember(@NonNull ViewHolder holder, int position) {
        // Set to VISIBLE explicitly because the other modes set these views to GONE, and
        // RecyclerView reuses holders.
        holder.ll_bpid.setVisibility(View.VISIBLE);
        holder.tv_name.setVisibility(View.VISIBLE);
        holder.Id_clearning_name.setText(arrCMList.get(position).getCmName());
        holder.Id_cm_number.setText(arrCMList.get(position).getCmId());

        holder.ll_item.setOnClickListener(v -> {
            NSDLApplication.setCmPosition(position);
            // ClearMemberName receives the Id_cm_number text and ClearMemberBPID the
            // Id_clearning_name text. The model gets both joined: cmId "123" and cmName "ABC" give
            // "123 - ABC".
            NSDLApplication.ClearMemberName = holder.Id_cm_number.getText().toString();
            NSDLApplication.ClearMemberBPID = holder.Id_clearning_name.getText().toString();
            commonSelectionModel.setCommonClrMem(holder.Id_cm_number.getText().toString() + " - " + holder.Id_clearning_name.getText().toString());
            commonSelectionModel.setMarkettype(false);
            commonSelectionModel.setSettlement(false);
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
        holder.Id_check_item.setOnClickListener(v -> {
            holder.Id_check_item.setChecked(true);
            if (checkedPosition != position) {
                checkedPosition = position;
                notifyItemChanged(position);
            }
            NSDLApplication.setCmPosition(position);
            NSDLApplication.ClearMemberName = holder.Id_cm_number.getText().toString();
            NSDLApplication.ClearMemberBPID = holder.Id_clearning_name.getText().toString();
            commonSelectionModel.setCommonClrMem(holder.Id_cm_number.getText().toString() + " - " + holder.Id_clearning_name.getText().toString());
            commonSelectionModel.setMarkettype(false);
            commonSelectionModel.setSettlement(false);
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
    }

    /**
     * Hides the id block but shows tv_name filled with getCmId, beside getCmName. A selection
     * stores the tv_name text as commonisin.
     */
    private void setValueforISIN(@NonNull ViewHolder holder, int position) {
        holder.ll_bpid.setVisibility(View.GONE);
        holder.tv_name.setVisibility(View.VISIBLE);
        holder.Id_clearning_name.setText(arrCMList.get(position).getCmName());
        holder.tv_name.setText(arrCMList.get(position).getCmId());
        holder.ll_item.setOnClickListener(v -> {
            commonSelectionModel.setCommonisin(holder.tv_name.getText().toString());
            commonSelectionModel.setMarkettype(false);
            commonSelectionModel.setSettlement(false);
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
        holder.Id_check_item.setOnClickListener(v -> {
            holder.Id_check_item.setChecked(true);
            if (checkedPosition != position) {
                checkedPosition = position;
                notifyItemChanged(position);
            }
            commonSelectionModel.setCommonisin(holder.tv_name.getText().toString());
            commonSelectionModel.setMarkettype(false);
            commonSelectionModel.setSettlement(false);
            onclick.onSelection(commonKey, commonSelectionModel, position);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout parameters but not attached, as RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_clearing_member_itemlist, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Suited to the string-list modes; arrCMList stays unset, so isBlock should be true for
     * getItemCount to count blockMechanism.
     */
    public CommonSelectionAdapter(Context context, ArrayList<String> blockMechanism, boolean isBlock, String commonKey, CommonSelectionModel commonSelectionModel, boolean isMKType, boolean ligtmode, Onclick onclick) {
        this.context = context;
        this.blockMechanism = blockMechanism;
        this.commonKey = commonKey;
        this.isBlock = isBlock;
        this.onclick = onclick;
        this.commonSelectionModel = commonSelectionModel;
        this.ligtmode = ligtmode;

        darkModeClass = new DarkModeClass(context);

    }


}
