/*
 * Static helpers for the app's screens: input checks for passwords, user names, IDs, amounts and
 * JSON; date and Indian-style number formatting; package and device details; keyboard and EditText
 * input filtering; a runner that moves work from a worker thread back to the UI thread; and a
 * logout routine that wipes the session state held in NSDLApplication and ApplicationVariable. The
 * shown methods read no state of their own, and the only link between them is that getNonce reads
 * the global value that saveGlobalNon stores. Many helpers turn bad input into a default such as
 * false, 0, "0" or "" instead of throwing, logging through ConstantMP.SOUT or NSDLLogs.
 */
package com.brivibex.NSDL.Android.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brivibex.NSDL.Android.Activities.NSDLApplication;
import com.brivibex.NSDL.Android.marginpledge.ConstantMP;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Checksum;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    static private int saveattempts = 0;

    /**
     * Returns true as soon as a character that is neither a letter nor a digit matches none of
     * validChars. The inner loop counts mismatches and reaches validChars.length only on its last
     * pass when every entry differed. With text "a-b" and validChars {'-'} the result is false;
     * with "a#b" it is true. With an empty validChars the inner loop never runs, so the result is
     * false.
     */
    public static boolean DoesContainSpecialCharsOtherThan(String text, char[] validChars) {
        for (int i = 0; i < text.length(); ++i) {
            char singleChar = text.charAt(i);
            if (!Character.isLetterOrDigit(singleChar)) {
                int counter = 0;
                for (int j = 0; j < validChars.length; j++) {
                    if (validChars[j] != singleChar) {
                        counter++;
                    }
                    if (validChars.length != counter) {
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private static final String TAG = "+++++++++++++Utils++++++++++";

    /**
     * Upper-cases the first letter at the start and the first letter after each whitespace,
     * leaving every other character as is. A non-letter keeps the flag set, so "x 2b" becomes "X
     * 2B".
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * Float.parseFloat also accepts forms such as "NaN", "1e3" and surrounding whitespace. A null
     * argument throws inside the try and yields false.
     */
    public static boolean checkValidFloat(String s) {

        try {
            Float.parseFloat(s);
            return true;
        } catch (Exception e) {
        }

        return false;

    }

    /**
     * Requires at least two ASCII digits and at least one letter anywhere in the string, in any
     * order, so "ab12" passes and "a1" fails. Character.isLetter also counts non-Latin letters.
     */
    public static boolean check_one_letter_two_number_in_password(String str) {
        int ncount = 0;
        int ncountLetter = 0;

        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                ncount++;
            }
            if (Character.isLetter(str.charAt(i))) {
                ncountLetter++;
            }
        }
        if (ncount >= 2 && ncountLetter >= 1)
            return true;
        return false;
    }

    /**
     * The checksum covers only the bytes of the APK path string in the default charset, not the
     * file's contents, so it changes only when the install path changes.
     */
    public static String crcvalue(Context context) {
        Checksum checksum = new CRC32();
        // update the current checksum with the specified array of bytes
        String path = context.getPackageCodePath();
        checksum.update(path.getBytes(), 0, path.getBytes().length);

        // get the current checksum value
        long checksumValue = checksum.getValue();
        ConstantMP.SOUT("CRC32 checksum for input string is: " + checksumValue);

        return String.valueOf(checksumValue);

    }

    /**
     * Walks every entry of the installed APK and logs it, but keeps only the CRC of the last entry
     * enumerated. The result is null when the archive has no entries or cannot be opened.
     */
    public static String crcvalueee(Context context) {
        ZipEntry zipEntry = null;
        ZipFile zipFile;
        String finalcrcstr = null;
        try {
            zipFile = new ZipFile(context.getPackageCodePath());
            Enumeration<?> e = zipFile.entries();

            while (e.hasMoreElements()) {
                zipEntry = (ZipEntry) e.nextElement();
                String str = zipEntry.getName();
                long compressedSize = zipEntry.getCompressedSize();
                long normalSize = zipEntry.getSize();

                finalcrcstr = String.valueOf(zipEntry.getCrc());

                ConstantMP.SOUT("FileName: " + str + "nCompressed Size(B): " + compressedSize + "nOriginal Size(B): " + normalSize + "nCRC :" + finalcrcstr + "nComments: " + zipEntry.getComment());
                ConstantMP.SOUT("***");
            }
        } catch (IOException e1) {
        }

        return finalcrcstr;

    }

    /**
     * Checks only top-level keys. Text that is not a JSON object is logged and reported as false.
     */
    public static boolean doesObjectContainField(String object, String field) {
        try {
            JSONObject jsonObject = new JSONObject(object);
            return jsonObject.has(field);
        } catch (JSONException e) {
            NSDLLogs.logE("", e.getMessage());
        }
        return false;
    }

    /**
     * Converts yyyy-MM-dd text to dd-MMM-yyyy. The month abbreviation comes from the device
     * locale. Null, blank or unparsable input gives "".
     */
    public static String formatApiDate(String nsdl_date) {
        if (nsdl_date == null || nsdl_date.trim().isEmpty()) return "";
        try {
            SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = input.parse(nsdl_date);
            if (date == null) {
                return "";
            }
            SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            return output.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The reverse of formatApiDate: dd-MMM-yyyy to yyyy-MM-dd. Parsing uses the device locale, so
     * the month abbreviation must be in that locale's language.
     */
    public static String formatDateForAPI(String date) {
        if (date == null || date.trim().isEmpty()) return "";
        try {
            SimpleDateFormat input = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            Date tmpDate = input.parse(date);
            if (tmpDate == null) {
                return "";
            }
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return output.format(tmpDate);
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "Android SDK: " + sdkVersion + " (" + release + ")";
    }

    /**
     * Like crcvalueee, this keeps only the last entry's CRC, but it closes the archive in finally
     * and returns "0" when the archive cannot be read or is empty.
     */
    public static String getCRCVALUE(Context context) {

        ZipFile zipFile = null;
        long crc = 0;
        try {
            String appFile = context.getPackageCodePath();
            zipFile = new ZipFile(appFile);
            Enumeration<?> zipEnum = zipFile.entries();
            while (zipEnum.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) zipEnum.nextElement();
                String fileName = zipEntry.getName();
                crc = zipEntry.getCrc();
                ConstantMP.SOUT(fileName + " with CRC-32: " + crc);
            }
        } catch (IOException e) {
            ConstantMP.SOUT("Error opening zip file" + e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    ConstantMP.SOUT("Error while closing zip file" + e);
                }
            }
        }

        return String.valueOf(crc);

    }

    /**
     * Reads the CRC of the single entry classes2.dex from the installed APK. An IOException while
     * opening the archive gives "".
     */
    public static String getCrcValue(Context context){
        String str = "";
        try {
            ZipFile zipFile = new ZipFile(context.getPackageCodePath());
            ZipEntry zipentry = zipFile.getEntry("classes2.dex");
            long crc = zipentry.getCrc();
            str+= crc;
        } catch (IOException e) {
            return "";
        }

        return str;
    }


    /**
     * Rebuilds today's date as dd/MM/yyyy text so that both sides parse at midnight, then returns
     * today minus targetDate in whole days. A past target gives a positive count and a future one
     * a negative count. targetDate must be dd/MM/yyyy. Any parse failure leaves the difference at
     * 0.
     */
    public static int getDateDiffInDays(String targetDate) {
        long difference = 0;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month1 = month + 1;

        try {
            String todaystr = day + "/" + month1 + "/" + year;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date fromDate = sdf.parse(todaystr);
            Date toDate = sdf.parse(targetDate);
            // The divisor is 86,400,000 ms, so a 48-hour gap gives 2. Integer division truncates
            // any partial day.
            difference = (fromDate.getTime() - toDate.getTime()) / (1000 * 60 * 60 * 24);
        } catch (Exception ignored) {
        }
        return (int) difference;
    }

    /**
     * This function returns the model/device name
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The comparison is case-sensitive. Only the manufacturer is capitalized in the else
        // branch, while the model text is left as is.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static double getDouble(String quantityStr) {
        try {
            if (quantityStr == null) {
                return 0;
            }
            // Strips everything except digits and dots before validating, so "1,250.50" becomes
            // "1250.50" and a minus sign is lost. "Rs. 100" becomes ".100", which the pattern then
            // rejects.
            quantityStr = quantityStr.replaceAll("[^\\d.]", "");
            quantityStr = quantityStr.trim();
            // Same pattern as REGEX_INDIAN_AMOUNT: no leading zero on the integer part, and an
            // optional fraction with no "0000" run. "007" and "1.00005" both end up as 0.
            Pattern cpattern = Pattern.compile("^(?:0|[1-9]\\d*)(?:\\.(?!.*0000)\\d+)?$");
            Matcher cmatcher = cpattern.matcher(quantityStr);
            if (!cmatcher.matches()) {
                return 0;
            }
            return Double.parseDouble(quantityStr);
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Applies the same cleaning and check as getDouble but returns the cleaned text itself, not a
     * normalized number. "1,250.50" gives "1250.50"; invalid input gives "0".
     */
    public static String getFloat(String quantity) {
        if (quantity == null) {
            return "0";
        }
        quantity = quantity.replaceAll("[^\\d.]", "");
        quantity = quantity.trim();
        Pattern cpattern = Pattern.compile("^(?:0|[1-9]\\d*)(?:\\.(?!.*0000)\\d+)?$");
        Matcher cmatcher = cpattern.matcher(quantity);
        if (!cmatcher.matches()) {
            return "0";
        }
        return quantity;
    }

    public static String getNonce() {
        // The first part is read through NSDLApplication.getGLOBALNON, the getter paired with the
        // setter used in saveGlobalNon. The second part is generated on each call, and the two are
        // joined with "|".
        String g_GLOBALNON = NSDLApplication.getGLOBALNON();
        String non = EncryptionUtils.generateCodeVerifier(44);
        return g_GLOBALNON + "|" + non;
    }

    /**
     * Does nothing when there is no activity or no focused view. Any exception from the input
     * service is swallowed.
     */
    public static void hideKeyBoard(Activity mActivity) {
        try {
            if (mActivity != null) {
                View view = mActivity.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /** The UI thread's part of a request sent with {@link #inBackground}. */
    public interface Reply {
        /**
         * A request that returns null without throwing arrives here with both arguments null.
         */
        void handle(String reply, Exception failure);
    }

    /**
     * Runs a request that waits for the server on a worker thread, then hands its reply (null when
     * it failed) and its exception (null when it did not fail) to {@code next} on the UI thread.
     */
    public static void inBackground(Activity activity, Callable<String> request, Reply next) {
        new Thread(() -> {
            String reply = null;
            Exception failure = null;
            try {
                reply = request.call();
            } catch (Exception e) {
                failure = e;
            }
            // Copies into final locals because the UI-thread lambda can only capture effectively
            // final variables, and reply and failure are reassigned above.
            final String fetched = reply;
            final Exception failed = failure;
            activity.runOnUiThread(() -> next.handle(fetched, failed));
        }).start();
    }

    /**
     * Index 0 is never examined, because the loop starts at 1. The result is true when any
     * lowercase letter appears at index 2 or later, or when index 1 is a lowercase letter other
     * than i or n. "ABc" gives true, "An" gives false and "ABC" gives false.
     */
    public static boolean isAllLowerCaseChars(String str) {
        boolean isAllLower = false;
        for (int i = 1; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isLowerCase(c)) {
                if (i == 0 || i == 1) {
                    if (String.valueOf(c).equalsIgnoreCase("i") || String.valueOf(c).equalsIgnoreCase("n")) {
                        isAllLower = false;
                    } else {
                        isAllLower = true;
                    }
                } else {
                    isAllLower = true;
                    break;
                }
            }
        }

        return isAllLower;
    }

    /**
     * Counts digits anywhere in the string, ignoring other characters. The result is true only for
     * exactly six, so "AB123456" passes and null or empty fails.
     */
    public static boolean isDpIdContainsSixNumbers(String strDPID) {
        int count = 0;
        if (strDPID != null && !strDPID.isEmpty()) {
            for (char c : strDPID.toCharArray()) {
                if (Character.isDigit(c)) {
                    count++;
                }
            }
        }
        return count == 6;
    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array. It tries the object first
     * and falls back to the array.
     */
    public static boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resets the signed-in session held in NSDLApplication's static fields and
     * ApplicationVariable's singleton: strings to "", lists cleared, holder objects to null,
     * counters to zero.
     */
    public static void logOut() {
        //dp id

        NSDLApplication.DP_Id = "";
        NSDLApplication.clientId = "";
        NSDLApplication.userName = "";
        NSDLApplication.currentDate = "";
        NSDLApplication.last_login = "";
        NSDLApplication.account_status = "";
        NSDLApplication.password = "";
        NSDLApplication.mUSER_ID = "";

        NSDLApplication.edis_inner_list.clear();
        NSDLApplication.soh_inner_list.clear();
        NSDLApplication.ccr_flag = "";
        NSDLApplication.mob_flag = "";
        NSDLApplication.usertype_flag = "";
        NSDLApplication.portfolio_outer_jsonresponse_list.clear();
        NSDLApplication.portfolioGraphShownValues.clear();
        NSDLApplication.portfolio_inner_jsonresponse_list.clear();
        NSDLApplication.map_portfolio_list.clear();
        NSDLApplication.registerList.clear();
        NSDLApplication.otpList.clear();
        NSDLApplication.resendotpList.clear();
        NSDLApplication.isinlist.clear();
        NSDLApplication.forgotPasswordList.clear();
        NSDLApplication.resetpasswordlist.clear();
        NSDLApplication.edis_outer_list.clear();
        NSDLApplication.edis_inner_list.clear();
        NSDLApplication.edis_selected_list.clear();

        NSDLApplication.edisconfirmlist.clear();
        NSDLApplication.edis_instructions_checked_values.clear();
        NSDLApplication.isin_paid_inner_list.clear();
        NSDLApplication.isin_paid_outer_list.clear();
        NSDLApplication.changepasswordlist.clear();
        NSDLApplication.logoutList.clear();
        ApplicationVariable.getInstance().setRefreshTokenPojo(null);
        ApplicationVariable.getInstance().setLoginPojo(null);

        // These four lists are null-checked before clearing, unlike the ones above, which are
        // cleared directly.
        if (NSDLApplication.clearing_member_list != null) {
            NSDLApplication.clearing_member_list.clear();
        }
        if (NSDLApplication.market_type_list != null) {
            NSDLApplication.market_type_list.clear();
        }
        if (NSDLApplication.debit_settlement_no_list != null) {
            NSDLApplication.debit_settlement_no_list.clear();
        }
        if (NSDLApplication.debit_isin_list != null) {
            NSDLApplication.debit_isin_list.clear();
        }
        NSDLApplication.setTwoFactorFlag("");


        ApplicationVariable.getInstance().setSohPojo(null);
        ApplicationVariable.getInstance().setMobileflagPojo(null);
        ApplicationVariable.getInstance().setLoginPojo(null);
        ApplicationVariable.getInstance().setEvotingCount(null);
        ApplicationVariable.getInstance().setEvotingNewPojoCdsl(null);
        ApplicationVariable.getInstance().setEvotingPOJO(null);



        NSDLApplication.setPendingevoting(false);
        NSDLApplication.ediscount = 0;
        NSDLApplication.evotingcount = "0";
        NSDLApplication.sohcount = 0;
    }

    /**
     * Groups the integer part in the Indian style: the last three digits together, then pairs.
     * "1234567" becomes "12,34,567" and "1234.50" becomes "1,234.50". Values with fewer than four
     * integer digits, and "Not Available", are returned unchanged, and any exception returns the
     * input.
     */
    public static String rupeeFormat(String value) {
        try {
            if(value.equalsIgnoreCase("Not Available")){
                return value;
            }
            String decimalPlaces = "";
            String number = value;
            if (value.indexOf('.') != -1) {
                decimalPlaces = value.substring(value.lastIndexOf('.'));
                number = value.substring(0, value.lastIndexOf('.'));
            }
            int len = number.length();
            if (len < 4) {
                return value;
            }
            boolean even = (len % 2) == 0;
            // The result buffer holds len digits plus (len/2 - 1) commas. For len 7 that is 9
            // characters, and for len 8 it is 11 ("1,23,45,678").
            int loops = ((len / 2) - 1) + len;
            char returnchar[] = new char[loops];
            int eventArry = 0;
            if (even) {
                for (int i = 0; i < number.length(); i++) {
                    returnchar[eventArry++] = number.charAt(i);
                    // For an even length, commas follow even indexes that lie before the last
                    // three digits. For "123456" that is indexes 0 and 2, giving "1,23,456".
                    if (((i % 2) == 0) && ((i < (number.length() - 3)))) {
                        returnchar[eventArry++] = ',';
                    }
                }
            } else {
                for (int i = 0; i < number.length(); i++) {
                    returnchar[eventArry++] = number.charAt(i);
                    // For an odd length, commas follow odd indexes before the last three digits.
                    // For "1234567" that is indexes 1 and 3.
                    if (((i % 2) == 1) && ((i < (number.length() - 3)))) {
                        returnchar[eventArry++] = ',';
                    }
                }
            }
            if (decimalPlaces.length() > 0)
                return String.valueOf(returnchar) + decimalPlaces;
            value = String.valueOf(returnchar);
            return value;
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Stores a newly generated value as the application-wide part that getNonce later prefixes to
     * each nonce.
     */
    public static void saveGlobalNon() {

        String crypt_non = EncryptionUtils.generateCodeVerifier(44);
        NSDLApplication.setGLOBALNON(crypt_non);
    }


    public static InputFilter EMOJI_FILTER = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Any surrogate char means a code point outside the Basic Multilingual Plane, which
            // covers most emoji. Returning "" drops the whole inserted chunk, not only the emoji,
            // while returning null keeps the input unchanged.
            for (int index = start; index < end; index++) {

                int type = Character.getType(source.charAt(index));

                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Replaces any filters already on the field, so earlier filters such as input-type limits are
     * lost.
     */
    public static void setEmojiMaxlengthfilter(EditText editText, int maxsize) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxsize), EMOJI_FILTER});
    }

    /**
     * Accepts "0", "1250" and "1250.5", and rejects "01" and "2.10000", whose fraction contains
     * "0000".
     */
    static public final String REGEX_INDIAN_AMOUNT = "^(?:0|[1-9]\\d*)(?:\\.(?!.*0000)\\d+)?$";
    static public final String REGEX_REMOVE_NON_NUMERIC_DATA = "[^\\d.]";

    /**
     * True when the ID contains an underscore, whatever else it holds, or when it consists only of
     * ASCII letters and digits. "a_b!" passes; "" and "ab!" fail.
     */
    public static boolean userid_special_chars(String userId) {
        return userId.contains("_") || userId.matches("[a-zA-Z0-9]+");
    }

    /**
     * Returns true at the first character that is not a digit, a letter, an underscore, an
     * apostrophe, a space or a dot. "ab.c d" gives false and "ab#" gives true.
     */
    public static boolean username_special_chars(String userName) {
        for (int i = 0; i < userName.length(); ++i) {
            if (!Character.isDigit(userName.charAt(i))) {
                if (userName.charAt(i) != '_') {
                    if (userName.charAt(i) != '\'') {
                        if (userName.charAt(i) != ' ') {
                            if (userName.charAt(i) != '.') {
                                if (!Character.isLetter(userName.charAt(i))) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
