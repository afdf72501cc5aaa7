/*
 * Shows saved accounts in a RecyclerView and, on tap, makes the tapped account current and hands a
 * Re_LoginMpin fragment to the host. The account list arrives through the constructor. The stored
 * copy lives as JSON under "task list" in the private "shared preferences" file. The Gson instance
 * and editor made in the constructor are shared by insertItem and saveData. A click updates the
 * current-user flags, rewrites the stored list, then builds the fragment arguments and calls
 * OnCardClick, in that order.
 */
package com.brivibex.NSDL.Android.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivibex.NSDL.Android.Fragments.Re_LoginMpin;
import com.brivibex.NSDL.Android.Models.SwitchAccountgetter;
import com.brivibex.NSDL.Android.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SwitchAccountAdapter extends
        RecyclerView.Adapter<SwitchAccountAdapter.ExampleViewHolder> {
    /**
     * Backs the rows; a click in insertItem replaces it with the list read back from preferences.
     */
    private ArrayList<SwitchAccountgetter> mExampleList;
    private Context mcontext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Scratch fields reused by insertItem and saveData for the JSON text and the Gson list type.
     */
    String json;
    Type type;
    Gson gson;
    private OnCardClick onCardClick;

    public SwitchAccountAdapter(ArrayList<SwitchAccountgetter> exampleList, Context context, OnCardClick onCardClick) {
        mExampleList = exampleList;
        mcontext = context;
        this.onCardClick = onCardClick;
        sharedPreferences = mcontext.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        gson = new Gson();
    }

    /**
     * Reloads the stored list, flags as current only the entries whose client id equals clientino,
     * and writes the list back. A missing key gives null JSON, so Gson yields null and an empty
     * list is saved. Duplicate client ids are all flagged current.
     */
    private void insertItem(String clientino) {
        json = sharedPreferences.getString("task list", null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // SwitchAccountgetter objects rather than maps.
        type = new TypeToken<ArrayList<SwitchAccountgetter>>() {
        }.getType();
        mExampleList = gson.fromJson(json, type);
        if (mExampleList == null) {
            mExampleList = new ArrayList<>();
        }
        for (int i = 0; i < mExampleList.size(); i++) {
            if (mExampleList.get(i).getClientId().equals(clientino)) {
                mExampleList.get(i).setCurrentUser(true);
            } else {
                mExampleList.get(i).setCurrentUser(false);

            }
        }
        saveData();
    }

    /**
     * Serializes whatever mExampleList holds now; apply updates the preference in memory at once
     * and writes it to disk in the background.
     */
    private void saveData() {
        json = gson.toJson(mExampleList);
        editor.putString("task list", json);
        editor.apply();
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.custom_switch_account_list_item, parent, false);
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder,
                                 int position) {

        SwitchAccountgetter currentItem = mExampleList.get(position);
        // Initials are the first two characters of the user name, upper-cased: "abc" gives "AB",
        // "a" gives "A", and an empty name gives "".
        String firstLetter = "", secondletter = "";
        if (currentItem.getUser().length() > 0) {
            firstLetter = String.valueOf(currentItem.getUser().charAt(0));
            if (currentItem.getUser().length() > 1) {
                secondletter = String.valueOf(currentItem.getUser().charAt(1));
            }
        }
        String letters = firstLetter + secondletter;
        holder.username.setText(currentItem.getUser());
        holder.initial_letter.setText(letters.toUpperCase());
        // Each word character with at least three more word characters after it becomes x, so only
        // the last three of a run stay visible: "12345678" becomes "xxxxx678".
        String clientmask = currentItem.getClientId().replaceAll("\\w(?=\\w{3})", "x");
        String dpmask = currentItem.getDpId().replaceAll("\\w(?=\\w{3})", "x");
        holder.dpid.setText(dpmask);
        holder.clientid.setText(clientmask);
        // Marks the tapped row current in the in-memory list before insertItem reloads the list
        // from preferences and persists the flags.
        holder.itemView.setOnClickListener(v -> {
            for (int i = 0; i < mExampleList.size(); i++) {
                if (mExampleList.get(i).getClientId().equals(currentItem.getClientId())) {
                    mExampleList.get(i).setCurrentUser(true);
                } else {
                    mExampleList.get(i).setCurrentUser(false);

                }
            }
            // Both the raw and the masked ids go into the arguments, together with the initials.
            Bundle args = new Bundle();
            args.putString("username", currentItem.getUser());
            args.putString("userid", currentItem.getUserId());
            args.putString("client", currentItem.getClientId());
            args.putString("dpid", currentItem.getDpId());
            args.putString("letters", letters);
            args.putString("clientmask", clientmask);
            args.putString("dpmask", dpmask);
            insertItem(currentItem.getClientId());
            Fragment login_mpin = new Re_LoginMpin();
            login_mpin.setArguments(args);
            // The adapter does not show the fragment itself; it passes it to the OnCardClick
            // supplied in the constructor.
            onCardClick.OnItemCardClick(login_mpin);
        });
    }

    public static class ExampleViewHolder extends RecyclerView.ViewHolder {
        public TextView dpid, clientid, username, initial_letter;
        public ImageView delete_img;

        public ExampleViewHolder(View itemView) {
            super(itemView);
            dpid = itemView.findViewById(R.id.Id_tv_dpid);
            clientid = itemView.findViewById(R.id.Id_tv_client_id);
            username = itemView.findViewById(R.id.Id_tv_username);
            // initial_letter is looked up as a TextView under Id_iv_profile and receives the
            // two-letter initials.
            initial_letter = itemView.findViewById(R.id.Id_iv_profile);
            delete_img = itemView.findViewById(R.id.delete_img);
        }
    }

    /**
     * Callback through which a row click delivers the configured Re_LoginMpin fragment to the
     * host.
     */
    public interface OnCardClick {
        void OnItemCardClick(Fragment fragment);
    }
}
