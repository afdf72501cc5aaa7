/*
 * Holds process-wide state for the app as an Application subclass. Public static fields and
 * accessors carry session values, user details, cached server-response lists and selection
 * positions, and any code in the process can read and write them. onCreate first stores the
 * application context, then opens the "USER" preferences file into a static SharedPreferences and
 * editor, then computes the app signature hash. The signature and CRC getters derive their values
 * from the stored context and cache them in static strings, so they yield nothing useful until
 * onCreate has run.
 */
package com.brivibex.NSDL.Android.Activities;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.brivibex.NSDL.Android.Models.ClearingMember;
import com.brivibex.NSDL.Android.Models.Instruction;
import com.brivibex.NSDL.Android.Models.Isin;
import com.brivibex.NSDL.Android.Models.MarketType;
import com.brivibex.NSDL.Android.Models.MutualFund;
import com.brivibex.NSDL.Android.Models.ResolutionsItem;
import com.brivibex.NSDL.Android.Models.SettlementNo;
import com.brivibex.NSDL.Android.Utils.Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class NSDLApplication extends Application {
    public static boolean nosettlement = true;
    /**
     * Set from getApplicationContext() in onCreate and null before that, which is why
     * getAppSignature and getCRC check it before use.
     */
    private static Context mContext;
    public static String mUSER_ID = "";
    public static int sec_group;
    public static String mpinpassword;
    public static String normalpassword;
    /**
     * pendingevoting is a boolean reached through isPendingevoting/setPendingevoting; it is a
     * separate field from the String pendingEvoting declared further down, and the two names
     * differ only in case.
     */
    public static boolean pendingevoting, inValidSOh;
    /**
     * Forty minutes in milliseconds: 40 * 60 * 1000 = 2,400,000.
     */
    public static final int SESSION_TIMEOUT =  40*60*1000;
    public static String QRMPin;
    /**
     * Unlike the other session flags these are private, so they are reached only through
     * isIsLoggedIn/setIsLoggedIn and isIsFrom/setIsFrom.
     */
    private static boolean isLoggedIn,isFrom;


    /**
     * Runs before onCreate; MultiDex.install is called after super so the base context is
     * attached, letting classes in secondary dex files load on platform versions without built-in
     * multidex support.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }
    /**
     * Returns the same string literal on every call; getkey (lowercase k) and getEncryptionKey are
     * separate methods that return their own literals.
     */
    public static String getKey() {
        String login_key = "LOGIN_KEY_PLACEHOLDER";
        return login_key;
    }
    /**
     * GLOBALNON has no initializer, so this returns null until setGLOBALNON has been called.
     */
    public static String getGLOBALNON() {
        return GLOBALNON;
    }

    public static void setGLOBALNON(String GLOBALNON) {
        NSDLApplication.GLOBALNON = GLOBALNON;
    }

    private static String GLOBALNON;

    /**
     * QRMPin is public, so code can also read or write it directly without going through this
     * getter or setQRMPin.
     */
    public static String getQRMPin() {
        return QRMPin;
    }


    public static String getNormalpassword() {
        return normalpassword;
    }

    public static void setNormalpassword(String password) {
        NSDLApplication.normalpassword = password;
    }

    public static boolean isPendingevoting() {
        return pendingevoting;
    }

    public static void setPendingevoting(boolean pendevot) {
        NSDLApplication.pendingevoting = pendevot;
    }
    public static boolean isIsLoggedIn() {
        return isLoggedIn;
    }

    public static void setIsLoggedIn(boolean isLoggedIn) {
        NSDLApplication.isLoggedIn = isLoggedIn;
    }
    public static boolean isIsFrom() {
        return isFrom;
    }

    public static void setIsFrom(boolean isFrom) {
        NSDLApplication.isFrom = isFrom;
    }
    public static String getMpinpassword() {
        return mpinpassword;
    }

    public static void setMpinpassword(String mpinpassword) {
        NSDLApplication.mpinpassword = mpinpassword;
    }
    public static String getEncryptionKey() {
        String key = "ENCRYPTION_KEY_PLACEHOLDER";
        return key;
    }

    public static void setQRMPin(String qrmpin) {
        NSDLApplication.QRMPin = qrmpin;
    }

    public static Context getContext() {
        return mContext;
    }
    public static String getkey()
    {
        return "DEFAULT_KEY_PLACEHOLDER"; // DEFAULT VALUE
    }

    // Communal place to go about initialising the global Preferences variables
    private void initialiseUserDetailsPrefs() {
        // MODE_PRIVATE limits the "USER" file to this app; the editor is created once and kept
        // static, so writes made through userDetailsPrefEditor are saved only after a caller
        // invokes apply() or commit().
        userDetailsPrefs = NSDLApplication.this.getSharedPreferences("USER", MODE_PRIVATE);
        userDetailsPrefEditor = userDetailsPrefs.edit();
    }
    public static String getTwoFactorFlag() {
        // Returns "" instead of null when the flag was never set or was set to null or empty.
        return TextUtils.isEmpty(twoFactorFlag) ? "" : twoFactorFlag;
    }
    // Method to get App Hash Code
    public static String getAppSignature() {

        // A non-empty cached value skips recomputation; while mContext is still null the cache
        // stays empty and a later call tries again.
        if (TextUtils.isEmpty(AppSignature)) {
            PackageInfo packageInfo = null;
            // generate a hash using SHA1 hash algorithm
            if (mContext != null) {
                try {
                    // GET_SIGNATURES asks the package manager to fill packageInfo.signatures with
                    // the app's signing certificates.
                    packageInfo = mContext.getPackageManager()
                            .getPackageInfo(mContext.getApplicationContext().getPackageName(),
                                    PackageManager.GET_SIGNATURES);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("PackageInfoError", "Package name not found while retrieving package info", e);
                }
                // Each signature is hashed on its own and overwrites AppSignature, so with several
                // signers the cached value is the hash of the last one in the array.
                for (Signature signature : packageInfo.signatures) {
                    MessageDigest messageDigest = null;
                    try {
                        // SHA-1 gives a 20-byte digest; Base64 of 20 bytes is 28 characters: six
                        // full 3-byte groups make 24, and the last 2 bytes make 3 characters plus
                        // one '=' of padding.
                        messageDigest = MessageDigest.getInstance("SHA1");

                    } catch (NoSuchAlgorithmException e) {
                        Log.e("SHA1AlgorithmError", "SHA1 algorithm not found", e);
                    }
                    messageDigest.update(signature.toByteArray());

                    AppSignature = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
                }
            }
        }
        // Base64.DEFAULT ends its output with a newline, and trim() removes it; when mContext was
        // null this returns the initial empty value.
        return AppSignature.trim();
    }
    // For CRC
    public static String getCRC() {
        // Computed by Util.getCrcValue from the application context and cached in CRC; it stays
        // empty until mContext is set, and the next call recomputes it whenever the cache is still
        // empty.
        if (TextUtils.isEmpty(CRC)) {
            if (mContext != null) {
                CRC = Util.getCrcValue(mContext);
            }
        }
        return CRC;
    }
    /**
     * cmPosition, mtPosition and smPosition are public static ints that start at 0; these
     * accessors add no range checks.
     */
    public static int getCmPosition() {
        return cmPosition;
    }

    public static void setCmPosition(int cmPosition) {
        NSDLApplication.cmPosition = cmPosition;
    }

    public static int getMtPosition() {
        return mtPosition;
    }

    public static void setMtPosition(int mtPosition) {
        NSDLApplication.mtPosition = mtPosition;
    }

    public static int getSmPosition() {
        return smPosition;
    }

    public static void setSmPosition(int smPosition) {
        NSDLApplication.smPosition = smPosition;
    }

    /**
     * Only a setter exists for currentExpandsPosition, so reads go through the public field.
     */
    public static void setCurrentExpandsPosition(int currentExpandsPosition) {
        NSDLApplication.currentExpandsPosition = currentExpandsPosition;
    }

    public static void setTwoFactorFlag(String twoFactorFlag) {
        NSDLApplication.twoFactorFlag = twoFactorFlag;
    }

    // preferences declarations
    public static SharedPreferences userDetailsPrefs;
    /**
     * Both are filled by initialiseUserDetailsPrefs during onCreate and are null before that.
     */
    public static SharedPreferences.Editor userDetailsPrefEditor;

    /**
     * Mutable collections created once at class load and shared for the life of the process;
     * entries added by an earlier fill stay unless the collection is cleared first.
     */
    public static ArrayList <HashMap<String,String>> portfolioGraphOuterResponse=new ArrayList<HashMap<String,String>>();
    public static HashMap <String,String> portfolioGraphInerResponseMap=new HashMap<String,String>();
    public static HashMap <String,String> portfolioGraphShownValues=new HashMap<String,String>();
    public static ArrayList <String> soterdList=new ArrayList<>();
    /**
     * One list per asset category, each row a string-keyed map, shared in the same way as the
     * collections above.
     */
    public static ArrayList<HashMap<String,String>> Portfolio_calulated_list_equity=new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> Portfolio_calulated_list_preference_shares=new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> Portfolio_calulated_list_mutual_fund=new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> Portfolio_calulated_list_corporate_bonds=new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> Portfolio_calulated_list_money_market_instruments=new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> Portfolio_calulated_list_securityized_instuments=new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> Portfolio_calulated_list_government_securities=new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> Portfolio_calulated_list_postal_saving_scheme=new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> Portfolio_calulated_list_commodity=new ArrayList<HashMap<String, String>>();


    public static int month_for_isin_graph=0;


    /**
     * Twelve lists, one per calendar month in order from January to December, each holding
     * string-keyed maps.
     */
    public static ArrayList<HashMap<String,String>> isin_graph_details_add_closing_price_january =new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> isin_graph_details_add_closing_price_february =new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> isin_graph_details_add_closing_price_march =new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> isin_graph_details_add_closing_price_april =new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> isin_graph_details_add_closing_price_may =new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> isin_graph_details_add_closing_price_june=new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> isin_graph_details_add_closing_price_july=new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> isin_graph_details_add_closing_price_agust=new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> isin_graph_details_add_closing_price_september =new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> isin_graph_details_add_closing_price_october =new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> isin_graph_details_add_closing_price_november =new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> isin_graph_details_add_closing_price_december=new ArrayList<HashMap<String, String>>();

    public static ArrayList<HashMap<Integer,String>> Isin_graph_data_calulated_list=new ArrayList<HashMap<Integer,String>>();
    public static HashMap<Integer,String> map_Isin_graph_data_calulated=new HashMap<Integer,String>();

    public static ArrayList<HashMap<String,String>> portfolio_inner_jsonresponse_list=new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String,String>> portfolio_outer_jsonresponse_list=new ArrayList<HashMap<String, String>>();

    public static ArrayList<HashMap<String,String>> portfolio_outer_error_jsonresponse_list=new ArrayList<HashMap<String, String>>();

    /**
     * Declared as HashMap but built as LinkedHashMap, so iterating it follows the insertion order
     * of the Integer keys rather than hash order.
     */
    public static HashMap<Integer,String> map_portfolio_list=new LinkedHashMap<Integer,String>();

    /**
     * The element type is a raw HashMap, so entries are unchecked and readers must cast the keys
     * and values they take out.
     */
    public static ArrayList< HashMap> loginList=new ArrayList<HashMap>();

    public static ArrayList< HashMap> logoutList=new ArrayList<HashMap>();

    public static ArrayList< HashMap> registerList=new ArrayList<HashMap>();

    public static ArrayList< HashMap> termsandconditionList=new ArrayList<HashMap>();

    public static ArrayList< HashMap> forgotPasswordList=new ArrayList<HashMap>();

    public static ArrayList< HashMap> otpList=new ArrayList<HashMap>();

    public static ArrayList< HashMap> resendotpList=new ArrayList<HashMap>();

    public static ArrayList< HashMap<String,String>> soh_inner_list=new ArrayList<HashMap<String,String>>();

    public static ArrayList< HashMap<String,String>> soh_outer_list=new ArrayList<HashMap<String,String>>();


    public static ArrayList< HashMap> isinlist=new ArrayList<HashMap>();

    public static ArrayList< HashMap> resetpasswordlist=new ArrayList<HashMap>();

    public static ArrayList< HashMap> edis_outer_list=new ArrayList<HashMap>();

    public static ArrayList< HashMap<String,String>> edis_inner_list=new ArrayList<HashMap<String,String>>();

    public static ArrayList< HashMap<String,String>> edis_selected_list=new ArrayList<HashMap<String,String>>();

    public static ArrayList< HashMap> edisconfirmlist=new ArrayList<HashMap>();

    public static ArrayList< HashMap<String,String>> edis_instructions_checked_values =new ArrayList<HashMap<String,String>>();


    public static ArrayList< HashMap<String,String>> isin_paid_inner_list=new ArrayList<HashMap<String,String>>();

    public static ArrayList< HashMap<String,String>> isin_paid_outer_list=new ArrayList<HashMap<String,String>>();


    public static ArrayList< HashMap> changepasswordlist=new ArrayList<HashMap>();

    /**
     * A single shared builder: text appended to it stays until some code resets its length, so
     * repeated use adds onto earlier contents.
     */
    public static StringBuilder checked_Edis_instruction_number=new StringBuilder();

    public static   ArrayList<HashMap<Integer,String>> Portfolio_calulated_list=new ArrayList<HashMap<Integer,String>>();

    public static ArrayList< HashMap> mutual_fund_outer_list =new ArrayList<HashMap>();

    public static ArrayList< HashMap<String,String>> mutual_fund_inner_list =new ArrayList<HashMap<String,String>>();

    /**
     * This and the String fields below that use new String() start as empty, non-null strings, so
     * calling methods on them before assignment does not throw a NullPointerException.
     */
    public static String sessionId=new String();

    public static int sohcount=0;

    public static int ediscount=0;
    public static int cmPosition;
    public static int smPosition;
    public static int mtPosition;
    public static int currentExpandsPosition;

    public static String evotingcount=new String();

    public static String DP_Id=new String();

    public static String clientId=new String();

    public static String  userName=new String();
    public static String  switchusername=new String();

    public static String currentDate=new String();

    public static String last_login=new String();


    /**
     * Separate from normalpassword and mpinpassword; setting one leaves the others unchanged.
     */
    public static String password=new String();

    public static String account_status=new String();

    public static String MPINStatus=new String();

    public static String ccr_flag=new String();

    public static String mob_flag=new String();

    public static String usertype_flag=new String();

    public static String public_date=new String();

    public static String Clearmember=new String();

    public static String Tradedate=new String();

    /**
     * This field shares its simple name with the imported MarketType model class; in expressions
     * the name refers to this field, while in type positions such as market_type_list's element
     * type it still means the class.
     */
    public static String MarketType=new String();

    public static String ExecutionDate=new String();

    /**
     * SettlementNo (capital S) and settlementNo further down are two different fields, and
     * SettlementNo also shadows the imported model class name in expressions.
     */
    public static String SettlementNo=new String();

    public static String ISINQuantity=new String();

    public static String ClearMemberName=new String();

    public static String ClearMemberBPID=new String();

    public static String ISISName=new String();

    public static String SpeedeTransNumber=new String();

    public static String InstructionNo=new String();

    public static String StatusEdis=new String();

    public static String MarketDesc=new String();

    public static String settlementNo=new String();

    public static String payInDate=new String();

    public static ArrayList<HashMap<String,String>> avc_even_list =new ArrayList<HashMap<String, String>>();

    public static  ArrayList<ResolutionsItem> resolution_array_list=new ArrayList<ResolutionsItem>();

    public static  String pendingEvoting="";

    public static  String isEvotingUser="";

    /**
     * Cache for getAppSignature; it starts empty so the first call made with a context computes
     * the hash.
     */
    public static String AppSignature="";

    public static String CRC="";

    public static String twoFactorFlag="";

    public static ArrayList<ClearingMember> clearing_member_list = new ArrayList<>();
    public static ArrayList<MarketType> market_type_list = new ArrayList<>();
    public static ArrayList<Isin> debit_isin_list = new ArrayList<>();
    public static ArrayList<SettlementNo> debit_settlement_no_list = new ArrayList<>();
    public static ArrayList<Instruction> view_instruction_list = new ArrayList<>();
    public static ArrayList<MutualFund> view_mf_list = new ArrayList<>();

    public static HashMap<String,String> resetUserIdList = new HashMap<>();
    public static HashMap<String,String> resetUserIdOtpList = new HashMap<>();
    public static HashMap<String,String> HelpList = new HashMap<>();

    @Override
    public void onCreate() {
        // Assigned before anything else because getAppSignature below, and getCRC, produce nothing
        // while mContext is null.
        mContext = getApplicationContext();
        // Initialise the preference objects
        initialiseUserDetailsPrefs();
        super.onCreate();
        // Fills the signature cache at startup so later getAppSignature calls return the stored
        // value.
        getAppSignature();
    }

}
