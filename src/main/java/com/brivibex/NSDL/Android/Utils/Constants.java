/*
 * Holds the app's shared constants: enums for error kinds, dialog button actions, logout reasons
 * and API call identifiers; user-facing message texts; intent and bundle keys; menu titles;
 * request function IDs; and JSON field names grouped by response type. Nothing here runs at call
 * time, so there is no state to share and no call order to follow. Every String and int field is a
 * compile-time constant. The enums and the char array are built when the type is first
 * initialised. Several constants hold the same value under different names, and the notes below
 * point these out, because code may compare a value against either name.
 */
package com.brivibex.NSDL.Android.Utils;

/**
 * Every field is implicitly public static final, and every nested type is implicitly public
 * static. Because the String and int fields are compile-time constants, Java copies their values
 * into each class that uses them. After changing a value, recompile the classes that use it, or
 * they keep the old value.
 */
public interface Constants {

    /**
     * The E-prefixed constants share their code with the matching Error message, for example
     * E009_CONNECTION_TIMEOUT and Error.E009, whose text ends "(E009)". The pairing is by name
     * only: this file does not map one to the other. Inserting constants in the middle changes
     * ordinal() for every later constant.
     */
    public static enum ErrorType {
        CHECKSUM, CHANNEL_VALIDATION, IDLE_USER, LONG_TIMEOUT,
        UNHANDLED,    INTERNAL_SERVER_ERROR,    NONE, NO_INTERNET,
        SERVICE_UNAVAILABLE, MP_LOGOUT, REQUEST_REJECTED,
        E010_SSL_HANDSHAKE_TIMEOUT, E012_SSL_HANDSHAKE_TIMEOUT,
        E014_SSL_READ_ERROR, E011_EOF, E009_CONNECTION_TIMEOUT,
        INSECURE,E013_VALIDATIONS_FAILED,UNHANDLED_CUSTOM_MSG,
        E016_API_RESP_CODE_OTHER_THAN_200,E017_SSL_PINNING_FAILED;
    }

    /**
     * Inside Constants and in any class that implements it, the simple name Error refers to this
     * class and not to java.lang.Error. Write java.lang.Error in full when the throwable is meant.
     */
    class Error {
        public static final String CERT_EXPIRED =
                "Hi, it seems you are using an old version of Jiffy, please download the latest version";

        public static final String BEFORE_30_DAYS_CERT_EXP =
                "Hi, there is a new version of this app with enhanced functionalities. " +
                        "Please download the latest version";

        /**
         * Has the same text as E001, COMMON_PART_2 and COMMON_PART_4. Comparing them with equals()
         * gives true, yet editing one leaves the others unchanged.
         */
        public static final String RETRY_TEMP = "There seems to be a problem with your request. Please retry in some time.";
        /**
         * Has the same text as COMMON_PART_3.
         */
        public static final String RETRY_TEMP_SERVICE = "The server is temporarily unable to service you request due to maintenance downtime";
        /**
         * Has the same text as COMMON_PART_5.
         */
        public static final String INTERNAL_SERVER_ERROR = "The server is temporarily unable to service you request (Internal Server Error)";

        public static final String LONG_INACTIVITY =
                "We are taking you to Login screen, please wait.";

        /**
         * Is LONG_INACTIVITY with "IDLE Time Observed " in front, with no punctuation between the
         * two parts.
         */
        public static final String LONG_INACTIVITY_IDLE =
                "IDLE Time Observed We are taking you to Login screen, please wait.";


        public static final String E001 =
                "There seems to be a problem with your request. Please retry in some time.";
        /**
         * Unlike the other E-texts, it stops inside an open parenthesis after "(E099-". Any text
         * joined directly to it follows the dash, and there is no closing bracket.
         */
        public static final String E002 =
                "There seems to be a problem with your request. Please retry in some time. (E099-";
        /**
         * Equals COMMON_PART_1 + "(E009)". The trailing space in COMMON_PART_1 provides the gap
         * before the code, so the text ends "retry in some time. (E009)". E010, E012 and E014
         * follow the same pattern.
         */
        public static final String E009 =
                "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. " +
                        "If problem persists, please retry in some time. (E009)";
        public static final String E010 =
                "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. " +
                        "If problem persists, please retry in some time. (E010)";
        /**
         * Equals COMMON_PART_2 + "(E011)" with no space, so it ends "time.(E011)". E013, E015,
         * E016 and E017 are built the same way.
         */
        public static final String E011 =
                "There seems to be a problem with your request. Please retry in some time.(E011)";
        public static final String E012 =
                "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. " +
                        "If problem persists, please retry in some time. (E012)";

        public static final String E014 =
                "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. " +
                        "If problem persists, please retry in some time. (E014)";

        public static final String E013 =
                "There seems to be a problem with your request. Please retry in some time.(E013)";

        /**
         * ErrorType has no constant with the E015 code, unlike the other numbered connection and
         * validation texts.
         */
        public static final String E015=
                "There seems to be a problem with your request. Please retry in some time.(E015)";

        public static final String E016=
                "There seems to be a problem with your request. Please retry in some time.(E016)";

        public static final String E017=
                "There seems to be a problem with your request. Please retry in some time.(E017)";

        /**
         * Ends with a space so that a code in parentheses can follow directly. The string is
         * identical to the fixed part of E009, E010, E012 and E014.
         */
        public static final String COMMON_PART_1 =
                "Sorry! It seems there was a problem in connection. Please check your network-Wifi/Cellular and retry. " +
                        "If problem persists, please retry in some time. ";
        public static final String COMMON_PART_2 =
                "There seems to be a problem with your request. Please retry in some time.";
        public static final String COMMON_PART_3 =
                "The server is temporarily unable to service you request due to maintenance downtime";
        public static final String COMMON_PART_4 =
                "There seems to be a problem with your request. Please retry in some time.";

        public static final String COMMON_PART_5 =
                "The server is temporarily unable to service you request (Internal Server Error)";


        /**
         * The trailing space separates the label from whatever is appended. Appending "X" gives
         * "Your support ID is: X".
         */
        public static final String COMMON_PART_6 = "Your support ID is: ";

        /**
         * Holds the text "15", not a number, so it matches only through String comparison, never
         * against an int.
         */
        public static final String _15 = "15";
    }

    /**
     * Only lists the button actions. Any behaviour tied to each constant lives wherever the enum
     * is switched on.
     */
    public static enum OkButtonHandle {
        SIMPLE_DISMISS, APP_LOGOUT, APP_EXIT, PROFILE_UPDATE_CANCEL,
        SIMPLE_ACTIVITY_FINISH, RETRY, OK, FRAGMENT_POP_STACK_BACK, CLICK_HERE,
        SOCKET_EXCEPTION,QRCODE_OKBUTTON,QRCODE_YES_DEREG
    }

    /**
     * Five logout reasons. Code that switches on them must be updated if one is added.
     */
    public static enum LogoutType {
        USER_ACTION, IDLE_TIMEOUT, API_ERROR, MAX_ATTEMPTS, RESPONSE_12
    }

    /**
     * A JSON content type with an explicit UTF-8 charset, in the form taken by HTTP Content-Type
     * values.
     */
    String RETRO_MEDIA_TYPE = "application/json; charset=utf-8";
    String USER_AGENT = "ANDROID";
    /**
     * The trailing space matters: the token must be joined directly after it to give "Bearer
     * <token>", the bearer scheme's Authorization header form.
     */
    String BEARER_ = "Bearer ";

    /**
     * An int constant of 30000. This file gives no unit, so check the code that reads it.
     */
    int ASYNCTASK_TIMEOUT = 30000;

    // Mobile Device
    String mobDeviceOS = "ANDROID";
    String KEY_CLEARING_MEMBER = "CLEARING_MEMBER";
    String KEY_CLEARING_NAME = "CLEARING_NAME";
    String KEY_CLEARING_BPID = "CLEARING_BP_ID";
    String BUNDLE_KEY = "bun_key";
    /**
     * Holds the same value as ISIN_NUMBER below, so a value stored under either key can be read
     * back with the other.
     */
    String KEY_ISIN_NUMBER = "ISIN_NUMBER";
    /**
     * Holds the same value as MARKET_TYPE below, so the two keys are interchangeable in a bundle.
     */
    String KEY_MARKET_TYPE = "MARKET_TYPE";
    /**
     * The name and the stored value are spelled alike. Any reader of this key must use exactly
     * "SATTLEMENT_NUMBER".
     */
    String KEY_SATTLEMENT_NUMBER = "SATTLEMENT_NUMBER";

    /**
     * Delivery instruction module values intent passing.
     */
    String ISFROM_DELIVERY_INSTRUCTION = "ISFROM_DELIVERY_INSTRUCTION";

    String ISFROM_DELIVERY_INSTRUCTION_STATUS = "ISFROM_DELIVERY_INSTRUCTION_STATUS";

    /**
     * Differs from ISFROM_DELIVERY_INSTRUCTION_STATUS only by the missing "IS_" and underscore.
     * The two are separate keys and do not read each other's values.
     */
    String FROMDELIVERY_INSTRUCTION_STATUS="FROMDELIVERY_INSTRUCTION_STATUS";

    String CP_CODE = "CP_CODE";
    String CUST_DIAL_FLAG = "CUST_DIAL_FLAG";

    /**
     * The key text is "STEP_ONE_FORM", not the field name. Anything looking the entry up must use
     * this constant rather than the name.
     */
    String DELIVERY_INSTR_FORM = "STEP_ONE_FORM";
    /**
     * The key text ends in "FORM" even though the name ends in "MODEL".
     */
    String COMMON_SELECTION_MODEL = "COMMON_SELECTION_FORM";
    String CLIENT_UCC = "CLIENT_UCC";
    String NAVIGATION_ITEM_TAG = "NAVIGATION_ITEM_TAG";

    String COMPANY_NAME = "COMPANY_NAME";
    String INFC_NAME = "INFC_NAME";
    String QUANTITY = "QUANTITY";
    String PRICE = "PRICE";

    String MARKET_TYPE = "MARKET_TYPE";
    String SEGMENT_ID = "SEGMENT_ID";
    /**
     * Holds "CLEARNING_MEM", which is a different key from KEY_CLEARING_MEMBER's
     * "CLEARING_MEMBER".
     */
    String CLEARNING_MEM = "CLEARNING_MEM";
    String EXCHANGE_ID = "EXCHANGE_ID";
    String TRADE_DATE = "TRADE_DATE";
    String EXECUTE_DATE = "EXECUTE_DATE";
    String LAST_DAY = "LAST_DAY";
    String ISIN_NUMBER = "ISIN_NUMBER";
    String ISIN_QUANTITY = "ISIN_QUANTITY";

    /**
     * KEY_IS_SEGMENT_ID, KEY_IS_EXCHANGE_ID and KEY_IS_BLOCK_INDICATOR hold the same strings as
     * SEGMENT_ID, EXCHANGE_ID and BLOCK_INDICATOR. Each pair addresses the same bundle entry.
     */
    String KEY_IS_SEGMENT_ID = "SEGMENT_ID";
    String KEY_IS_EXCHANGE_ID = "EXCHANGE_ID";
    String KEY_IS_BLOCK_INDICATOR = "BLOCK_INDICATOR";
    String KEY_IS_FROM = "KEY_IS_FROM";

    String BLOCK_INDICATOR = "BLOCK_INDICATOR";
    String TRADING_MEMBER_ID = "TRADING_MEMBER_ID";
    String SETTLE_NO = "SETTLE_NO";
    String RUPEE = "RUPEE";

    /* Common Menu */
    String NOMINATE_MENU = "Nominate Online";
    String STATEMENT_HOLDING = "Statement Of Holding";
    /**
     * Function IDs are kept as digit strings. A server value matches only on exact text, so "1009"
     * does not match "01009" or the number 1009.
     */
    String EDIS_CONFIRM_FID = "1009";
    String EDIS_FID = "1008";
    String DELIVERY_INST_STATUS_FID = "1007";
    String DELIVERY_INSTRUCTION_MENU = "Delivery Instruction";
    String E_DIS_MENU = "e-DIS Confirmation";
    String ACCOUNT_BALANCE = "Account Balance";
    String OPEN_POSITION = "Open Positions";

    String E_VOTING_MENU = "e-Voting";
    String LOGOUT_MENU = "Logout";
    String CONTACT_US_MENU = "Contact Us";


    /* Url Values */
    String NSDL_LOGIN = "https://mobile.depository.example/SpMobileWeb/Entry.do?";

    String E_CAS = "e-CAS (Consolidated Account Statement)";

    String DOWNLOADS_MENU = "Downloads";
    String MUTUAL_FUND_REDEMPTION = "Mutual Fund Redemption";
    String FORM_121 = "Form 121";
    String MOBILE_EMAIL_VERIFICATION = "Mobile number and Email ID verification";
    String KYC_ATTRIBUTE = "Update KYC Attributes";
    String INVITE_MENU = "Invite on Speede";
    String RATE_APP_MENU = "Like Us? Rate App";
    /* Function IDs */
    String ACCOUNT_RESET_PASSWORD_GETOTP_FID = "1015";
    String ACCOUNT_RESET_PASSWORD_REGOTP_FID = "1017";
    String ACCOUNT_RESET_PASSWORD_SUBMITOTP_FID = "1016";
    String ACCOUNT_RESET_PASSWORD_SUBMIT_FID = "1018";
    String LIST_MF_FID = "2016";
    String VIEW_MF_FID = "2020";
    String REQ_MF_OTP_FID = "2018";
    String LOGIN_PASS_FID = "1000";
    String REGISTRATION_USER_OTP_FID = "1003";
    String REGISTRATION_USER_SUBMIT_OTP_FID = "1005";
    String REGISTRATION_USER_REG_OTP_FID = "1006";
    String INTEGRITY_FID = "2025";
    String SOH_FID = "1001";
    String SOH_DETAILS_FID = "1002";
    String HELP_FID = "2015";
    String EVOTING_COUNT_FID = "4999";
    String CLEARING_MEMBER_FID = "1011";
    String MARKET_TYPE_FID = "1012";
    String SETTLEMENT_NO_FID = "1013";
    String CHANGE_PASSWORD_FID = "1019";
    String SET_MPIN_AFTER_LOGIN_FID = "3004";
    String SET_MPIN_AFTER_LOGIN_REG_FID = "3005";
    String SET_MPIN_AFTER_LOGIN_SUBMIT_FID = "3006";
    /**
     * SET_MPIN_BEFORE_LOGIN_FID, its REG and its SUBMIT variants hold the same "3004", "3005" and
     * "3006" as the AFTER_LOGIN trio above. An ID alone therefore cannot tell the two flows apart.
     */
    String SET_MPIN_BEFORE_LOGIN_FID = "3004";
    String SET_MPIN_BEFORE_LOGIN_REG_FID = "3005";
    String SET_MPIN_BEFORE_LOGIN_SUBMIT_FID = "3006";
    /**
     * Unlike set-MPIN, the forgot-MPIN flows use different IDs before and after login: 3009, 3010
     * and 3014 against 3015, 3016 and 3017.
     */
    String FORGOT_MPIN_BEFORE_LOGIN_FID = "3009";
    String FORGOT_MPIN_BEFORE_LOGIN_REG_FID = "3010";
    String FORGOT_MPIN_BEFORE_LOGIN_SUBMIT_FID = "3014";
    String FORGOT_MPIN_AFTER_LOGIN_FID = "3015";
    String FORGOT_MPIN_AFTER_LOGIN_REG_FID = "3016";
    String FORGOT_MPIN_AFTER_LOGIN_SUBMIT_FID = "3017";
    String CHANGE_MPIN_FID = "3013";
    String RESET_USER_GENERATE_OTP_FID = "2012";
    String RESET_USER_REGENERATE_OTP_FID = "2014";
    String RESET_USER_SUBMIT_OTP_FID = "2013";
    String LOGIN_MPIN_FID = "3012";

    /**
     * Each of the "20xx" OTP IDs here holds a different value from the others in this group.
     */
    String SUBMIT_OTP_FID = "2019";
    String REG_MF_OTP_FID = "2026";
    String DELIVERY_INST_REG_OTP_FID = "2024";
    String DELIVERY_INST_OTP_FID = "2021";
    String DELIVERY_INST_SUB_OTP_FID = "2022";

    String PROXY_FID = "5006";
    String PROXY_VOTE_FID = "5005";
    String EVOTING_LIST_FID = "5000";
    String REGISTRATION_T_N_C_FID = "3023";
    /**
     * "9999" is the only four-nines ID here. EVOTING_COUNT_FID uses "4999".
     */
    String LOGOUT_FID = "9999";

    /**
     * The standard Java servlet session cookie name.
     */
    String JSESSIONID = "JSESSIONID";

    String NSDL_MOBILE_CLIENT = "NSDL_MOBILE_CLIENT";

    /* Common Menu */
    String SECURITIES_FINANCIAL_TRANSACTIONS = "Statement of Financial Transactions";


    /**
     * Most flows appear as a generate, regenerate and submit triple, for example
     * FORGOTMPIN_GENERATE_OTP, FORGOTMPIN_REGENERATE_OTP and FORGOTMPIN_SUBMIT_OTP.
     * QR_REGISTRATION_OTP, QR_REGISTRATION_SUB_OTP and QR_SUBMIT_PIN do not follow that pattern.
     * Reordering the constants changes their ordinal() values.
     */
    enum APITYPE {
        FORGOTMPIN_GENERATE_OTP, FORGOTMPIN_REGENERATE_OTP, FORGOTMPIN_SUBMIT_OTP,
        USERID_GENERATE_OTP, USERID_REGENERATE_OTP, USERID_SUBMIT_OTP,
        SETMPIN_GENERATE_OTP, SETMPIN_REGENERATE_OTP, SETMPIN_SUBMIT_OTP,
        DELIVERY_INST_GENERATE_OTP, DELIVERY_INST_REGENERATE_OTP, DELIVERY_INST_SUBMIT_OTP,
        FORGOTMPIN_BEFORLOGIN_GENERATE_OTP, FORGOTMPIN_BEFORLOGIN_REGENERATE_OTP,
        FORGOTMPIN_BEFORLOGIN_SUBMIT_OTP, SETMPIN_BEFORLOGIN_GENERATE_OTP,
        SETMPIN_BEFORLOGIN_REGENERATE_OTP, SETMPIN_BEFORLOGIN_SUBMIT_OTP,
        ACCOUNT_RESETPASS_GENOTP, ACCOUNT_RESETPASS_REGOTP, ACCOUNT_RESETPASS_SUBOTP,
        REGISTER_USER_OTP, REGISTER_USER_REGOTP, REGISTER_USER_SUBOTP, SETMPIN_REGISTRATION_OTP,
        SETMPIN_REGISTRATION_REGENERATEOTP, SETMPIN_REGISTRATION_SUBMITOTP, OTP_LOGIN, OTP_LOGIN_RESEND,
        OTP_LOGIN_SUBMIT, QR_REGISTRATION_OTP, QR_REGISTRATION_SUB_OTP, QR_SUBMIT_PIN, MF_REQUESTED_OTP,
        MF_RESEND_OTP, MF_SUBMIT_OTP
    }

    /**
     * Names each request kind. Constant names are spelled exactly as written, such as
     * SETTELMENT_NO and RESTUSER_REGOTP, so lookups by name() or valueOf() must match that
     * spelling.
     */
    enum Apicalls {
        CHECK_INTEGRITY, LOGOUT, LOGIN, REGISTRATION_DATA_NRI, HELP, SOH, SOH_DETAILS, EVOTING_COUNT, EDIS,
        EDIS_CONFIRM, CLEARING_MEMBER, MARKET_TYPE, SETTELMENT_NO, ISIN, CMLIST, DELIVERY_OTP, DELIVERY_REGENERATE,
        DELIVERY_SUBMIT_OTP, VIEW_DELIVERY_STATUS, EVOTING,
        CHANGE_PASSWORD, CHANGE_MPIN, SETMPIN_BLOGIN, SETMPINREG_BLOGIN, SETMPIN_BLOGIN_SUBMIT, FORGOTMPIN_BLOGIN,
        FORGOTMPINREG_BLOGIN, FORGOTMPIN_BLOGIN_SUBMIT, RESETUSER_GENOTP, RESTUSER_REGOTP, RESTUSER_SUBOTP,
        SETMPIN_ALOGIN, SETMPINREG_ALOGIN, SETMPIN_ALOGIN_SUBMIT, FORGOTMPIN_ALOGIN, FORGOTMPINREG_ALOGIN,
        FORGOTMPIN_ALOGIN_SUBMIT, ACCOUNT_RESET_PASSWORDOTP, ACCOUNT_RESET_PASSWORD_REG_OTP, ACCOUNTRESET_PASSWORD_SUBMIT,
        ACCOUNTRESET_SUBMITPASSWORD, REGISTERUSER_TNC, REGISTERUSER_OTP, REGISTERUSER_REGOTP, REGISTERUSER_SUBOTP,
        SETMPIN_REGLOGIN, SETMPINREG_REGLOGIN, SETMPIN_REGLOGIN_SUBMIT, ECAS_SUBSCRIPTION, ECAS_SUBSCRIPTION_EMAIL,
        ECAS_STATEMENT_LIST, SFT_STATEMENT_LIST, SFT_STATEMENT_DOWNLOAD, MF_LIST, MF_REQ_ISIN,
        MF_REQ_OTP, MF_REGENE_OTP, MF_SUB_OTP, MF_VIEW_STATUS, LOGIN_W_OTP, LOGIN_OTP_SUBMIT, LOGIN_OTP_RESEND,
        CDSL_KARVY, QR_REGISTRATION, QR_REGISTRATION_OTP, QR_REGISTRATION_CHECK, QR_DE_REGISTRATION,
        EVOTING_DATA, EVOTING_CASTVOTE, GET_PROXY_COMPANY, GET_VOTE_PROXY, EVOTING_ESP_2, EVOTING_ESP_3,
        EVOTING_ESP_4, DO_AUTH, KYC_DETAILS, UPDATE_KYC_DETAILS, CHECK_IAAM, MP_INSTRUCTION_DETAILS,
        MP_INSTRUCTION_LIST, MP_INSTRUCTION_ACTION, MP_GENERATE_OTP, MP_VERIFY_OTP, SFT_GET_YEARS,
        SFT_DOWNLOAD, SFT_GET_PAN, SFT_REQUEST_DETAILS, SFT_CREATE_REQUEST, SFT_GET_DURATION, CAS_GET_DOC_LIST,
        CAS_PDF_DOC, MOBILE_FLAG, SSO_LOGIN, SSO_REFRESH_TOKEN, SSFT_DOWNLOAD, GET_EDIS_LIST,
        GET_EDIS_COUNT, GET_EDIS_DETAIL,GET_EDIS_DETAIL_CONFIRM,GET_EDIS_APPROVED_LIST,GET_AMOUNT_STAMP_DUTY

    }

    /**
     * Each value repeats a FID above: "1016" is ACCOUNT_RESET_PASSWORD_SUBMITOTP_FID, "1005" is
     * REGISTRATION_USER_SUBMIT_OTP_FID, "1006" is REGISTRATION_USER_REG_OTP_FID and "1017" is
     * ACCOUNT_RESET_PASSWORD_REGOTP_FID. Changing one set without the other makes them differ.
     */
    interface functionIds {

        String SEND_OTP_TO_SERVER_FOR_FORGOT_PASSWORD = "1016";

        String SEND_OTP_TO_SERVER_FOR_REGISTRATION = "1005";

        String RESEND_OTP_FUNCTION_ID_FOR_REGISTRATION = "1006";

        String RESEND_OTP_FUNCTION_ID_FOR_FORGOT_PASSWORD = "1017";
    }

    interface ServerErrorResponses {

        String TWITTER = "twitter";

        /**
         * The value is "gmail", not "email".
         */
        String EMAIL = "gmail";

        String SMS = "sms";

        String SOCKET_TIME_OUT = "Socket time out";
    }

    /**
     * DATA and DATARESPONSE both name the JSON key "data".
     */
    public interface NSDLRegisterResponse {
        String DATA = "data";

        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";
        String MESSAGE = "message";
        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";

        String DATARESPONSE = "data";

    }

    public interface NSDLForgotPasswordResponse {

        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";
        String NSDLFORGOTPASSWORDINTENT = "NSDLFORGOTPASSWORDINTENT";

    }

    public interface NSDLOtpResponse {

        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";

    }

    public interface NSDLLogoutResponse {

        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";

    }

    /**
     * The last-transaction key here is "isinLastTrDate". NSDLPORTFOLIOResponse uses
     * "isinLastTrnDate", so the two constants cannot be swapped.
     */
    public interface NSDLSOHResponse {

        String TOTAL_VALUE_OF_HOLDINGS = "totalValueOfHoldings";
        String NORMAL_HOLDINGS_LIST = "normalHoldingsList";
        String ISIN_VALUE = "isinValue";
        String ISIN_PRICE = "isinPrice";
        String ISIN_LAST_TR_DATE = "isinLastTrDate";
        String ISIN_BALANCE = "isinBalance";
        String ISIN_NUMBER = "isinNumber";
        String ISIN_NAME = "isinName";
        String COMMODITY_DATE = "commodityDate";
        String NAV_DATE = "navDate";
        String SEC_DATE = "secDate";
        String INV_ACC_STATUS = "invAccStatus";
        String BUSINESS_DATE = "businessDate";

        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";

    }

    public interface NSDLIsinResponse {

        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String STATUS = "status";
        String MESSAGE = "message";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";

        String ISIN_VALUE = "isinValue";
        String ISIN_PRICE = "isinPrice";
        String ISIN_LAST_TR_DATE = "isinLastTrDate";
        String ISIN_BALANCE = "isinBalance";
        String ISIN_NUMBER = "isinNumber";
        String ISIN_NAME = "isinName";
        String ISIN_BLOCKED_IDT = "blockedIDT";
        String ISIN_DELIVERY_TRANSIT = "deliveryTransit";
        String ISIN_RECEIPT_TRANSIT = "receiptTransit";
        String ISIN_PLEGE_LOCKIN_TRANSIT = "pledgeLockinTransit";
        String ISIN_PLEGE_TRANSIT_UNLOCK = "pledgeTransitUnlock";
        String ISIN_PLEGE_LOCKIN = "pledgeLockin";
        String ISIN_BLOCK = "block";
        String ISIN_PLEDGE = "pledge";
        String ISIN_LOCKIN = "lockin";
        String ISIN_REMAT_LOCKIN = "rematLockin";
        String ISIN_DMAT_UNLOCK = "dmatUnlock";
        String ISIN_REMAT_UNLOCK = "rematUnlock";
        String ISIN_BENEFICIARY_FREE_BALANCE = "benificiaryFreeBalance";
        /**
         * JSON keys are case-sensitive. These four "Hold…Bal" keys begin with a capital letter,
         * unlike the camelCase keys above them.
         */
        String ISIN_HOLD_LOCK_BALANCE = "HoldLockBal";
        String ISIN_HOLD_UNLOCK_BALANCE = "HoldUnlockBal";
        String ISIN_HOLD_TRANSIT_LOCK_BALANCE = "HoldTransitLockBal";
        String ISIN_HOLD_TRANSIT_UNLOCK_BALANCE = "HoldTransitUnlockBal";

    }

    public interface NSDLResetPasswordResponse {

        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";

    }

    public interface NSDLEdisResponse {

        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";

        String EDIS_ISIN_NAME = "isinName";
        String EDIS_COMPANY_NAME = "companyName";
        String EDIS_MARKET_TYPE = "marketType";
        String EDIS_QUANTITY = "quantity";
        String EDIS_INSTRUCTION_NUMBER = "instrNumber";
        String EDIS_EXCECUTION_DATE = "executionDate";
        String EDIS_CLEARING_MEMEBER_NAME = "clearingMemberName";
        String EDIS_CLEARING_MEMEBERID = "clearingMemberId";
        String EDIS_CCID = "ccId";
        String EDIS_SETTELMENT_NUMBER = "settlementNumber";
        String EDIS_TRANSACTION_NUMBER = "transactionNo";
        String EDIS_ISIN_NUMBER = "isinNumber";

        String PENDING_INSTRUCTION_LIST = "pendingInstructionList";
    }

    public interface NSDLEdisConfirmResponse {
        /**
         * Values sent or read in the "confirmationIndicator" field: "A" accepts and "R" rejects.
         */
        String EDIS_CONFIRMATION_INDICATOR_ACCEPT = "A";
        String EDIS_CONFIRMATION_INDICATOR_REJECT = "R";
        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";

        String EDIS_CONFIRMATION_INDICATOR = "confirmationIndicator";
        String EDIS_CONFIRM_STATUS_MESSAGE = "statusMessage";
        String EDIS_CONFIRM_STATUS_CODE = "statusCode";
        String EDIS_CONFIRM_INSTRUCTION_ID = "instructionId";
        String EDIS_CONFIRM_INSTRUCTION_CONFIRMATION_TIMESTAMP = "instrConfTimestamp";
        String EDIS_CONFIRM_NEW_EXEC_DATE = "newExecDate";

    }

    public interface NSDLChangePasswordResponse {

        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";

    }

    public interface NSDLPORTFOLIOResponse {

        String HIGH_PRICE = "highPrice";
        String LOW_PRICE = "lowPrice";
        String NAV_DATE = "navDate";
        String CURRENT_MARKET_PRICE = "currentMktPrice";
        String QUANTITY = "qty";
        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";
        String ISIN = "isin";
        String ISIN_NUMBER = "isinNumber";
        /**
         * The key text is "NSETimeOfLastFileCreation", not a business-date name. The next constant
         * is paired with "NSEPreviousDayLastCreationTime" in the same way.
         */
        String NSDL_CURRENT_BUSINESS_DATE = "NSETimeOfLastFileCreation";
        String NSDL_LAST_BUSINESS_DATE = "NSEPreviousDayLastCreationTime";

        String ISIN_LAST_TR_DATE = "isinLastTrnDate";
        String PREVIOUS_MARKET_PRICE = "prevDayMktPrice";

        String ISIN_NAME = "isinName";


        String COMMODITY_DATE = "commodityDate";
        String SEC_DATE = "secDate";
        String INV_ACC_STATUS = "invAccStatus";
        String NORMAL_HOLDINGS_LIST = "normalHoldingsList";
        String SERVER_TIMESTAMP = "serverTimestamp";
        String CURRENT_ISIN_LEVEL_HOLDING = "currentIsinLevelHolding";
        String TOTAL_VALUE_OF_HOLDINGS = "totalValueOfHoldings";
        String SEC_GROUP = "secGroup";
        String SEC_TYPE = "secType";
    }

    public interface NSDLPortfolioGraphResponse {

        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";

        /**
         * "Holdings" and "holdings" are different JSON keys because keys are case-sensitive. A
         * lookup finds only the exact spelling.
         */
        String Holdings = "Holdings";
        String holdings = "holdings";


        String month = "month";


    }

    public interface NSDLisingraphDetailsResponse {

        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";

        String BUSINESS_DATE = "businessDate";
        String DATE = "date";
        String SEQUENCE_NO = "sequenceNo";
        String CLOSING_PRICE = "closingPrice";
        String ISIN_WISE_LIST = "isinWiseList";
        /**
         * DATE and DATE_DATE both hold "date".
         */
        String DATE_DATE = "date";


    }

    public interface NSDLLoginResponse {
        String ANNOUNCEMENT = "announcement";
        String CCR_FLAG = "ccrFlag";
        String MOBILE_FLAG = "mobileFlag";
        String TWO_FACTOR_FLAG = "twoFactorFlag";
        String APP_UPDATE_URL = "appUpdateUrl";
        String SKIP_UPDATE = "SKIP_UPDATE";
        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";
        String NO_OF_INS_PENDING = "noOfInstructionPending";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";
        String USER_NAME = "userName";
        /**
         * CURRENT_LOGIN and LOGIN_TIME both name "loginTime", so they read the same field.
         */
        String CURRENT_LOGIN = "loginTime";
        String LOGIN_TIME = "loginTime";
        String LAST_LOGIN = "lastLogin";
        String CURRENT_AVAILED_FEATURE_DAYS = "Current_availed_feature_Days";
        String PAIDAVAILEDDATE = "PaidAvailedDate";
        String PAIDIND = "PaidInd";
        String PAIDEXPIRYDATE = "PaidExpiryDate";
        /**
         * The key is "MPINFlag", not "MPINStatus".
         */
        String MPINStatus = "MPINFlag";
        String USER_TYPE = "userType";

    }

    /**
     * Three distinct ints from 0 to 2 that mark the MPIN screen mode, passed under
     * NSDL_MPIN_INTENT.
     */
    public interface NSDLMPINCodes {
        int SET_MPIN = 0;
        int RESET_MPIN = 1;
        int INSIDE_LOGIN_SET_MPIN = 2;

        String NSDL_MPIN_INTENT = "NSDL_MPIN_INTENT";
    }

    public interface UserDetails {

        String USER_SHARED_PREF = "userSharedPref";

        String MPIN_CHECK = "mpinCheck";

        String USER_ID_CHECKED = "userIdchecked";

        /**
         * An int 2 that happens to equal NSDLMPINCodes.INSIDE_LOGIN_SET_MPIN. The two are
         * unrelated constants.
         */
        int USER_MPIN = 2;

        String USER_ID = "userId";
    }

    interface NSDLMutualFundResponse {

        // Only For MF
        String MF_ISIN = "isin";

        String MF_ISIN_DESCRIPTION = "isinDescription";
        /**
         * The key text is "DataSubmitted", which is distinct from MF_DATE_OF_SUBMSN's
         * "DateOfSubmission".
         */
        String MF_DATE_SUBMITTED = "DataSubmitted";
        String MF_REDEMPTION_REQUEST_UNITS = "mfredemptionRequestUnits";
        String MF_REDEMPTION_REQUEST_VALUE = "mfredemptionRequestValue";
        String MF_INSTR_NUM = "spinstructionNum";
        String MF_ORDER_STATUS = "orderStatus";
        String MF_DETAILS = "MFDetails";
        String MF_VALUE_IN_INR = "valueInINR";
        String MF_UNITS_AVAILABLE = "unitsAvailable";
        String MF_BENEFICIARY_UNLOCKED_POSITION = "beneficiaryUnlockedPosition";
        String MF_BENEFICIARY_LOCKED_POSITION = "beneficiaryLockedPosition";
        String MF_DATE_OF_SUBMSN = "DateOfSubmission";
        String MF_NAV = "NAV";

        String STATUS = "status";
        String ERROR_CODE = "errorCode";
        String ERROR_DESCRIPTION = "errorDescription";
        String MESSAGE = "message";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";
        String LAST_NAV_DATE = "LastNAVDate";
    }

    interface NSDLMFViewStatusResponse {

        // Only For MF Status
        String ISIN = "ISIN";
        /**
         * This is the shared lower-case "status" key, while the other keys in this group start
         * with a capital letter.
         */
        String STATUS = "status";
        String RTA_RECEIVED_TIME = "RTAreceivedTime";
        String REJECTION_REASON = "RejectionReason";
        String REQUIRED_QUANTITY = "RequiredQuantity";
        String SCHEME_NAME = "SchemeName";
        String SPEEDE_TRNS_NO = "SpeedeTransactionNumber";
        String SUBMISSION_DATE = "SubmissionDate";
        String SUBMISSION_TIME = "SubmissionTime";
        String INST_NO = "InstrNo";
        String INST_STATUS = "instructionStatus";

        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
        String DP_ID = "dpId";
    }

    /**
     * Menu titles from here on are display texts. Matching against them relies on exact wording,
     * including case and spacing.
     */
    public final static String CHANGE_PASSWORD_MENU = "Change Password";

    public static final String OFF_MARKET_TXN_HEADER = "Off Market Transaction";
    public static final String OFF_MARKET_TXN_DESC = "Add Beneficiary, Off Market Transaction Confirmation";
    public static final String OFF_MARKET_CHILD_BEN_ADD = "Add Beneficiary";
    public static final String OFF_MARKET_CHILD_BEN_VIEW = "View/Delete Beneficiary";
    public static final String OFF_MARKET_CHILD_BEN_SUBMIT_INSTR = "Submit Instruction";
    public static final String OFF_MARKET_CHILD_BEN_VIEW_INSTR = "View Instruction Status";
    public static final String OFF_MARKET_CHILD_CONFIRM_OTP = "Accept Transaction";
    public static final String OFF_MARKET_CHILD_PAY_STAMP_DUTY = "Pay Stamp Duty";

    public static final String MARGIN_PLEDGE = "Accept Margin Pledge Initiation Request";
    public static final String CLIENT_MASTER_REPORT = "Client Master Report";
    public static final String SOA_REPORT = "Consolidated Statement of Account";
    public static final String MARGIN_INFORMATION = "Margin Information";
    /**
     * Unlike the menu titles around it, this value is an upper-case key rather than display text.
     */
    public static final String MUTUAL_FUND_FORM = "MUTUAL_FUND_FORM";

    /**
     * Built once when the interface is initialised. The doubled backslash in the source is one
     * character, so the array holds 25 characters. The reference is final, but the array elements
     * can still be changed by any code that reads this field.
     */
    public static final char[] specialchars = "&()-./\\@!$%*#~+=;:?{}[]<>".toCharArray();
}
