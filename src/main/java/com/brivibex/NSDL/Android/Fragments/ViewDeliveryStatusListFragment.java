/*
 * Lists delivery instructions held by the ApplicationVariable singleton. onAttach takes the host
 * as FragmentCallBacks and disables its drawer. onCreateView reads the dark-mode preference, binds
 * the views, fills the RecyclerView, and then applies dark styling. A scroll listener keeps a
 * record counter in step with the first visible row. The OK button swaps this fragment for the
 * delivery status dashboard without adding a back stack entry, so Back does not return to this
 * list.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.NSDL.Android.Activities.DarkModeClass;
import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.Adapters.IsInStatusListAdapter;
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks;
import com.brivibex.NSDL.Android.R;
import com.brivibex.NSDL.Android.Utils.ApplicationVariable;

public class ViewDeliveryStatusListFragment extends BaseFragment {

    private SharedPreferences sp;
    private RelativeLayout rl_deliverystatus;
    private LinearLayout ll_btnback;
    private RecyclerView IsInRecycleView;
    private TextView tv_Noofrecort, tv_Noincrement, textView40;
    private AppCompatActivity mActivity;
    private View rootView;
    private DarkModeClass darkModeClass;
    boolean lightmodeA;
    private Button btn_ok;
    private FragmentCallBacks callBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity falls back to null for other hosts. The cast to MainActivity below still
        // throws ClassCastException for any host that is not a MainActivity, so that host is
        // required.
        mActivity = context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
        setHasOptionsMenu(true);
        darkModeClass = new DarkModeClass(mActivity);
        callBack = (MainActivity) context;
        callBack.disableDrawer(true, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_status_list, container, false);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Despite its name, lightmodeA holds the dark-mode flag stored under "pref_dark", which
        // defaults to false.
        lightmodeA = sp.getBoolean("pref_dark", false);
        initResources(rootView);
        // The dark styling runs after initResources because it uses the views found there. If it
        // throws, the remaining styling steps are skipped and nothing is reported.
        if (lightmodeA) {
            try {
                lightmodeon();
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }
        return rootView;
    }

    private void initResources(View view) {
        tv_Noofrecort = view.findViewById(R.id.tv_Noofrecort);
        tv_Noincrement = view.findViewById(R.id.tv_Noincrement);
        textView40 = view.findViewById(R.id.textView40);
        rl_deliverystatus = view.findViewById(R.id.rl_deliverystatus);
        ll_btnback = view.findViewById(R.id.ll_btnback);
        IsInRecycleView = view.findViewById(R.id.delivery_recycle_view);
        IsInRecycleView.setHasFixedSize(true);
        // The list is bound before btn_ok is looked up; setISINListView does not use the button.
        setISINListView();
        btn_ok=view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToViewDeliveryStatusScreen();
            }
        });

    }

    @SuppressLint("NewApi")
    private void lightmodeon() throws NoSuchFieldException, IllegalAccessException {
        // getColor(int) on Resources is the older single-argument form.
        rl_deliverystatus.setBackgroundColor(getResources().getColor(R.color.black));
        darkModeClass.Linearlayout(ll_btnback);
        darkModeClass.Textview(textView40, tv_Noincrement,btn_ok);
        darkModeClass.ButtonSubmitBackgroundDrawable(btn_ok);
    }

    private void setISINListView() {
        // getViewDeliveryStatusPOJO must return non-null here. With a null or empty instruction
        // list nothing is bound: there is no layout manager, no adapter, and both counters keep
        // their layout text.
        if (ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList() != null
                && ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().size() > 0) {
            String mISINTotalCount = String.valueOf(ApplicationVariable.getInstance().getViewDeliveryStatusPOJO().getInstructionList().size());
            String subJsonStr = "of " + mISINTotalCount;
            Spannable spannableCount = new SpannableString(subJsonStr);
            // The span starts at index 3, just after "of ", so only the count is coloured; for 12
            // instructions "of 12" colours "12".
            spannableCount.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_text_yellow)), 3, spannableCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_Noofrecort.setText(spannableCount);
            IsInRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            IsInRecycleView.setAdapter(new IsInStatusListAdapter(getActivity()));
            IsInRecycleView.setNestedScrollingEnabled(false);
            IsInRecycleView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The cast holds because the layout manager was set to a LinearLayoutManager
                    // just above.
                    LinearLayoutManager myLayoutManager = (LinearLayoutManager) IsInRecycleView.getLayoutManager();
                    int NextItem = myLayoutManager.findFirstVisibleItemPosition();
                    // "Number of Records " is 18 characters, so the span from index 18 colours
                    // only the 1-based position. A first visible index of 4 shows "Number of
                    // Records 5".
                    String subJsonStr1 = "Number of Records " + Integer.toString(NextItem + 1);
                    Spannable spannableCount1 = new SpannableString(subJsonStr1);
                    spannableCount1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme_text_yellow)), 18, spannableCount1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_Noincrement.setText(spannableCount1);
                }
            });
        }
    }

    void redirectToViewDeliveryStatusScreen()
    {
        callBack.replaceFragmentWithoutBackStack(new ViewDeliveryStatusDashFragment());
    }
}
