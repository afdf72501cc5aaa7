/*
 * Runs the signed-in home screen: a navigation drawer with an expandable menu, a content area
 * whose fragment is swapped on each menu pick, and the dialogs for exit, logout, MPIN prompts,
 * sharing and errors. onCreate builds the helpers, then the drawer (setnavigationDrawer, which
 * calls prepareListData and installs the adapter), then the toolbar toggle (setNewActionBar). It
 * then opens either the debit dashboard named by the launch extras or a default item. Drawer
 * clicks are sent to selectItemFree or selectItemPaid depending on Utils.isPaid(), and those
 * commit a replace transaction into main_content. State is shared through the isOpenNavDrawer
 * flag, the progress dialog field and static session values in NSDLApplication such as user type
 * flags and the remembered expanded group.
 */
package com.brivibex.NSDL.Android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.brivibex.NSDL.Android.MpinFunctionality.Forgot_mpin;
import com.brivibex.NSDL.Android.MpinFunctionality.Set_MPin;
import com.brivibex.NSDL.Android.MpinFunctionality.change_mpin;
import com.brivibex.NSDL.Android.SpeedeEvoting.fragment.ActiveVotingCycle_Fragment;
import com.brivibex.NSDL.Android.ViewStatusDeliveryInstruction.DeliveryInstructionFilterFragment;
import com.brivibex.NSDL.Android.changepassword.change_password;
import com.brivibex.NSDL.Android.contactus.fragment.ContactUs_Fragment;
import com.brivibex.NSDL.Android.deliveryinstructions.DebitInstrDashboardfragment;
import com.brivibex.NSDL.Android.deliveryinstructions.DeliveryAcknoledgmntfragment;
import com.brivibex.NSDL.Android.edis.fragment.EDIS_Fragment;
import com.brivibex.NSDL.Android.edis.fragment.EdisAcknoledgeFragment;
import com.brivibex.NSDL.Android.evoting.adapter.ExpandableListAdapter;
import com.brivibex.NSDL.Android.evoting.util.CheckForEvoting;
import com.brivibex.NSDL.Android.mutualfund.MFDashboard;
import com.brivibex.NSDL.Android.mutualfund.MFReedemPoints;
import com.brivibex.NSDL.Android.mutualfund.MFViewStatusFragment;
import com.brivibex.NSDL.Android.mutualfund.MFViewStatusListFragment;
import com.brivibex.NSDL.Android.nsdl.NSDLApplication;
import com.brivibex.NSDL.Android.nsdl.models.SohModel;
import com.brivibex.NSDL.Android.nsdl.ui.Items;
import com.brivibex.NSDL.Android.nsdl.ui.MultiSwipeRefreshLayout;
import com.brivibex.NSDL.Android.signin.SwitchUserAccount;
import com.brivibex.NSDL.Android.soh.fragment.ISIN_Details_Fragment;
import com.brivibex.NSDL.Android.soh.fragment.SOH_Fragment;
import com.brivibex.NSDL.Android.speedy.utils.ParseJsonResponse;
import com.brivibex.NSDL.Android.speedy.utils.Utils;
import com.brivibex.NSDL.Android.speedy.utils.ViewUtils;
import com.brivibex.NSDL.Android.speedy.utils.WebServicesParams;
import com.brivibex.NSDL.Android.viewutils.CustomDigitalClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/*
* Main Activity perform all the UI related crucial action.
* */
public class MainActivity extends AppCompatActivity implements MultiSwipeRefreshLayout.CanChildScrollUpCallback {
    private FragmentManager mManager;
    /**
     * Created in setNewActionBar, synced in onPostCreate, forwarded configuration changes and
     * given first chance at options items in onOptionsItemSelected.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerList;
    private CharSequence mDrawerTitle;
    /**
     * Both titles are set to the activity title during drawer setup; the setTitle override below
     * only writes mTitle and never forwards the value to the framework.
     */
    private CharSequence mTitle;
    private String[] mDrawerTitles;
    private String[] mDrawerDescription;
    private String[] mFooterTitles;
    private TypedArray mDrawerIcons;
    /**
     * Top-level drawer rows, one per entry of the chosen title array; index i here is the
     * ExpandableListView group position, and prepareListData reads entries 0 to 9, so the title
     * array must hold at least ten items.
     */
    private ArrayList<Items> drawerItems;
    private ExpandableListAdapter adapter;
    /**
     * Child rows per group, keyed by the group's title string, so two groups with the same title
     * would share one entry; only the groups at positions 3 and 5 can receive children.
     */
    private HashMap<String, List<Items>> listDataChild;
    /**
     * Static so other classes can reach the header's account status view; it is refreshed from
     * NSDLApplication.account_status each time the drawer toggle handles a tap.
     */
    public static TextView header_account_status_textview;
    private CustomDigitalClock clock;
    private LayoutInflater inflater;
    private ViewUtils viewUtils;
    private WebServicesParams webServicesParams;
    private Toolbar toolbar;
    private short callingDeilverystatus = 0;
    /**
     * Set to true by every branch that shows a dialog instead of opening a screen; the select
     * methods then reset it and skip closing the drawer, so the user stays in the menu behind the
     * dialog.
     */
    private boolean isOpenNavDrawer = false;
    /**
     * Lazily filled holdings cache returned by getSOHLIST; it starts empty so the first call
     * builds it.
     */
    private ArrayList<SohModel> checkboxlist = new ArrayList<>();
    /**
     * Kept as a field so the click listeners of the refer-a-friend sheet can dismiss the same
     * dialog instance.
     */
    Dialog dialog;
    /**
     * Chosen in selectItemFree (true for delivery child 0, false for child 1) and copied into the
     * ISFROMDI argument of the filter fragment.
     */
    private boolean isFromDeliveryStatus = false;
    private boolean isFromViewDeliveryStatus = false;
    /**
     * Unlike the other select methods, selectItemFree writes its chosen screen into this field
     * rather than into a local variable.
     */
    Fragment fragment;

    /**
     * Crash and update checks run on every start, including each return from the background, not
     * just on first creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        viewUtils.checkForCrashes();
        viewUtils.checkForUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One-method callback contract for holdings calls; this activity declares it but does not
     * implement it itself.
     */
    public interface Sohapicall {
        public void Sohcall();
    }
    /**
     * Shared between showLogOutProgressDialog and dissmissProgressDialog; it holds only the most
     * recently shown dialog, so a dialog replaced here can no longer be dismissed by this class.
     */
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The helpers are built before the drawer because setnavigationDrawer reads the clock
        // text, and the select methods use viewUtils for their dialogs.
        webServicesParams = new WebServicesParams(this);
        new CheckForEvoting(this);
        viewUtils = new ViewUtils(this);
        clock = new CustomDigitalClock(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mManager = getSupportFragmentManager();

        // setNewActionBar calls getSupportActionBar() without a null check, so the toolbar must be
        // installed as the action bar first.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // The drawer must be built first: setNewActionBar passes mDrawerLayout to the toggle, and
        // that field is assigned inside setnavigationDrawer.
        setnavigationDrawer();
        setNewActionBar();


        /*
         * Delivery to debit instruction status
         * */
        if (getIntent().getExtras() != null) {
            // Any launch carrying extras must include KEY_IS_FROM, because its value is
            // dereferenced directly; extras with any other value leave the content area empty.
            if (getIntent().getExtras().getString("KEY_IS_FROM").equalsIgnoreCase("ISFROM_DELIVERY_INSTRUCTION")) {
                Fragment fragment = new DebitInstrDashboardfragment();
                Bundle arg = new Bundle();
                // The reset flag is keyed by a string resource rather than a literal, so the
                // receiving fragment must read it with the same resource.
                arg.putBoolean(getResources().getString(R.string.soh_reset_flag), true);
                arg.putString("EXECUTE_DATE", getIntent().getExtras().getString("EXECUTE_DATE"));
                arg.putString("TRADE_DATE", getIntent().getExtras().getString("TRADE_DATE"));
                arg.putString("CLEARNING_MEM", getIntent().getExtras().getString("CLEARNING_MEM"));
                arg.putString("MARKET_TYPE", getIntent().getExtras().getString("MARKET_TYPE"));
                arg.putString("SETTLE_NO", getIntent().getExtras().getString("SETTLE_NO"));
                arg.putString("ISIN_NUMBER", getIntent().getExtras().getString("ISIN_NUMBER"));
                fragment.setArguments(arg);
                FragmentTransaction trasaction = getSupportFragmentManager().beginTransaction();
                trasaction.replace(R.id.main_content, fragment);
                // Added to the back stack with no name, so a back press can return to whatever was
                // shown before this screen.
                trasaction.addToBackStack(null);
                trasaction.commit();
            }
        } else if (savedInstanceState == null) {
            /*
            * Default Holding selected
            * */
            if (!Utils.isPaid()) {

                // Position 0 is the startup default: in the free tier it opens SOH_Fragment,
                // matching the holdings entry at position 1.
                selectItemFree(0, -1);
            }
            if (Utils.isPaid()) {
                // selectItemPaid has no case for 0, so in the paid tier startup opens no fragment
                // and only marks the item and closes the drawer.
                selectItemPaid(0);
            }
        }
    }

    private void setnavigationDrawer() {
        /*
         * Set the Text Paid Free
         * */
        if (!Utils.isPaid()) {
            // The tier decides which title and icon arrays the drawer uses; the description array
            // is the free one in both branches.
            mDrawerTitles = getResources().getStringArray(R.array.drawer_titles_free);
            mDrawerIcons = getResources().obtainTypedArray(R.array.drawer_icons_free);
            mDrawerDescription = getResources().getStringArray(R.array.drawer_description_free);
        } else {
            mDrawerTitles = getResources().getStringArray(R.array.drawer_titles_paid);
            mDrawerIcons = getResources().obtainTypedArray(R.array.drawer_icons_paid);
            mDrawerDescription = getResources().getStringArray(R.array.drawer_description_free);
        }
        mFooterTitles = getResources().getStringArray(R.array.footer_titles);
        drawerItems = new ArrayList<Items>();
        mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);

        for (int i = 0; i < mDrawerTitles.length; i++) {
            // Descriptions are indexed with the same i as titles, so the description array needs
            // at least as many entries; an icon entry that is not a resource yields the fallback
            // id -(i+1), for example -3 at index 2.
            drawerItems.add(new Items(mDrawerTitles[i], mDrawerDescription[i], mDrawerIcons.getResourceId(i, -(i + 1))));
        }
        // prepareListData reads drawerItems by index and the user type flag, so it must run after
        // the loop that fills the list.
        prepareListData();
        mTitle = mDrawerTitle = getTitle();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        inflater = getLayoutInflater();
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The first header view of the NavigationView holds the account summary fields filled in
        // below.
        View headerView = navigationView.getHeaderView(0);

        TextView header_dp_id_textview = (TextView) headerView.findViewById(R.id.header_dp_id_textview);
        TextView header_client_id_textview = (TextView) headerView.findViewById(R.id.header_client_id_textview);

        TextView header_user_name_textview = (TextView) headerView.findViewById(R.id.header_user_name_textview);
        TextView header_current_date_textview = (TextView) headerView.findViewById(R.id.header_current_date_textview);
        TextView header_last_date_textview = (TextView) headerView.findViewById(R.id.header_last_date_textview);
        ImageView header_settings = (ImageView) headerView.findViewById(R.id.header_settings);

        header_account_status_textview = (TextView) headerView.findViewById(R.id.header_account_status_textview);

        // Header values are copied from the static session fields once, during creation; only the
        // account status is refreshed later.
        header_dp_id_textview.setText(NSDLApplication.DP_Id);
        header_client_id_textview.setText(NSDLApplication.clientId);
        header_user_name_textview.setText(NSDLApplication.userName);
        // The clock's text is copied as a plain string, so this header field does not follow later
        // clock updates.
        header_current_date_textview.setText(clock.getText().toString());
        header_current_date_textview.setGravity(Gravity.LEFT);
        header_last_date_textview.setText(NSDLApplication.last_login);
        header_account_status_textview.setText(NSDLApplication.account_status);
        // The settings icon only closes the drawer; it opens no screen.
        header_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        });


        final ViewGroup footerView = (ViewGroup) inflater.inflate(R.layout.footer, mDrawerList, false);
        Display display = getWindowManager().getDefaultDisplay();

        // The adapter pairs each group Item with its child list looked up in listDataChild.
        adapter = new ExpandableListAdapter(this, drawerItems, listDataChild);
        mDrawerList.setAdapter(adapter);
        mDrawerLayout.invalidate();
        // Group positions are shifted by one so they match the case numbers in selectItemFree,
        // where case 0 is the startup default; for example tapping the fourth group (position 3)
        // calls selectItemFree(4, -1), the delivery case.
        mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

                try {
                    // Any group tap clears the remembered expanded group, so reopening the drawer
                    // will not re-expand a group.
                    NSDLApplication.setCurrentExpandsPosition(0);
                    if (!Utils.isPaid()) {
                        if (NSDLApplication.usertype_flag.equalsIgnoreCase("INV")
                                || NSDLApplication.usertype_flag.equalsIgnoreCase("INVSOT")) {
                                    // For INV and INVSOT users the groups at positions 3 and 5 are
                                    // expandable headers, so tapping them normally only expands;
                                    // INVSOT has no delivery children, so its tap on position 3
                                    // goes to case 4, which for a non-INV user shows the
                                    // not-activated dialog.
                                    if (groupPosition+1 == 4 || groupPosition+1 == 6) {
                                        if(NSDLApplication.usertype_flag.equalsIgnoreCase("INVSOT")
                                                && groupPosition+1 == 4){
                                            selectItemFree(groupPosition+1, -1);
                                        }

                            } else {
                                selectItemFree(groupPosition+1, -1);
                            }
                        } else {
                            // Users of any other type open the item directly on every group tap.
                            selectItemFree(groupPosition+1, -1);
                        }

                    }
                    if (Utils.isPaid()) {
                        selectItemPaid(groupPosition+1);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {

                } catch (NullPointerException e) {

                } catch (Exception e) {

                }
                // Returning false keeps ExpandableListView's default handling, which expands or
                // collapses the tapped group.
                return false;
            }
        });
        mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                try {
                    // Only groups 3 and 5 have children; their position is remembered while
                    // expanded so onOptionsItemSelected can re-expand it the next time the drawer
                    // opens.
                    if (parent.isGroupExpanded(groupPosition)) {
                        NSDLApplication.setCurrentExpandsPosition(groupPosition == 3 || groupPosition == 5 ? groupPosition : 0);
                    } else {
                        NSDLApplication.setCurrentExpandsPosition(0);
                    }
                    if (!Utils.isPaid()) {
                        // The child index goes through unchanged, so the delivery group's children
                        // 0 and 1 reach case 4 as childPos 0 and 1.
                        selectItemFree(groupPosition+1, childPosition);
                    }
                    if (Utils.isPaid()) {
                        // The paid tier ignores which child was tapped and uses the group alone.
                        selectItemPaid(groupPosition+1);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {

                } catch (NullPointerException e) {

                } catch (Exception e) {

                }
                return false;
            }
        });
    }

    /**
     * Requires the toolbar to be installed and mDrawerLayout to be set; the custom toggle
     * invalidates the options menu on open and close so onPrepareOptionsMenu runs again.
     */
    public void setNewActionBar() {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden, which is why setTitle only records the value.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };

        // The hamburger indicator is enabled so the toggle handles the home button in
        // onOptionsItemSelected.
        mDrawerToggle.setDrawerIndicatorEnabled(true);

    }


    @Override
    public boolean canSwipeRefreshChildScrollUp() {
        // Always reports that the content cannot scroll up; MultiSwipeRefreshLayout decides what
        // that means for its refresh gesture.
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState matches the indicator to the restored open or closed state; the custom
        // navigation icon is set afterwards so the toggle's own indicator does not replace it.
        mDrawerToggle.syncState();
        toolbar.setNavigationIcon(R.drawable.menu_extrasmall_resized);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle is told about configuration changes so its indicator keeps matching the
        // drawer.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The settings entry of menu_main is hidden every time the menu is prepared, which happens
        // after each drawer open or close.
        if (menu.findItem(R.id.action_settings) != null) {
            menu.findItem(R.id.action_settings).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Paid-tier mapping from shifted group position: 2 opens e-DIS only when ccr_flag is Y,
     * mob_flag is mob and the user type is INV, 4 opens contact details, 5 shows the exit popup;
     * any other position opens nothing. The flags must be non-null or the click listener swallows
     * the exception.
     */
    private void selectItemPaid(int position) throws ArrayIndexOutOfBoundsException, NullPointerException {
        Fragment fragment = null;
        switch (position) {
            case 2:
                if (NSDLApplication.ccr_flag.equalsIgnoreCase("Y")
                        && NSDLApplication.mob_flag.equalsIgnoreCase("mob")
                        && NSDLApplication.usertype_flag.equalsIgnoreCase("INV")) {
                    fragment = new EDIS_Fragment();
                } else {
                    isOpenNavDrawer = true;
                    viewUtils.showdialog("", "You have not activated e-Dis service. \nPlease contact " +
                            "NSDL Help Desk for further assistance.");
                }
                break;
            case 4:
                fragment = new ContactUs_Fragment();
                break;
            case 5:
                mDrawerLayout.closeDrawer(GravityCompat.START);
                exitAppPopup();
                break;
        }
        // Each opened screen fades in and goes on the back stack, so back presses not handled in
        // onBackPressed return to the previous screen.
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_content, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        }
        // The position is a flat list index, which matches the group only while no group above it
        // is expanded.
        mDrawerList.setItemChecked(position, true);

        // The flag is consumed here: when a dialog was shown the drawer stays open, and the flag
        // resets for the next pick.
        if (isOpenNavDrawer) {
            isOpenNavDrawer = false;
        } else {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Variant mapping for an expired subscription, with positions one higher than the paid tier: 0
     * and 1 show an expiry message, 2 opens holdings, 3 is the gated e-DIS entry, 5 opens contact
     * details and 6 shows the exit popup; its transactions are not added to the back stack.
     */
    private void selectItemExpired(int position) throws ArrayIndexOutOfBoundsException, NullPointerException {
        Fragment fragment = null;
        switch (position) {
            case 0:
                viewUtils.showdialog("", "Portfolio subscription expired.");
                break;
            case 1:
                viewUtils.showdialog("", "Portfolio subscription expired.");
                break;
            case 2:
                fragment = new SOH_Fragment();
                break;
            case 3:
                if (NSDLApplication.ccr_flag.equalsIgnoreCase("Y")
                        && NSDLApplication.mob_flag.equalsIgnoreCase("mob")
                        && NSDLApplication.usertype_flag.equalsIgnoreCase("INV")) {
                    fragment = new EDIS_Fragment();
                } else {
                    isOpenNavDrawer = true;
                    viewUtils.showdialog("", "You have not activated e-Dis service. \nPlease contact " +
                            "NSDL Help Desk for further assistance.");
                }
                break;
            case 5:
                fragment = new ContactUs_Fragment();
                break;
            case 6:
                mDrawerLayout.closeDrawer(GravityCompat.START);
                exitAppPopup();
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
        }
        mDrawerList.setItemChecked(position, true);

        if (isOpenNavDrawer) {
            isOpenNavDrawer = false;
        } else {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Free-tier mapping from shifted group position and child index (-1 for a header tap) to a
     * screen or dialog; the chosen screen is committed with a fade and a back stack entry named
     * after its class, and the drawer closes after 300 ms unless a dialog asked to keep it open.
     */
    private void selectItemFree(final int grPos, final int childPos) throws ArrayIndexOutOfBoundsException, NullPointerException {
        fragment = null;

        switch (grPos) {
            /*
            * statement of holding
            * */
            case 0:
                fragment = new SOH_Fragment();
                break;
            case 1:
                fragment = new SOH_Fragment();
                break;
            /*
            * Edis screen
            * */
            case 2:
                // e-DIS needs all three session flags; otherwise a dialog is shown and the drawer
                // is kept open behind it.
                if (NSDLApplication.ccr_flag.equalsIgnoreCase("Y")
                        && NSDLApplication.mob_flag.equalsIgnoreCase("mob")
                        && NSDLApplication.usertype_flag.equalsIgnoreCase("INV")) {
                    fragment = new EDIS_Fragment();
                } else {
                    isOpenNavDrawer = true;
                    viewUtils.showdialog("", "You have not activated e-DIS service. \nPlease contact " +
                            "NSDL Help Desk for further assistance.");
                }
                break;
            /*
            * Active voting cycles
            * */
            case 3:
                fragment = new ActiveVotingCycle_Fragment();
                break;
            /*
            * Delivery instructions
            * */
            case 4:
                // Delivery instructions are for INV users only; any other type gets the dialog and
                // the break skips the child handling.
                if (!NSDLApplication.usertype_flag.equalsIgnoreCase("INV")) {
                    isOpenNavDrawer = true;
                    viewUtils.showdialog("", "You have not activated Delivery instruction service. \n" +
                            "Please contact NSDL Help Desk for further assistance.");
                    break;
                }
                else if (childPos != -1 && childPos == 0) {
                    // Child 0 is the new-instruction path: the clearing member list is emptied,
                    // the drawer is closed after 1.1 s, and a full-screen progress dialog covers
                    // the switch, which dissmissProgressDialog removes about a second after the
                    // commit.
                    NSDLApplication.clearing_member_list.clear();
                    if (NSDLApplication.usertype_flag.equalsIgnoreCase("INV")) {
                        final Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDrawerLayout.closeDrawer(GravityCompat.START);
                            }
                        }, 1100);
                        showLogOutProgressDialog();
                        fragment = new DeliveryInstructionFilterFragment();
                        // ISFROMDI true tells the filter fragment it was opened for a new
                        // instruction rather than for viewing status.
                        isFromDeliveryStatus = true;
                    } else {
                        isOpenNavDrawer = true;
                        viewUtils.showdialog("", "You have not activated Delivery instruction service. \n" +
                                "Please contact NSDL Help Desk for further assistance.");
                    }
                } else if (childPos != -1 && childPos == 1) {
                    // Child 1 opens the same filter fragment with ISFROMDI false, the view-status
                    // mode; a header tap (childPos -1) by an INV user matches no branch and opens
                    // nothing.
                    if (NSDLApplication.usertype_flag.equalsIgnoreCase("INV")) {
                        showLogOutProgressDialog();
                        fragment = new DeliveryInstructionFilterFragment();
                        isFromDeliveryStatus = false;
                    } else {
                        isOpenNavDrawer = true;
                        viewUtils.showdialog("", "You have not activated View delivery status service. \n" +
                                "Please contact NSDL Help Desk for further assistance.");
                    }
                }
                break;
            /*
            * setting change password
            * */
            case 5:
                fragment = new change_password();
                break;
            /*
            * Set/Reset MPIN
            * */
            case 6:

                // Set MPIN child: with MPINStatus Y the user already has a PIN, so a prompt with
                // code 1 is shown, and confirming it leads to Forgot_mpin; any other status opens
                // Set_MPin directly.
                if (childPos != -1 && childPos == 0) {
                    NSDLApplication.clearing_member_list.clear();

                    if (NSDLApplication.usertype_flag.equalsIgnoreCase("INV")
                            || NSDLApplication.usertype_flag.equalsIgnoreCase("INVSOT")) {
                        if (NSDLApplication.MPINStatus.equalsIgnoreCase("Y")) {
                            isOpenNavDrawer = true;
                            showdialogforResetMpin(1, " You already have registered MPIN.\n Do you want to Reset?");
                        } else {
                            fragment = new Set_MPin();
                        }

                    } else {
                        isOpenNavDrawer = true;
                        viewUtils.showdialog("", "You have not activated MPIN instruction service. \n" +
                                "Please contact NSDL Help Desk for further assistance.");
                    }
                } else if (childPos != -1 && childPos == 1) {
                    // Change MPIN child: for status N or an empty status a prompt with code 2 is
                    // shown, whose confirm opens Set_MPin; any other status opens change_mpin.
                    if (NSDLApplication.usertype_flag.equalsIgnoreCase("INV")
                            || NSDLApplication.usertype_flag.equalsIgnoreCase("INVSOT")) {

                        if (NSDLApplication.MPINStatus.equalsIgnoreCase("N")) {
                            isOpenNavDrawer = true;
                            showdialogforResetMpin(2, "You have not activated MPIN service. \n Do you want to Set MPIN?");

                        } else if (NSDLApplication.MPINStatus.equalsIgnoreCase("")) {
                            isOpenNavDrawer = true;
                            {
                                showdialogforResetMpin(2, "You have not activated MPIN service.\n Do you want to Set MPIN?");
                            }
                        } else {
                            fragment = new change_mpin();
                        }

                    } else {
                        isOpenNavDrawer = true;
                        viewUtils.showdialog("", "You have not activated View MPIN status service. \n" +
                                "Please contact NSDL Help Desk for further assistance.");
                    }
                } else if (childPos != -1 && childPos == 2) {
                    // Forgot MPIN child follows the same status checks with prompt code 3, and
                    // only a PIN that is not marked N or empty opens Forgot_mpin.
                    if (NSDLApplication.usertype_flag.equalsIgnoreCase("INV")
                            || NSDLApplication.usertype_flag.equalsIgnoreCase("INVSOT")) {
                        if (NSDLApplication.MPINStatus.equalsIgnoreCase("N")) {
                            isOpenNavDrawer = true;
                            showdialogforResetMpin(3, "You have not activated MPIN service.\n  Do you want to Set MPIN?");
                        } else if (NSDLApplication.MPINStatus.equalsIgnoreCase("")) {
                            isOpenNavDrawer = true;
                            {
                                showdialogforResetMpin(3, "You have not activated MPIN service.\n Do you want to Set MPIN?");
                            }
                        } else {
                            fragment = new Forgot_mpin();
                        }

                    } else {
                        isOpenNavDrawer = true;
                        viewUtils.showdialog("", "You have not activated View MPIN status service. \n" +
                                "Please contact NSDL Help Desk for further assistance.");
                    }
                }
                break;
          /*
          * Contact Us
          * */
            case 7:
                fragment = new ContactUs_Fragment();
                break;
            /*
            * Logout
            * */
            case 8:
                // The drawer is closed before the exit popup so the popup is shown over the
                // content screen.
                mDrawerLayout.closeDrawer(GravityCompat.START);
                exitAppPopup();
                break;
            /*
            * Refer a Friend
            * */
            case 9:
                // Refer a friend and rate the app open no fragment, so the commit block below is
                // skipped and only the drawer handling runs.
                showbottomSHeet();
                break;
            /*
            * Rate a App
            * */
            case 10:

                viewUtils.rateapp();
                break;
        }
        if (fragment != null) {

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragment instanceof DebitInstrDashboardfragment) {
                Bundle args = new Bundle();
                args.putBoolean(getResources().getString(R.string.soh_reset_flag), true);
                fragment.setArguments(args);
            }
            // The filter fragment always gets an ISFROMDI argument, set from the flag chosen in
            // case 4.
            if (fragment instanceof DeliveryInstructionFilterFragment) {
                if (isFromDeliveryStatus) {
                    Bundle args = new Bundle();
                    args.putBoolean("ISFROMDI", isFromDeliveryStatus);
                    fragment.setArguments(args);
                } else {
                    Bundle args = new Bundle();
                    args.putBoolean("ISFROMDI", isFromDeliveryStatus);
                    fragment.setArguments(args);
                }
            }
            // Naming each back stack entry after the fragment class lets an entry be found again
            // by class name.
            String backStateName = fragment.getClass().getName();
            fragmentTransaction.replace(R.id.main_content, fragment);
            // The dismissal is scheduled about a second later, so the progress dialog shown for
            // delivery navigation stays up while the new screen loads.
            dissmissProgressDialog();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.addToBackStack(backStateName);
            fragmentTransaction.commit();
            dissmissProgressDialog();
        }
        // Marks the flat position matching the group number; with expanded groups above it this
        // can point at a different row.
        mDrawerList.setItemChecked(grPos, true);
        if (isOpenNavDrawer) {
            isOpenNavDrawer = false;
        } else {
            final Handler h = new Handler();
            // The 300 ms delay lets the tap feedback finish before the drawer slides shut; for
            // groups 4 to 6 the remembered expanded group is also collapsed, for example group 5
            // after a child tap in the MPIN group (grPos 6).
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                    if (grPos == 6) {
                        mDrawerList.collapseGroup(NSDLApplication.getCurrentExpandsPosition());
                    }
                    if (grPos == 4) {
                        mDrawerList.collapseGroup(NSDLApplication.getCurrentExpandsPosition());
                    }
                    if (grPos == 5) {
                        mDrawerList.collapseGroup(NSDLApplication.getCurrentExpandsPosition());
                    }
                }
            }, 300);

        }
    }


    /*
    * Bottom sheet for refer a friend.
    * */
    private void showbottomSHeet() {

        // A full-width dialog anchored to the bottom with a slide animation; it cannot be
        // cancelled by back or outside taps, so only its close, remind-later and invite controls
        // dismiss it.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.fragment_refer_friend_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window attributes are copied, changed and written back, so other attributes of the
        // dialog window keep their values.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);

        final ImageView mImgClose = (ImageView) dialog.findViewById(R.id.Id_img_close);
        final TextView mTxvRemindLater = (TextView) dialog.findViewById(R.id.Id_remind_later);
        final TextView mBtnInvite = (TextView) dialog.findViewById(R.id.btninvite);

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mTxvRemindLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing starts 350 ms after the tap; the chooser lists every app that handles a
                // plain-text ACTION_SEND, and the sheet is dismissed after the chooser is
                // launched.
                final Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "NSDL Speede App");
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, "Dear Demat Accountholder, did you know that you can view your Demat holdings and do much more," +
                                " anywhere, anytime and instantly? Download NSDL Speede and check out all the features.\n\nFor Android: http://get-android.example/app\nFor iPhone: http://get-ios.example/app");
                        startActivity(Intent.createChooser(intent, "Sharing Option"));
                        dialog.dismiss();
                    }
                }, 350);
            }
        });
        dialog.show();

    }

    /**
     * Called after an MPIN prompt is confirmed; it checks the flat row at childpos and collapses
     * the remembered expanded group for MPIN group 6 with children 0 to 2; closing the drawer is
     * left to gotoscreen, which the prompt calls first.
     */
    public void closedrawaer(int grpos, int childpos) {
        mDrawerList.setItemChecked(childpos, true);
        if (grpos == 6 && childpos == 0) {
            mDrawerList.collapseGroup(NSDLApplication.getCurrentExpandsPosition());

        }
        if (grpos == 6 && childpos == 1) {
            mDrawerList.collapseGroup(NSDLApplication.getCurrentExpandsPosition());

        }
        if (grpos == 6 && childpos == 2) {
            mDrawerList.collapseGroup(NSDLApplication.getCurrentExpandsPosition());

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Rebuilds the debit dashboard from the extras of the intent that started this activity, so it
     * requires a launch with those extras; getExtras() returns null otherwise.
     */
    public void goBackToDebitDashboard() {
        Bundle arg = new Bundle();
        arg.putBoolean(getResources().getString(R.string.soh_reset_flag), true);
        arg.putString("EXECUTE_DATE", getIntent().getExtras().getString("EXECUTE_DATE"));
        arg.putString("TRADE_DATE", getIntent().getExtras().getString("TRADE_DATE"));
        arg.putString("CLEARNING_MEM", getIntent().getExtras().getString("CLEARNING_MEM"));
        arg.putString("MARKET_TYPE", getIntent().getExtras().getString("MARKET_TYPE"));
        arg.putString("SETTLE_NO", getIntent().getExtras().getString("SETTLE_NO"));
        arg.putString("ISIN_NUMBER", getIntent().getExtras().getString("ISIN_NUMBER"));
        Fragment fragment = new DebitInstrDashboardfragment();
        fragment.setArguments(arg);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_content, fragment);
        dissmissProgressDialog();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * When isfrom is true the six filter values are copied from bundle, which must then be
     * non-null; when false the filter fragment gets no arguments.
     */
    public void goBackToDeliveryFilter(boolean isfrom, Bundle bundle) {
        Fragment fragment = new DeliveryInstructionFilterFragment();

        if (isfrom) {
            Bundle args = new Bundle();
            args.putBoolean("ISFROMDI", isfrom);
            args.putString("tradedate", bundle.getString("tradedate"));
            args.putString("clearingmember", bundle.getString("clearingmember"));
            args.putString("markettype", bundle.getString("markettype"));
            args.putString("settlementno", bundle.getString("settlementno"));
            args.putString("isinno", bundle.getString("isinno"));
            args.putString("quantity", bundle.getString("quantity"));
            fragment.setArguments(args);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_content, fragment);
        dissmissProgressDialog();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Blocking error popup whose only button ends the session: it finishes this activity, opens
     * SwitchUserAccount, clears the local session and then calls the server logout with a toast.
     */
    public void errorshowdialog(String header, String message) {
        final Dialog popup = new Dialog(MainActivity.this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.show_error);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(false);

        popup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button close = (Button) popup.findViewById(R.id.button_close_popup);
        final TextView texttitle = (TextView) popup.findViewById(R.id.disclamor_text);
        texttitle.setText(message);
        texttitle.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SwitchUserAccount.class);
                finish();
                startActivity(intent);
                Utils.logOut();
                logout(true);
            }
        });
        popup.show();
    }

    /**
     * Hides the soft keyboard when a touch release or move lands outside the focused EditText; web
     * view inputs, whose class names start with android.webkit., are left alone.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch into the view's parent coordinates; for example a view
            // at screen x 100 with left 20 and a touch at raw x 90 gives x 10, which is less than
            // left, so the touch counts as outside.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }


    /**
     * Builds the holdings list once from NSDLApplication.soh_inner_list, formatting price, balance
     * and value with rupeeFormat and leaving every row unchecked; later calls return the cached
     * list even if the source list has changed, and an empty source is read again on each call.
     */
    private ArrayList<SohModel> getSOHLIST() {
        if (checkboxlist != null && checkboxlist.size() == 0) {
            for (HashMap<String, String> innerlist : NSDLApplication.soh_inner_list) {
                SohModel mSohModel = new SohModel();
                mSohModel.setISINNumber(innerlist.get("isinNumber"));
                mSohModel.setISINName(innerlist.get("isinName"));
                mSohModel.setLastTransactionDate(innerlist.get("isinLastTrDate"));
                mSohModel.setISINPrice(Utils.rupeeFormat(innerlist.get("isinPrice")));
                mSohModel.setISINBalance(Utils.rupeeFormat(innerlist.get("isinBalance")));
                mSohModel.setISINValue(Utils.rupeeFormat(innerlist.get("isinValue")));
                mSohModel.setChecked(false);
                checkboxlist.add(mSohModel);
            }
        }
        return checkboxlist;
    }

    /*
    * On option item selected
    * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button while the drawer indicator is on; the adapter is
        // rebuilt to pick up current data, and because a new adapter starts with every group
        // collapsed, the remembered group 3 or 5 is expanded again afterwards.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            hide_keyboard();
            adapter = new ExpandableListAdapter(this, drawerItems, listDataChild);
            header_account_status_textview.setText(NSDLApplication.account_status);;
            adapter.notifyDataSetChanged();
            mDrawerList.setAdapter(adapter);
            mDrawerLayout.invalidate();
            if (NSDLApplication.getCurrentExpandsPosition() != 0) {
                mDrawerList.expandGroup(NSDLApplication.getCurrentExpandsPosition());
            }
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        // The home button only reaches this branch when the toggle did not handle it; from ISIN
        // details it goes back to the holdings screen.
        if (id == android.R.id.home) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
            if (fragment instanceof ISIN_Details_Fragment) {
                fragment = new SOH_Fragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_content, fragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lets other screens rebuild the drawer list; replacing the adapter collapses every group.
     */
    public void setAdapter() {
        adapter = new ExpandableListAdapter(this, drawerItems, listDataChild);
        adapter.notifyDataSetChanged();
        mDrawerList.setAdapter(adapter);
    }

    /**
     * Width left after subtracting one action bar height from the screen width; for example a 1080
     * px wide screen with a 168 px action bar gives 912.
     */
    public int calculateDrawerWidth() {

        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        // If the theme does not resolve actionBarSize the height stays 0 and the full screen width
        // is returned.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            int screenHeight = size.y;
        } else {
            screenWidth = display.getWidth(); // deprecated
            int screenHeight = display.getHeight(); // deprecated
        }
        int requiredWidth = screenWidth - actionBarHeight;
        return requiredWidth;
    }

    /**
     * Exit without a server call: opens SwitchUserAccount, finishes this activity, sends the user
     * to the home screen with a new-task launcher intent and clears only the local session.
     */
    private void killSessionAppLogout() {
        Intent switchUser = new Intent(this, SwitchUserAccount.class);
        startActivity(switchUser);
        finish();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(startMain);
        Utils.logOut();

    }

    /**
     * Ends the screen in favour of SwitchUserAccount and clears the local session; the exit popup
     * calls the server logout before this.
     */
    public void killSessionLogout() {
        Intent switchUser = new Intent(this, SwitchUserAccount.class);
        finish();
        startActivity(switchUser);
        Utils.logOut();
    }

    /**
     * Each screen has a fixed back target: holdings is the root and asks to exit, most other
     * screens return to holdings, and the acknowledgement, redeem and status-list screens return
     * to their parent screen; the drawer is closed first in every case.
     */
    @Override
    public void onBackPressed() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (fragment instanceof SOH_Fragment) {
            exitAppPopup();
        } else if (fragment instanceof DeliveryAcknoledgmntfragment) {
            // The delivery filter is reopened with its prompt texts as values, which resets every
            // field to its unselected state.
            Bundle bundle = new Bundle();
            bundle.putString("tradedate", "Select Trade Date");
            bundle.putString("clearingmember", "Select Clearning Member");
            bundle.putString("markettype", "Select Market Type");
            bundle.putString("settlementno", "Select Settlement Number");
            bundle.putString("isinno", "Select ISIN Number");
            bundle.putString("quantity", "");
            goBackToDeliveryFilter(true, bundle);
        } else if (fragment instanceof ActiveVotingCycle_Fragment) {
            fragment = new SOH_Fragment();
            gotoscreen(fragment);
        } else if (fragment instanceof DeliveryInstructionFilterFragment) {
            fragment = new SOH_Fragment();
            gotoscreen(fragment);
        } else if (fragment instanceof EdisAcknoledgeFragment) {
            fragment = new EDIS_Fragment();
            Bundle arg = new Bundle();
            arg.putBoolean("fromAck", true);
            fragment.setArguments(arg);
            gotoscreen(fragment);
        } else if (fragment instanceof MFReedemPoints) {
            fragment = new MFDashboard();
            gotoscreen(fragment);
        } else if (fragment instanceof EDIS_Fragment) {
            fragment = new SOH_Fragment();
            gotoscreen(fragment);
        } else if (fragment instanceof ContactUs_Fragment) {
            fragment = new SOH_Fragment();
            gotoscreen(fragment);
        } else if (fragment instanceof change_password) {
            fragment = new SOH_Fragment();
            gotoscreen(fragment);
        } else if (fragment instanceof Set_MPin) {
            fragment = new SOH_Fragment();
            gotoscreen(fragment);
        } else if (fragment instanceof change_mpin) {
            fragment = new SOH_Fragment();
            gotoscreen(fragment);
        } else if (fragment instanceof Forgot_mpin) {
            fragment = new SOH_Fragment();
            gotoscreen(fragment);
        } else if (fragment instanceof MFDashboard) {
            fragment = new SOH_Fragment();
            gotoscreen(fragment);
        } else if (fragment instanceof MFViewStatusFragment) {
            fragment = new SOH_Fragment();
            gotoscreen(fragment);
        } else if ((fragment instanceof MFViewStatusListFragment)) {
            fragment = new MFViewStatusFragment();
            gotoscreen(fragment);
        }
        else if (!(fragment instanceof IOnBackPressed) || !((IOnBackPressed) fragment).onBackPressed()) {
            super.onBackPressed();
        }

    }

    /**
     * Three-way exit popup that cannot be cancelled: one button exits and goes home with a local
     * logout, one logs out on the server and returns to account selection, and one just closes the
     * popup.
     */
    private void exitAppPopup() {
        final Dialog popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.exit_popup);
        popup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(false);
        //get the view elements from the layout
        TextView button_no = (TextView) popup.findViewById(R.id.dismiss_button);
        TextView button_yes = (TextView) popup.findViewById(R.id.logout_exit_button);
        TextView logout_button = (TextView) popup.findViewById(R.id.logout_button);

        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                killSessionAppLogout();
            }
        });
        logout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // The progress dialog is shown first and the logout runs 1.1 s later on the main
                // thread, so the dialog is on screen before the server call starts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLogOutProgressDialog();
                    }
                });
                final Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logout(true);
                        killSessionLogout();
                    }
                }, 1100);
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.show(); // showing the popup
    }

    /**
     * A placeholder view stands in when nothing has focus so the call still has a view to read a
     * window token from.
     */
    private void hide_keyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = this.getCurrentFocus();
        if (v == null) {
            v = new View(this);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Sends the logout request with the client, DP and user ids of the last entry in
     * NSDLApplication.loginList (each pass of the loop overwrites them; an empty list leaves all
     * three null); whatever the result or exception, the finally block clears the session id and
     * shows the toast when asked.
     */
    public void logout(boolean toast) {
        try {
            String clientId = null;
            String userId = null;
            String dpId = null;
            ParseJsonResponse parseJsonResponse = new ParseJsonResponse();
            for (HashMap loginlist : NSDLApplication.loginList) {
                clientId = (String) loginlist.get("clientId");
                dpId = (String) loginlist.get("dpId");
                userId = (String) loginlist.get("userId");
            }

            // The parsed status string decides which response field is read; the session clearing
            // in finally does not depend on it.
            if (parseJsonResponse.logoutJsonResponse(webServicesParams.logout(userId, clientId, dpId)).equalsIgnoreCase("S")) {
                for (HashMap logoutlist : NSDLApplication.logoutList) {
                    String message = (String) logoutlist.get("message");
                }
            } else {
                for (HashMap logoutlist : NSDLApplication.logoutList) {
                    String error = (String) logoutlist.get("errorDescription");
                }
            }
            dissmissProgressDialog();
        } catch (InterruptedException e) {

        } catch (ExecutionException e) {

        } catch (TimeoutException e) {

        } catch (Exception e) {

        } finally {
            NSDLApplication.sessionId = "";
            if (toast) {
                viewUtils.genericToast("Log out successful.");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*
     * Prepare the list data
     */

    private void prepareListData() {
        listDataChild = new HashMap<String, List<Items>>();

        String[] debit = null;
        List<Items> debit_nstrction = new ArrayList<>();
        if (NSDLApplication.usertype_flag.equalsIgnoreCase("INV")) {
            debit = getResources().getStringArray(R.array.debit_instruction_titles);
            TypedArray debiticon = getResources().obtainTypedArray(R.array.expandable_child_icons);

            for (int i = 0; i < debit.length; i++) {
                debit_nstrction.add(new Items(debit[i], "", debiticon.getResourceId(i, -(i + 1))));
            }
        }

            /*
            * Set mpin
            * */

        List<Items> mpin_list = new ArrayList<>();
        String[] mpin_list_string = null;
        if(NSDLApplication.usertype_flag.equalsIgnoreCase("INV") || NSDLApplication.usertype_flag.equalsIgnoreCase("INVSOT")){
            mpin_list_string = getResources().getStringArray(R.array.mpin_instruction_titles);
            TypedArray mipiicon = getResources().obtainTypedArray(R.array.expandable_child_icons);
            for (int n = 0; n < mpin_list_string.length; n++) {
                // Both child lists read icons from the same array; a missing icon entry falls back
                // to -(n+2), for example -2 at index 0.
                mpin_list.add(new Items(mpin_list_string[n],"",mipiicon.getResourceId(n,-(n+2))));
            }
        }

        // Indexes 0 to 9 are read directly, so drawerItems must already hold at least ten groups.
        listDataChild.put(drawerItems.get(0).getTitle(), new ArrayList<Items>());
        listDataChild.put(drawerItems.get(1).getTitle(), new ArrayList<Items>());
        listDataChild.put(drawerItems.get(2).getTitle(), new ArrayList<Items>());
        listDataChild.put(drawerItems.get(3).getTitle(), debit_nstrction);
        listDataChild.put(drawerItems.get(4).getTitle(), new ArrayList<Items>());
        listDataChild.put(drawerItems.get(5).getTitle(), mpin_list);
        listDataChild.put(drawerItems.get(6).getTitle(), new ArrayList<Items>());
        listDataChild.put(drawerItems.get(7).getTitle(), new ArrayList<Items>());
        listDataChild.put(drawerItems.get(8).getTitle(), new ArrayList<Items>());
        listDataChild.put(drawerItems.get(9).getTitle(), new ArrayList<Items>());

    }

    /**
     * Shared by logout and delivery navigation: the dialog is shown, then its content is replaced
     * with a full-screen transparent loading layout; any exception while showing it is swallowed,
     * leaving mProgressDialog as it was.
     */
    private void showLogOutProgressDialog() {
        try {
            mProgressDialog = ProgressDialog.show(this, "Please wait",
                    "Logging out...");
            mProgressDialog.setContentView(R.layout.progressbar_layout_loading);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            mProgressDialog.getWindow()
                    .setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
            mProgressDialog.show();
        }catch (Exception e){

        }
    }

    /**
     * Dismissal waits one second and then only acts if the activity is not finishing and the
     * current dialog is still showing, so a repeated call does no harm.
     */
    private void dissmissProgressDialog() {
        final Handler h = new Handler();
        h.postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing() && mProgressDialog != null
                        && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }, 1000);
    }

    /**
     * Yes/no prompt for the MPIN entries: code 1 opens Forgot_mpin and codes 2 and 3 open
     * Set_MPin, each collapsing the MPIN group at the matching child index; for any other code the
     * yes button does nothing and the popup stays open.
     */
    public void showdialogforResetMpin(int sin,String message) {
        final Dialog popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.resolution_submit_confirm_popup_evoting);
        popup.setCancelable(false);
        popup.setCanceledOnTouchOutside(false);
        popup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //get the view elements from the layout
        Button yes = (Button) popup.findViewById(R.id.btnyes);
        Button no = (Button) popup.findViewById(R.id.btnNo);
        TextView errorMesage = (TextView)popup.findViewById(R.id.tvErrorMsg);
        errorMesage.setText(message);
        errorMesage.setGravity(Gravity.CENTER);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sin == 1) {
                    gotoscreen(new Forgot_mpin());
                    closedrawaer(6, 0);
                    popup.dismiss();
                } else if (sin == 2) {
                    gotoscreen(new Set_MPin());
                    closedrawaer(6, 1);
                    popup.dismiss();
                } else if (sin == 3) {
                    gotoscreen(new Set_MPin());
                    closedrawaer(6, 2);
                    popup.dismiss();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.show(); // showing the popup
    }

    /**
     * Shared navigation used by back handling and the MPIN prompts: closes the drawer, replaces
     * the content with a fade, schedules the progress dialog dismissal and adds an unnamed back
     * stack entry, so the stack grows with each call.
     */
    public void gotoscreen(Fragment fragment) {
        // Insert the fragment by replacing any existing fragment
        mDrawerLayout.closeDrawer(GravityCompat.START);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_content, fragment);
        dissmissProgressDialog();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


}
