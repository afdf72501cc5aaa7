/*
 * Runs a four-step declaration wizard inside one fragment: declarant details, income, previous ITR
 * details, and a consent screen that submits. The form data comes from the activity-scoped
 * Form121SharedViewModel in onCreateView. The status and residential-status options are fetched
 * separately and decrypted with the shared sSymmetricKey121. currentStep selects which card
 * updateUiForStep shows, and handleProceed moves forward only after the matching validateStep
 * method passes. Submitting builds one JSON request in submitProceed. The server may answer with
 * an OTP challenge, which loops through popup_OTP, resendOTP and OTPVerify until validation
 * succeeds, attempts run out, or the user closes the dialog.
 */
package com.brivibex.NSDL.Android.Form121

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivibex.NSDL.Android.Activities.DarkModeClass
import com.brivibex.NSDL.Android.Activities.MainActivity
import com.brivibex.NSDL.Android.Form121.model.DropdownItem
import com.brivibex.NSDL.Android.Form121.model.Form121ResponsePojo
import com.brivibex.NSDL.Android.Form121.model.OtpResponse
import com.brivibex.NSDL.Android.Form121.model.SubmitResponse
import com.brivibex.NSDL.Android.Form121.viewModel.Form121SharedViewModel
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks
import com.brivibex.NSDL.Android.Fragments.BaseFragment
import com.brivibex.NSDL.Android.R
import com.brivibex.NSDL.Android.Utils.ApplicationVariable
import com.brivibex.NSDL.Android.Utils.CommonData
import com.brivibex.NSDL.Android.Utils.Constants
import com.brivibex.NSDL.Android.Utils.DecimalDigitsInputFilter
import com.brivibex.NSDL.Android.Utils.FontEditText
import com.brivibex.NSDL.Android.Utils.FontTextButton
import com.brivibex.NSDL.Android.Utils.FontTextView
import com.brivibex.NSDL.Android.Utils.PinEntryView
import com.brivibex.NSDL.Android.Utils.Util
import com.brivibex.NSDL.Android.Utils.ViewUtils
import com.brivibex.NSDL.Android.exceptiondialog.AutoLogoutRedirectDialogBuilder
import com.brivibex.NSDL.Android.kycattribute.KYCEncryptionClass
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo
import com.brivibex.NSDL.Android.marginpledge.ConstantMP
import com.brivibex.NSDL.Android.open_positions.OpenPositionsWebServiceParam
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmField
import kotlin.text.Regex
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is its own item listener, but only for spFinancialYear. The status,
 * residential-status and other-forms spinners get their own anonymous listeners.
 */
class Form121Fragment : BaseFragment(), AdapterView.OnItemSelectedListener {
    /**
     * Created in onAttach. All four network methods force-unwrap it, so none of them may run
     * before the fragment is attached.
     */
    private var openPositionsWebServiceParam: OpenPositionsWebServiceParam? = null
    /**
     * Holds the host activity, cast to MainActivity in onAttach. It pushes FragmentForm121Ack onto
     * the back stack after a successful submit or OTP validation.
     */
    private var callBack: FragmentCallBacks? = null
    private var tokenRes: RefreshTokenPojo? = null
    private var appVar: ApplicationVariable? = null
    private var viewUtils: ViewUtils? = null
    /**
     * Taken from ViewModelProvider(requireActivity()), so it is the instance the host activity and
     * its other fragments share, not one private to this fragment.
     */
    var vm: Form121SharedViewModel? = null

    private lateinit var rootView: View
    private var mActivity: Activity? = null
    private var darkModeClass: DarkModeClass? = null
    private var sp: SharedPreferences? = null
    private var tvDeclarationText: FontTextView? = null

    /**
     * A snapshot of the view model's formData, taken once in onCreateView. Most methods
     * force-unwrap it. If the view model had no value yet, the spinners are never set up and these
     * calls would throw.
     */
    private var form121Response: Form121ResponsePojo? = null
    /**
     * Sent as "resetCache" in every submission. It starts at "Y" and submitForm121 flips it to "N"
     * when any response arrives, so every later submit in the same fragment instance sends "N".
     */
    private var resetCache = "Y"
    /**
     * The index into form121Response.forms of the form being edited. setData sets it and
     * checkAndToggleAgeSpinnerVisibility reads it to pick the age default.
     */
    private var selectedIndex = 0
    private var tvName: FontTextView? = null
    private var tvPan: FontTextView? = null
    private var tvMobileNumber: FontTextView? = null
    private var tvEmail: FontTextView? = null
    private var tvBirthdate: FontTextView? = null
    private var tvEstimatedtotalIncome: FontTextView? = null
    private var tvAggregateIncome: FontTextView? = null
    private var tvConsentDate: FontTextView? = null
    private var etConsentPlace: FontEditText? = null
    private var tvItrTaxYear: FontTextView? = null
    private var tvItrTaxYear2: FontTextView? = null
    private var etAcknowledmentNumber: FontEditText? = null
    private var etAcknowledmentNumber2: FontEditText? = null
    private var etReturnIncome: FontEditText? = null
    private var etReturnIncome2: FontEditText? = null
    private var cbDeclaration: CheckBox? = null
    /**
     * Pattern "dd-MMM-yyyy", created in onCreateView. The date picker, the DOB prefill and the
     * isDobEdited comparison all format through it, so the birth date text always uses this
     * pattern.
     */
    private var dateFormatter: SimpleDateFormat? = null

    // Views
    private lateinit var step1Layout: CardView
    private lateinit var step2Layout: CardView
    private lateinit var step3Layout: LinearLayout
    private lateinit var step4Layout: CardView
    private lateinit var backButton: Button
    private lateinit var proceedButton: Button
    private lateinit var submitButton: Button
    private lateinit var formStepCount: FontTextView
    private lateinit var formSubtitle: FontTextView

    // Step 1
    private lateinit var spFinancialYear: Spinner
    private lateinit var spStatus: Spinner
    private lateinit var spResidentStatus: Spinner
    private lateinit var spAge60: Spinner
    private lateinit var llbirthDate: LinearLayout
    private lateinit var liAgeSpinner: LinearLayout

    // Step 2
    private var etEstimatedIncome: FontEditText? = null
    private lateinit var spOtherForms: Spinner
    private var etTotalNoOfForms: FontEditText? = null
    private var etAggregate121: FontEditText? = null
    private var llTotalNoOfForms: LinearLayout? = null

    private var llAggregate121: LinearLayout? = null

    // Animations
    private lateinit var slideInRight: Animation
    private lateinit var slideOutLeft: Animation
    private lateinit var slideInLeft: Animation
    private lateinit var slideOutRight: Animation

    /**
     * Both lists are cleared and refilled on every dropdown response. Index 0 always holds a
     * "Please Select" placeholder, which validateStep1 treats as no choice.
     */
    private val applicantTypeList = ArrayList<DropdownItem>()
    private val residentStatusList = ArrayList<DropdownItem>()
    /**
     * The order is relied on by index: checkAndToggleAgeSpinnerVisibility selects 0 for "Yes" and
     * 1 for "No", and setupAgeStatusSpinner defaults to 1.
     */
    private val ageStatusList = arrayOf("Yes", "No")
    /**
     * Position 1 ("No") hides and clears the extra-form fields in setupOtherFormSpinner's
     * listener, and submitProceed sends empty values for it. Reordering this array would invert
     * both.
     */
    private val otherFormsList = arrayOf("Yes", "No")
    /**
     * Ranges over 1 to 4. Steps 1 to 3 are validated by handleProceed, and step 4 is the
     * declaration, whose own validation runs from the submit button.
     */
    private var currentStep = 1
    private var dobDatePickerDialog: DatePickerDialog? = null


    /**
     * Recomputes the total shown in both income text views from the two amount fields. Blank or
     * unparsable text counts as 0.0. Example: estimated 150000 and aggregate 50000 with "Yes"
     * selected gives "200000.00"; with "No" only the estimated 150000 counts, giving "150000.00".
     */
    private fun calculateAggregateIncome() {
        val estimatedIncome = etEstimatedIncome?.text.toString().trim().toDoubleOrNull() ?: 0.0
        val aggregate121 = etAggregate121?.text.toString().trim().toDoubleOrNull() ?: 0.0


        // Compares the spinner's display string, so this depends on otherFormsList holding exactly
        // "Yes". selectedItem is null before an adapter is set, which falls through to the
        // estimated-only branch.
        val selectedOtherForms = spOtherForms.selectedItem?.toString()
        val totalAggregate = if (selectedOtherForms == "Yes") {
            estimatedIncome + aggregate121
        } else {
            estimatedIncome
        }


        // String.format without a locale uses the device's default format locale, so the decimal
        // separator shown can differ by locale.
        val formattedTotal = String.format("%.2f", totalAggregate)

        tvAggregateIncome?.setText(formattedTotal)
        tvEstimatedtotalIncome?.setText(formattedTotal)
    }

    /**
     * Shows the age-60 row only when the chosen status is "Individual" and the residential status
     * is "Resident", matched on submissionFormValue. Any other pair, including the placeholders,
     * hides it.
     */
    private fun checkAndToggleAgeSpinnerVisibility() {
        val selectedStatus = spStatus.selectedItem as? DropdownItem
        val selectedResidentStatus = spResidentStatus.selectedItem as? DropdownItem

        val statusValue = selectedStatus?.submissionFormValue ?: ""
        val residentValue = selectedResidentStatus?.submissionFormValue ?: ""


        val shouldShowAgeSpinner = statusValue == "Individual" &&
                residentValue == "Resident"

        if (shouldShowAgeSpinner) {
            liAgeSpinner.visibility = View.VISIBLE

            val forms = form121Response?.forms
                ?: emptyList()
            val formCount = forms.size
            // Guards the lookup: selectedIndex is -1 when forms is empty. A missing
            // form121Response yields an empty list, so no default is applied. When a form is
            // found, age 60 or more selects "Yes" (index 0) and otherwise "No" (index 1).
            if (selectedIndex >= 0 && selectedIndex < formCount) {
                val birthDateApi = forms[selectedIndex].age

                if (birthDateApi >= 60) {
                    spAge60.setSelection(0)
                } else {
                    spAge60.setSelection(1)
                }
            }

        } else {
            // CONDITION: If not Individual and Resident, ensure it's GONE
            liAgeSpinner.visibility = View.GONE
        }
    }

    /**
     * Makes the fragment the financial-year listener unconditionally. setupFinancialYearSpinner
     * may also set it, but with a single open form that spinner swallows touches instead.
     */
    private fun clickListener() {
        spFinancialYear.onItemSelectedListener = this


    }

    /**
     * Builds the step-4 consent text from the name, PAN, selected financial year and a numbered
     * list of clauses. updateUiForStep calls it each time step 4 is entered, so it reflects the
     * latest spinner choices. It force-unwraps form121Response.
     */
    private fun getDeclarationClause() {
        val assesseeName = form121Response!!.name
        val pan = form121Response!!.pan

        val selectedStatus = spStatus.selectedItem as? DropdownItem
        val selectedResidentStatus = spResidentStatus.selectedItem as? DropdownItem
        val selectedAge60 = spAge60.selectedItem?.toString() ?: ""
        val statusValue = selectedStatus?.submissionFormValue ?: ""
        val residentValue = selectedResidentStatus?.submissionFormValue ?: ""
        val residencialStatusTitle = spFinancialYear.selectedItem?.toString() ?: ""

        val conditionMessages = ArrayList<String>()

        // The income clause is dropped only for a resident individual who answered "Yes" to age
        // 60. For everyone else it is listed first, with the financial year filled into it.
        if (!(selectedAge60 == "Yes" && residentValue == "Resident" && statusValue == "Individual")) {
            val clauseText = getString(R.string.clause_income, residencialStatusTitle)
            conditionMessages.add(clauseText)
        }

        val clause13Text = getString(R.string.clause_false_declaration)
        conditionMessages.add(clause13Text)

        val clause9Text = getString(R.string.clause_nature_of_income)
        conditionMessages.add(clause9Text)


        val conditionsBuilder = StringBuilder()
        // The clauses continue a list that the consent string presumably numbers up to (iii). With
        // the income clause the numbering runs (iv), (v), (vi); without it, two clauses become
        // (iv) and (v). A seventh entry would get an empty prefix.
        var startingIndex = 4 // Starts with (iv)

        conditionMessages.forEachIndexed { index, message ->
            // 1. Determine Roman Numeral
            val romanNumeral = when (startingIndex) {
                4 -> "(iv)"
                5 -> "(v)"
                6 -> "(vi)"
                else -> ""
            }

            // 2. Add newline delimiter
            if (conditionsBuilder.isNotEmpty()) {
                conditionsBuilder.append("\n")
            }

            // 3. Append the prefixed message
            val prefixedMessage = "$romanNumeral $message"
            conditionsBuilder.append(prefixedMessage)

            startingIndex++
        }


        // The four format arguments go in this order: name, PAN, financial year, then the
        // newline-joined clause list. R.string.form_121_consent must take placeholders in the same
        // order.
        val declarationText = getString(
            R.string.form_121_consent,
            assesseeName,
            pan,
            residencialStatusTitle,
            conditionsBuilder.toString() // Inject the correctly formatted list
        )

        tvDeclarationText?.text = declarationText
    }

    /**
     * Fetches the status and residential-status options and rebuilds both spinners. A loader is
     * shown until the callback runs, and onFailure only hides it, so a network failure leaves the
     * previous lists in place.
     */
    private fun getDroppedDown121() {
        showLoader()
        openPositionsWebServiceParam!!.dropDown121.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                hideLoader()
                try {
                    if (response.isSuccessful) {
                        val responseBody = response.body()!!.string()
                        ConstantMP.SOUT("Success Response = $responseBody")

                        try {
                            val jObject = JSONObject(responseBody)
                            // The response is a JSON object whose "status" string holds the
                            // AES-encrypted payload. The decrypted text must be a JSON array of
                            // DropdownItem. Any decrypt or parse error falls into the inner catch
                            // and shows a generic toast.
                            val decryptedResponse =
                                KYCEncryptionClass.symmetricDecryptionUsingAES(
                                    sSymmetricKey121,
                                    jObject.getString("status")
                                )
                            ConstantMP.SOUT("FINAL JSON = $decryptedResponse")

                            // Parse into a LIST
                            val listType = object : TypeToken<List<DropdownItem>>() {}.type
                            val items: List<DropdownItem> =
                                Gson().fromJson(decryptedResponse, listType)


                            applicantTypeList.clear()
                            residentStatusList.clear()

                            // The same placeholder instance heads both lists, keeping position 0
                            // as "no choice" for validateStep1 and for the "Please Select"
                            // submission value.
                            val defaultItem =
                                DropdownItem(0, "Please Select", "Please Select", "")
                            applicantTypeList.add(defaultItem)
                            residentStatusList.add(defaultItem)


                            for (item in items) {
                                // Items are routed by submissionFormCategory. "status" feeds
                                // spStatus and "Rstatus" feeds spResidentStatus. Any other
                                // category is ignored, and duplicates are kept as they arrive.
                                when (item.submissionFormCategory) {
                                    "status" -> {
                                        applicantTypeList.add(item)
                                    }

                                    "Rstatus" -> {
                                        residentStatusList.add(item)
                                    }
                                }
                            }


                            updateSpinnersWithDynamicData()
                            ConstantMP.SOUT("FINAL JSON = $decryptedResponse")

                        } catch (e: Exception) {
                            ConstantMP.SOUT("Error in Parsing Main success")
                            showToast("Internal server error.")
                        }

                    } else {
                        ConstantMP.SOUT("Error code " + response.code())

                        // A 401 opens the auto-logout dialog with the session-expired message. Any
                        // other failure code reads the error body as JSON and toasts its "message"
                        // field. A missing body or non-JSON body throws into the outer catch,
                        // which only logs here.
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance()
                                .setContext(requireActivity())
                                .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                .setErrorMessage(
                                    requireActivity().resources.getString(R.string.session_expired)
                                )
                                .create()
                                .show()
                        } else {
                            val responseMessage = response.errorBody()!!.string()

                            var error_response = ""
                            error_response += responseMessage

                            ConstantMP.SOUT("Error Response = $error_response")
                            val jObject = JSONObject(error_response)
                            showToast(jObject.getString("message"))
                        }
                    }
                } catch (e: Exception) {
                    ConstantMP.SOUT("Exception $e")
                }
            }

            // Transport failures only log and hide the loader. No message reaches the user.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                ConstantMP.SOUT("Failure $t")
                hideLoader()
            }
        })
    }

    /**
     * Picks the first form not yet submitted. Example: submitted flags [true, false, false] give
     * 1. If every form is submitted it falls back to 0. A null response or an empty forms list
     * gives -1, which setupFinancialYearSpinner treats as "no form to load".
     */
    private fun getSelectableFormIndex(response: Form121ResponsePojo?): Int {
        return if (response == null || response.forms.isEmpty()) {
            -1
        } else {
            val forms = response.forms
            val count = forms.size
            var i = 0

            while (i < count) {
                if (!forms[i].form121Submitted) {
                    return i
                }
                i++
            }

            // Reached only when all forms are already submitted. Index 0 is returned, so the first
            // form is still shown.
            0
        }
    }

    /**
     * Validates the step being left, then advances and redraws. On failure the validator has
     * already shown its message, and the step stays put.
     */
    private fun handleProceed() {

        val isValid = when (currentStep) {
            1 -> validateStep1()
            2 -> validateStep2()
            3 -> validateStep3()
            // Step 4 is the submit step, validate before submit separately
            else -> true
        }

        if (isValid && currentStep <= 4) {
            currentStep++
            updateUiForStep()
        }
    }

    /**
     * Binds every view once per inflation. It must run before anything touching the lateinit
     * views, which is why onCreateView calls it first.
     */
    private fun initializeViews(view: View) {
        // Cards / Main Layouts
        step1Layout = view.findViewById(R.id.step1_declarant_details)
        step2Layout = view.findViewById(R.id.step2_income_details)
        step3Layout = view.findViewById(R.id.step3_itr_details)
        step4Layout = view.findViewById(R.id.step4_declaration)

        // Buttons
        backButton = view.findViewById(R.id.btn_back)
        proceedButton = view.findViewById(R.id.btn_proceed)
        submitButton = view.findViewById(R.id.btn_submit)

        // Text Views
        formStepCount = view.findViewById(R.id.form_step_count)
        formSubtitle = view.findViewById(R.id.form_subtitle)

        // Step 1 - Declarant Details
        tvName = view.findViewById(R.id.tv_assessee_name)
        tvPan = view.findViewById(R.id.tv_pan)
        tvMobileNumber = view.findViewById(R.id.tv_mobile_number)
        tvEmail = view.findViewById(R.id.tv_email)

        spFinancialYear = view.findViewById(R.id.sp_financial_year)
        spStatus = view.findViewById(R.id.sp_status)
        spResidentStatus = view.findViewById(R.id.sp_resident_status)
        spAge60 = view.findViewById(R.id.sp_age60)
        llbirthDate = view.findViewById(R.id.ll_birth_date)
        tvBirthdate = view.findViewById(R.id.tv_birthdate)
        liAgeSpinner = view.findViewById(R.id.li_age_spinner)

        etEstimatedIncome = view.findViewById(R.id.et_estimated_income)
        spOtherForms = view.findViewById(R.id.sp_other_forms)
        etTotalNoOfForms = view.findViewById(R.id.et_total_no_of_forms)
        etAggregate121 = view.findViewById(R.id.et_aggregate_121)
        tvAggregateIncome = view.findViewById(R.id.tv_aggregate_income)
        tvEstimatedtotalIncome = view.findViewById(R.id.tv_estimated_total_income)

        llTotalNoOfForms = view.findViewById(R.id.ll_total_no_of_forms)
        llAggregate121 = view.findViewById(R.id.ll_aggregate_121)

        tvItrTaxYear = view.findViewById(R.id.tv_itr_tax_year)
        etAcknowledmentNumber = view.findViewById(R.id.et_acknowledment_number)
        etReturnIncome = view.findViewById(R.id.et_return_income)

        tvItrTaxYear2 = view.findViewById(R.id.tv_itr_tax_year2)
        etAcknowledmentNumber2 = view.findViewById(R.id.et_acknowledment_number2)
        etReturnIncome2 = view.findViewById(R.id.et_return_income2)

        // Step 4 - Declaration
        tvConsentDate = view.findViewById(R.id.tv_consent_date)
        tvDeclarationText = view.findViewById(R.id.tv_declaration_text)
        cbDeclaration = view.findViewById(R.id.cb_declaration)
        etConsentPlace = view.findViewById(R.id.et_consent_place)

        // One DecimalDigitsInputFilter instance, built with 12 and 2, is shared by all four amount
        // fields. Assigning filters replaces any filters declared in the layout for those fields.
        val maxDigitsBeforeDecimal = 12
        val maxDigitsAfterDecimal = 2
        val digitsFilter = DecimalDigitsInputFilter(maxDigitsBeforeDecimal, maxDigitsAfterDecimal)
        etEstimatedIncome?.filters = arrayOf<InputFilter>(digitsFilter)
        etAggregate121?.filters = arrayOf<InputFilter>(digitsFilter)
        etReturnIncome?.filters = arrayOf<InputFilter>(digitsFilter)
        etReturnIncome2?.filters = arrayOf<InputFilter>(digitsFilter)


    }

    /**
     * Loads the four slide animations. If context is null nothing is assigned, and the first
     * animated updateUiForStep would then fail on the uninitialised lateinit fields.
     */
    private fun loadAnimations() {
        context?.let {
            slideInRight = AnimationUtils.loadAnimation(it, R.anim.slide_in_right)
            slideOutLeft = AnimationUtils.loadAnimation(it, R.anim.slide_out_left)
            slideInLeft = AnimationUtils.loadAnimation(it, R.anim.slide_in_left)
            slideOutRight = AnimationUtils.loadAnimation(it, R.anim.slide_out_right)
        }
    }

    /**
     * Shows a non-cancelable OTP dialog. sMessage is the main text, sErrorMessage fills the
     * attempt/error line and is hidden when null or empty, and sRequestId travels to resend and
     * verify. Both actions dismiss this dialog first, and a fresh one is built on the next
     * popup_OTP call.
     */
    private fun popup_OTP(
        sMessage: String,
        sErrorMessage: String?,
        sRequestId: String
    ) {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_otp_with_resend)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so the dialog spans
        // the screen width and wraps its content height.
        dialog.window!!.setLayout(-1, -2)
        dialog.setCancelable(false)
        dialog.show()

        val ivClose = dialog.findViewById<ImageView>(R.id.ivClose)
        val tvMessage = dialog.findViewById<FontTextView>(R.id.tvMessage)
        val timerTxt = dialog.findViewById<FontTextView>(R.id.tvTimer)
        val sampleTxt = dialog.findViewById<FontTextView>(R.id.tvTitle)
        val tvLastAttemptOTP = dialog.findViewById<FontTextView>(R.id.tvLastAttemptOTP)
        val etOTP = dialog.findViewById<PinEntryView>(R.id.etOTP)

        val btSubmit = dialog.findViewById<FontTextButton>(R.id.btSubmit)
        val liResend = dialog.findViewById<LinearLayout>(R.id.liResend)
        val tvResend = dialog.findViewById<FontTextView>(R.id.tvResend)
        val tvSubmitbtnResend = dialog.findViewById<FontTextView>(R.id.submit_main_otp)

        liResend.visibility = View.VISIBLE
        timerTxt.visibility = View.INVISIBLE


        if (sErrorMessage != null && sErrorMessage.isNotEmpty()) {
            tvLastAttemptOTP.visibility = View.VISIBLE
            tvLastAttemptOTP.text = sErrorMessage
        } else {
            tvLastAttemptOTP.visibility = View.INVISIBLE
        }


        sampleTxt.text = requireActivity().getString(R.string.verify_otp)


        try {
            tvMessage.text = sMessage
        } catch (e: Exception) {

        }


        ivClose.setOnClickListener { dialog.dismiss() }

        // Resets the host's disconnect timer, closes the dialog and requests a resend with resend
        // "Y" and clearCache "N". This cast requires the host activity to be MainActivity.
        tvResend.setOnClickListener {
           (requireActivity() as MainActivity).resetDisconnectTimer()
            dialog.dismiss()
            resendOTP(
                "Y",
                "N",
                sRequestId
            )
            showToast("Resending OTP...")
        }

        // Only an empty PIN is rejected locally. Any non-empty text, whatever its length, is sent
        // to OTPVerify along with the original message and request id.
        btSubmit.setOnClickListener {
            if (etOTP.text.length > 0) {
                dialog.dismiss()
                OTPVerify(
                    etOTP.text.toString(),
                    sMessage,
                    sRequestId
                )
            } else {
                showToast(requireActivity().getString(R.string.enter_valid_otp))
            }
        }
    }

    /**
     * Asks the server to resend the OTP for the current PAN, then reacts to the decrypted
     * OtpResponse. The checks run in a fixed order: attempts exceeded, then OTP sent, then a
     * generic failure dialog. The first matching branch returns.
     */
    private fun resendOTP(
        resend: String,
        clearCache: String,
        sRequestId: String
    ) {
        val pan = form121Response!!.pan
        showLoader()
        openPositionsWebServiceParam!!.resendOTPForm121(
            resend,
            clearCache,
            pan
        ).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                hideLoader()
                try {
                    if (response.isSuccessful) {
                        val responseBody = response.body()!!.string()
                        ConstantMP.SOUT("Success Response = $responseBody")

                        try {

                            val jObject = JSONObject(responseBody)
                            val decryptedResponse =
                                KYCEncryptionClass.symmetricDecryptionUsingAES(
                                    sSymmetricKey121,
                                    jObject.getString("status")
                                )
                            ConstantMP.SOUT("Decrypted OTP JSON = $decryptedResponse")

                            // Parse the decrypted string into the POJO
                            val otpData = Gson().fromJson(
                                decryptedResponse,
                                OtpResponse::class.java
                            )

                            // Gson returns null for an empty payload. In that case nothing is
                            // shown and the loader is already hidden, so the user gets no
                            // feedback.
                            if (otpData == null) {
                                return
                            }

                            // The limit check comes first, so an exceeded flag wins even if
                            // otpSentFlg is also "Y". The fallback text is used only when the
                            // server leaves the message null.
                            if (otpData.otpAttemptExceededFlg.equals("Y", ignoreCase = true)) {
                                if (viewUtils != null) {
                                    viewUtils!!.showdialog(
                                        "",
                                        otpData.otpAttemptExceededMsg ?: "OTP attempt limit exceeded."
                                    )
                                }
                                return // Stop processing
                            }

                            // A successful resend reopens the dialog. otpAttemptNo is passed as
                            // the error-line text, so the attempt information shows under the
                            // title, and the original request id is kept.
                            if (otpData.otpSentFlg.equals("Y", ignoreCase = true)) {
                                popup_OTP(
                                    otpData.responseMsg ?: "",
                                    otpData.otpAttemptNo,
                                    sRequestId
                                )
                                return // Stop processing
                            }

                            if (viewUtils != null) {
                                viewUtils!!.showdialog(
                                    "",
                                    otpData.responseMsg ?: "Failed to resend OTP."
                                )
                            }

                        } catch (e: Exception) {
                            ConstantMP.SOUT("Error in parsing/decrypting OTP response: $e")
                            showToast("Internal server error.")
                        }
                    } else {
                        ConstantMP.SOUT("Error code " + response.code())
                        if (response.code() == 401) {
                            AutoLogoutRedirectDialogBuilder.getInstance()
                                .setContext(activity)
                                .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                .setErrorMessage(
                                    requireActivity().resources.getString(R.string.session_expired)
                                )
                                .create()
                                .show()
                        } else {
                            val responseMessage = response.errorBody()!!.string()

                            var error_response = ""
                            error_response += responseMessage

                            ConstantMP.SOUT("Error Response = $error_response")
                            val jObject = JSONObject(error_response)

                            showToast(jObject.getString("message"))
                        }
                    }
                } catch (e: Exception) {
                    ConstantMP.SOUT("Exception $e")
                    showToast("Internal server error.")
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                hideLoader()
                ConstantMP.SOUT("OnFailure $t")
            }
        })
    }

    /**
     * Loads form i into the visible fields and records it as selectedIndex. It runs from
     * setupFinancialYearSpinner and from every financial-year selection. Name and PAN use
     * force-unwraps, and forms[i] must exist.
     */
    private fun setData(i: Int) {
        selectedIndex = i

        tvName!!.text = form121Response!!.name
        tvPan!!.text = form121Response!!.maskedPan
        tvMobileNumber!!.text =
            form121Response?.mobileNo?.takeIf { it.isNotEmpty() } ?: "-"
        tvEmail!!.text = form121Response?.emailId?.takeIf { it.isNotEmpty() } ?: "-"

        // A DOB already on record is shown and the row is made unclickable, which also marks it
        // for submitProceed as not editable. Without one, the row stays clickable so the date
        // picker can supply it.
        if ((form121Response!!.dateOfBirth != null) &&
            (form121Response!!.dateOfBirth!!.isNotEmpty())
        ) {
            tvBirthdate!!.text = Util.formatApiDate(form121Response!!.dateOfBirth)
            llbirthDate.isClickable = false
        } else {
            llbirthDate.isClickable = true
        }
        // A stored "0" amount, or a zero form count below, is shown as an empty field, so the user
        // sees a blank to fill rather than a zero.
        etEstimatedIncome!!.setText(
            form121Response?.forms?.get(i)?.estimatedAmount
                ?.takeIf { it != "0" }
                ?.toString() ?: ""
        )

        etTotalNoOfForms!!.setText(
            form121Response?.forms?.get(i)?.totalNoOfFormFilledEarlier
                ?.takeIf { it != 0 }
                ?.toString() ?: ""
        )

        etAggregate121!!.setText(
            form121Response?.forms?.get(i)?.aggregateIncomeFromForm121
                ?.takeIf { it != "0" }
                ?.toString() ?: ""
        )

        calculateAggregateIncome()


        // Keeps the totals live: any edit to the estimated or aggregate amount reruns
        // calculateAggregateIncome. This includes the programmatic clear in the other-forms
        // listener.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                calculateAggregateIncome()
            }
        }

        // Attach the listeners to the EditText fields
        etEstimatedIncome!!.addTextChangedListener(textWatcher)
        etAggregate121!!.addTextChangedListener(textWatcher)

        // The two acknowledgement numbers come from the form as-is. The return-income fields are
        // not prefilled.
        etAcknowledmentNumber!!.setText(form121Response!!.forms[i].itrPreviousAcknowledgementYear1)
        etAcknowledmentNumber2!!.setText(form121Response!!.forms[i].itrPreviousAcknowledgementYear2)
        // The consent date is always today's date in "dd-MMM-yyyy", overwritten on every setData
        // call.
        tvConsentDate!!.text = CommonData.getCurrentDateTimeInFormat("dd-MMM-yyyy")
    }

    /**
     * Builds the birth-date picker and shows it when toShow is true. It first writes today's date
     * into the field, so opening and cancelling the picker still leaves a date, which passes
     * validateStep1's "Select Date" check.
     */
    private fun setFromDateField(toShow: Boolean) {
        tvBirthdate!!.text = dateFormatter!!.format(Date())

        val newCalendar = Calendar.getInstance()
        dobDatePickerDialog =
            DatePickerDialog(requireActivity(),
                R.style.TimePickerTheme, { view: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                    dobDatePickerDialog!!.setCanceledOnTouchOutside(false)

                    // Create a calendar for the selected date
                    val selectedCal = Calendar.getInstance()
                    // Sets year, month and day on a fresh Calendar. The month is zero-based as
                    // DatePicker reports it. The time of day stays at the current time, which the
                    // day-only format hides.
                    selectedCal[year, month] = dayOfMonth

                    // Update the text view with the selected date
                    tvBirthdate!!.text = dateFormatter!!.format(selectedCal.time)

                    val currYear =
                        newCalendar[Calendar.YEAR] // Get the year of the current date
                    val selectedDate = selectedCal.get(Calendar.YEAR)
                    val selectedDayOfYear =
                        selectedCal[Calendar.DAY_OF_YEAR] // Get the day of the year for the selected date
                    val settedDayOfYear =
                        newCalendar[Calendar.DAY_OF_YEAR] // Get the day of the year for the current date


                }, newCalendar[Calendar.YEAR],
                newCalendar[Calendar.MONTH],
                newCalendar[Calendar.DAY_OF_MONTH])

        if (toShow) {
            dobDatePickerDialog!!.show()
        }
        // The picker's maximum is set to the current time, so future birth dates cannot be chosen.
        dobDatePickerDialog!!.setCanceledOnTouchOutside(false)

        // Set the maximum date for the DatePickerDialog as the current date
        dobDatePickerDialog!!.datePicker.maxDate = Date().time

    }

    /**
     * Fills the age-60 spinner and always selects index 1 ("No"). The pos argument is not read.
     * checkAndToggleAgeSpinnerVisibility later overrides the choice from the form's age when the
     * row is shown.
     */
    private fun setupAgeStatusSpinner(floors: Array<String>, pos: Int) {
        val adapter = ArrayAdapter(
            requireActivity(),
            android.R.layout.simple_spinner_item,
            floors
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spAge60.adapter = adapter
        spAge60.setSelection(1)
    }

    /**
     * Fills the financial-year spinner from response.financialYears and, for a valid pos, selects
     * that form's year, stores its requestId in the spinner tag, derives the two previous ITR
     * years and loads the form. An empty or null year list leaves the spinner disabled and loads
     * nothing.
     */
    private fun setupFinancialYearSpinner(
        response: Form121ResponsePojo,
        pos: Int
    ) {
        val stringLists = response.financialYears
        if (!stringLists.isNullOrEmpty()) {
            val arrayadapter = ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_spinner_item,
                stringLists
            )
            arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spFinancialYear.adapter = arrayadapter
            // pos is -1 only when forms is empty, and the year lookup below indexes forms[pos].
            // getPosition returns -1 when the form's year is missing from the list, which skips
            // the selection.
            if (pos >= 0) {
                val selectedPos =
                    arrayadapter.getPosition(response.forms[pos].financialYear)
                if (selectedPos >= 0) {
                    try {
                        spFinancialYear.setSelection(selectedPos)
                        spFinancialYear.tag = response.forms[selectedPos].requestId
                    } catch (e: Exception) {
                        TODO("Not yet implemented")
                    }
                }

                if ((applicantTypeList == null) && (residentStatusList == null)) {
                    getDroppedDown121()
                }
                // Read after setSelection, so this is the selected year when a match was found;
                // otherwise it is the adapter's first entry.
                val residencialStatusTitle = spFinancialYear.selectedItem.toString()

                try {
                    val arrelements = residencialStatusTitle.split("-")

                    // Expects a "YYYY-YY" label. Example "2025-26": from 2025, to 26, giving 2024
                    // and 26+1999=2025, so tvItrTaxYear2 shows "2024-25". It also gives 2023 and
                    // 26+1998=2024, so tvItrTaxYear shows "2023-24". Non-numeric parts throw and
                    // are only printed, leaving both fields unchanged.
                    if (arrelements.size == 2) {
                        val from = arrelements[0].toInt()
                        val to = arrelements[1].toInt()
                        val fromYear = from - 1
                        val toYear = to + 1999

                        val toYearStr = toYear.toString()

                        val last2Digits = toYearStr.substring(2, 4)
                        tvItrTaxYear2?.text = "$fromYear-$last2Digits"
                        val fromYear1 = from - 2
                        val toyear1 = to + 1998
                        val toyear1Str = toyear1.toString()
                        val last2Digits1 = toyear1Str.substring(2, 4)
                        tvItrTaxYear?.text = "$fromYear1-$last2Digits1"

                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }


            // Counts forms still open. forms is non-null here, since it was indexed above, so the
            // zero fallback only matters in theory.
            val totalEntries = response.forms
                ?.count { !it.form121Submitted }
                ?.toLong() ?: 0L

            if (totalEntries <= 1) {
                // With at most one open form, the touch listener consumes every event, so the
                // dropdown cannot be opened and the year stays on the form chosen above.
                spFinancialYear.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            true
                        }

                        else -> true
                    }
                }
            } else {
                // With two or more open forms, the spinner is re-enabled, any touch blocker is
                // removed, and selections route to onItemSelected.
                spFinancialYear.isEnabled = true
                spFinancialYear.setOnTouchListener(
                    null
                )
                spFinancialYear.onItemSelectedListener = this
            }
            // setData runs only when pos is a valid form index.
            if (pos >= 0) {
                setData(pos)
            }
        } else {
            // No years to choose from, so the spinner is disabled and no form is loaded.
            spFinancialYear.isEnabled = false
        }
    }

    /**
     * Fills the other-forms spinner with index 1 ("No") selected, which keeps the count and
     * aggregate rows hidden until "Yes" is picked. The pos argument is not read.
     */
    private fun setupOtherFormSpinner(floors: Array<String>, pos: Int) {
        val adapter = ArrayAdapter(
            requireActivity(),
            android.R.layout.simple_spinner_item,
            floors
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spOtherForms.adapter = adapter

        spOtherForms.setSelection(1)


        // Position 1 ("No") hides both extra rows and clears their text. Clearing the aggregate
        // field fires the text watcher, so the totals fall back to the estimated income alone. Any
        // other position only shows the rows again, keeping what was typed.
        spOtherForms.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 1) {

                    llTotalNoOfForms?.visibility = View.GONE
                    llAggregate121?.visibility = View.GONE
                    etAggregate121!!.setText("")
                    etTotalNoOfForms!!.setText("")
                } else {

                    llTotalNoOfForms?.visibility = View.VISIBLE
                    llAggregate121?.visibility = View.VISIBLE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Posts the request and handles four decrypted outcomes: an OTP challenge, code "201"
     * (success), code "429" (too many requests), or any other code, which shows the server
     * description. HTTP errors follow the same 401/message handling as the other calls.
     */
    private fun submitForm121(params: JSONObject) {
        showLoader()
        openPositionsWebServiceParam!!.putForm121(params)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    hideLoader()
                    try {
                        // Set before checking success, so even a failed or undecryptable response
                        // switches later submissions to resetCache "N".
                        resetCache = "N"
                        if (response.isSuccessful) {
                            val responseBody = response.body()!!.string()
                            ConstantMP.SOUT("Success Response = $responseBody")

                            try {
                                val jObject = JSONObject(responseBody)
                                val decryptedResponse =
                                    KYCEncryptionClass.symmetricDecryptionUsingAES(
                                        sSymmetricKey121,
                                        jObject.getString("status")
                                    )
                                ConstantMP.SOUT("Decrypted OTP JSON = $decryptedResponse")

                                // Parse the decrypted string into the POJO
                                val submitResponse = Gson().fromJson(
                                    decryptedResponse,
                                    SubmitResponse::class.java
                                )


                                val otpResponseObj = submitResponse?.otpResponse
                                // A non-null otpResponse takes priority over the code field. The
                                // form is not acknowledged yet; the OTP must be verified through
                                // popup_OTP and OTPVerify first.
                                if (otpResponseObj != null) {
                                    // This is the OTP flow from the POJO

                                    // 1. Extract data from the POJO
                                    val otpSentMessage = otpResponseObj.responseMsg
                                    // Despite its local name, this holds otpAttemptNo. It becomes
                                    // the dialog's error-line text, while the request id passed on
                                    // comes from submitResponse.requestId.
                                    val sRequestId = otpResponseObj.otpAttemptNo
                                    val otpAttemptExceededFlg = otpResponseObj.otpAttemptExceededFlg
                                    val otpAttemptExceededMsg = otpResponseObj.otpAttemptExceededMsg

                                    // 2. Check for OTP failure
                                    if (otpAttemptExceededFlg.equals("Y", ignoreCase = true)) {
                                        // Use POJO fields for the error dialog
                                        viewUtils?.showdialog(
                                            "",
                                            otpAttemptExceededMsg ?: "OTP attempt limit exceeded."
                                        )
                                    } else {
                                        // 3. OTP is sent successfully! Call popup_OTP.
                                        popup_OTP(
                                            otpSentMessage.toString(),
                                            sRequestId.toString(),
                                            submitResponse.requestId.toString()
                                        )
                                    }

                                } else if ((submitResponse?.code).equals("201", true)) {

                                    // Code "201" means the form was accepted. The acknowledgement
                                    // screen is pushed only when a host callback exists, and no
                                    // OTP step is involved.
                                    var tabbedFragment = FragmentForm121Ack()
                                    if (callBack != null) {
                                        callBack!!.loadFragmentToBackStack(tabbedFragment)
                                    }
                                } else if ((submitResponse?.code).equals("429", true)) {
                                    if (viewUtils != null) {
                                        viewUtils?.showdialog(
                                            "",
                                            submitResponse?.description
                                                ?: "Too many requests."
                                        )
                                    }
                                } else {

                                    // Any other code shows the server description as-is, which may
                                    // be null.
                                    viewUtils?.showdialog("", submitResponse?.description)
                                }

                            } catch (e: Exception) {
                                ConstantMP.SOUT("Error in parsing/decrypting OTP response: $e")
                                showToast("Internal server error.")
                            }
                        } else {
                            ConstantMP.SOUT("Error code " + response.code())
                            if (response.code() == 401) {
                                AutoLogoutRedirectDialogBuilder.getInstance()
                                    .setContext(activity)
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(
                                        requireActivity().resources.getString(R.string.session_expired)
                                    )
                                    .create()
                                    .show()
                            } else {
                                val responseMessage = response.errorBody()!!.string()

                                var error_response = ""
                                error_response += responseMessage

                                ConstantMP.SOUT("Error Response = $error_response")
                                val jObject = JSONObject(error_response)

                                showToast(jObject.getString("message"))
                            }
                        }
                    } catch (e: Exception) {
                        ConstantMP.SOUT("Exception $e")
                        showToast("Internal server error.")
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    hideLoader()
                    ConstantMP.SOUT("OnFailure $t")
                }
            })
    }

    // STEP 4 FINAL SUBMIT
    private fun submitProceed() {
        // Collects every field from all four steps into one JSON object, then hands it to
        // submitForm121. Spinner-backed values use the DropdownItem short values or the displayed
        // text. Text fields are sent untrimmed.
        val form121Request = JSONObject()

        try {
            form121Request.put(
                "dpId",
                "" + ApplicationVariable.getInstance().loginPojo.dpId
            )
            form121Request.put(
                "clientId",
                "" + ApplicationVariable.getInstance().loginPojo.clientId
            )
            // The spinner tag carries the selected form's requestId, set by
            // setupFinancialYearSpinner or onItemSelected. If neither ran, the tag is null and
            // JSONObject.put drops the key.
            form121Request.put("requestId", spFinancialYear.tag)
            form121Request.put(
                "financialYear",
                spFinancialYear.selectedItem.toString()
            )

            form121Request.put(
                "status",
                (spStatus.selectedItem as? DropdownItem)?.submissionFormShortValue ?: ""
            )
            // Residential Status
            form121Request.put(
                "residentialStatus",
                (spResidentStatus.selectedItem as? DropdownItem)?.submissionFormShortValue
                    ?: ""
            )

            // Date of Birth
            form121Request.put(
                "dob",
                Util.formatDateForAPI(tvBirthdate!!.getText().toString())
            )

            // "Y" only when the DOB row was editable and the displayed date differs from the
            // recorded one after both go through dateFormatter. A locked row (DOB already known)
            // always sends "N".
            var isDobEdited = "N"
            if ((llbirthDate.isClickable)) {
                val origDob = form121Response!!.dateOfBirth
                if (!TextUtils.isEmpty(origDob)) {
                    val inputDate = Util.formatApiDate(origDob)
                    val formattedDob: String? = dateFormatter!!.format(inputDate)
                    if (formattedDob != tvBirthdate!!.getText().toString()) {
                        isDobEdited = "Y"
                    }
                }
            }

            form121Request.put("isDobEdited", isDobEdited)

            // Age 60+
            form121Request.put(
                "whetherAgeIs60OrMore",
                spAge60.selectedItem.toString()
            )

            // Estimated Income
            form121Request.put("estimatedAmount", etEstimatedIncome!!.getText().toString())

            // Other Forms (Yes/No)
            form121Request.put(
                "detailsOfForm121OtherThanThisFormFilledThisYear",
                spOtherForms.selectedItem.toString()
            )

            // Index 1 is "No" in otherFormsList. Empty strings are sent rather than whatever the
            // hidden fields might still hold.
            if (spOtherForms.selectedItemPosition == 1) {
                // "No" is selected (index 1)
                // Send empty values
                form121Request.put("totalNoOfFormFilledEarlier", "")
                form121Request.put("aggregateIncomeFromForm121", "")
            } else {
                // "Yes" is selected (index 0)
                // Send the values from the EditText
                form121Request.put(
                    "totalNoOfFormFilledEarlier",
                    etTotalNoOfForms!!.getText().toString()
                )
                form121Request.put(
                    "aggregateIncomeFromForm121",
                    etAggregate121!!.getText().toString()
                )
            }

            // ITR Details
            form121Request.put("itrPreviousYear1", tvItrTaxYear!!.getText().toString())
            form121Request.put(
                "itrPreviousAcknowledgementYear1",
                etAcknowledmentNumber!!.getText().toString()
            )
            form121Request.put(
                "itrPreviousYearRetrunIncome1",
                etReturnIncome!!.getText().toString()
            )

            form121Request.put("itrPreviousYear2", tvItrTaxYear2!!.getText().toString())
            form121Request.put(
                "itrPreviousAcknowledgementYear2",
                etAcknowledmentNumber2!!.getText().toString()
            )
            form121Request.put(
                "itrPreviousYearReturnIncome2",
                etReturnIncome2!!.getText().toString()
            )

            // Declaration
            form121Request.put("form121SumbmitConsent", cbDeclaration!!.isChecked.toString())
            form121Request.put("consentPlace", etConsentPlace!!.getText().toString())

            // "Y" on the first submission from this fragment and "N" after any response has come
            // back (see submitForm121).
            form121Request.put("resetCache", resetCache)

            ConstantMP.SOUT("Generated JSON= $form121Request")
        } catch (e: java.lang.Exception) {
            // A failure while building the object is only printed, and the loop is not retried.
            // The partially filled request is still submitted on the next line.
            e.printStackTrace()
        }

        // The submit call is outside the try, so it runs even after a build error.
        submitForm121(form121Request)
    }

    /**
     * Rebinds both option spinners to the freshly parsed lists. ArrayAdapter displays each
     * DropdownItem through its toString. Both listeners rerun the age-row check, so the row
     * appears or disappears as soon as either choice changes.
     */
    private fun updateSpinnersWithDynamicData() {

        // 1. Setup Applicant Type Spinner (spStatus) to display Label
        val statusAdapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_item,
            applicantTypeList
        )
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Setting a new adapter resets the selection to position 0, the placeholder, so any
        // earlier choice is lost each time the dropdown reloads.
        spStatus.setAdapter(statusAdapter)

        // Set Listener to trigger visibility check when Status changes
        spStatus.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Call the visibility function here
                checkAndToggleAgeSpinnerVisibility()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        })

        // 2. Setup Residential Status Spinner (spResidentStatus) to display Label
        val residentAdapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_item,
            residentStatusList
        )
        residentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spResidentStatus.setAdapter(residentAdapter)

        // Set Listener to trigger visibility check when Residential Status changes
        spResidentStatus.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Call the visibility function here
                checkAndToggleAgeSpinnerVisibility()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        })


    }

    // --- Step Validation and Navigation ---

    private fun updateUiForStep(isInitializing: Boolean = false) {
        // Define all your step layouts in an array for easy management
        val stepLayouts = arrayOf(step1Layout, step2Layout, step3Layout, step4Layout)

        // Find the currently visible layout to hide it
        val currentLayout =
            stepLayouts.find { it.visibility == View.VISIBLE }

        // Hide all steps first to reset the state
        stepLayouts.forEach { it.visibility = View.GONE }


        // Show and animate the new step's layout
        when (currentStep) {
            // Before this branch, the layout visible on entry is captured and all four cards are
            // hidden. Each case then shows one card and, unless initialising, slides it in while
            // the captured card slides out. The counter says "of 3" because step 4, the
            // declaration, hides it.
            1 -> {
                formStepCount.visibility = View.VISIBLE
                formStepCount.text = "Step 1 of 3"
                formSubtitle.text = "Please submit your details as the Declarant"
                step1Layout.visibility = View.VISIBLE
                if (!isInitializing) {
                    step1Layout.startAnimation(slideInLeft)
                    currentLayout?.startAnimation(slideOutRight)
                }
                backButton.visibility = View.GONE
                proceedButton.visibility = View.VISIBLE
                submitButton.visibility = View.GONE
            }

            2 -> {
                formStepCount.visibility = View.VISIBLE
                formStepCount.text = "Step 2 of 3"
                formSubtitle.text = "Please submit your details as the Declarant"
                step2Layout.visibility = View.VISIBLE
                if (!isInitializing) {
                    step2Layout.startAnimation(slideInRight)
                    currentLayout?.startAnimation(slideOutLeft)
                }
                backButton.visibility = View.VISIBLE
                proceedButton.visibility = View.VISIBLE
                submitButton.visibility = View.GONE
            }

            3 -> {
                formStepCount.visibility = View.VISIBLE
                formStepCount.text = "Step 3 of 3"
                formSubtitle.text =
                    "Please submit your details of ITRs filed for previous two tax years"
                step3Layout.visibility = View.VISIBLE
                if (!isInitializing) {
                    // Step 3 is the only step reachable from both directions. Arriving from step 2
                    // slides right-to-left; arriving back from step 4 slides the other way.
                    if (currentLayout == step2Layout) { // Moving forward
                        step3Layout.startAnimation(slideInRight)
                        currentLayout.startAnimation(slideOutLeft)
                    } else { // Moving backward
                        step3Layout.startAnimation(slideInLeft)
                        currentLayout?.startAnimation(slideOutRight)
                    }
                }
                backButton.visibility = View.VISIBLE
                proceedButton.visibility = View.VISIBLE
                submitButton.visibility = View.GONE
            }

            4 -> {
                formStepCount.visibility = View.GONE
                formSubtitle.text = "Declaration"

                // The consent text is rebuilt before the card is shown, so it picks up the year,
                // status, residency and age choices made in steps 1 and 2.
                getDeclarationClause()
                step4Layout.visibility = View.VISIBLE
                if (!isInitializing) {
                    step4Layout.startAnimation(slideInRight)
                    currentLayout?.startAnimation(slideOutLeft)
                }
                backButton.visibility = View.VISIBLE
                proceedButton.visibility = View.GONE
                submitButton.visibility = View.VISIBLE
            }
        }
    }

    // Validation for Step 1
    private fun validateStep1(): Boolean {

        // Position -1 means the spinner has no items. For the status spinners, position 0 is the
        // "Please Select" placeholder and is rejected too.
        if (spFinancialYear.selectedItemPosition == -1) {
            showToast("Please select Financial Year"); return false
        }

        if (spStatus.selectedItemPosition == 0 || spStatus.selectedItemPosition == -1) {
            showToast("Please select Status"); return false
        }

        if (spResidentStatus.selectedItemPosition == 0 || spResidentStatus.selectedItemPosition == -1) {
            showToast("Please Residential Status"); return false
        }

        // "Select Date" is treated like an empty field, since it is the unselected text of the
        // birth-date view.
        if (tvBirthdate?.text.isNullOrEmpty() || tvBirthdate?.text.toString() == "Select Date") {
            showToast("Please select a date of birth"); return false
        }
        return true
    }

    // Validation for Step 2
    private fun validateStep2(): Boolean {
        // Estimated income is always required. The form count and aggregate amount are required
        // only when "Yes" is chosen for other forms. Emptiness is the only check; the values are
        // not parsed here.
        val estimatedIncome = etEstimatedIncome?.text.toString().trim()
        val totalForm = etTotalNoOfForms?.text.toString().trim()
        val aggrerate = etAggregate121?.text.toString().trim()
        tvAggregateIncome?.text.toString().trim()
        tvEstimatedtotalIncome?.text.toString().trim()
        if (estimatedIncome.isEmpty()) {
            etEstimatedIncome?.error = "Enter estimated income"; showToast("Enter estimated income"); return false
        } else if (spOtherForms.selectedItem.toString() == "Yes") {
            if (totalForm.isEmpty()) {
                etTotalNoOfForms?.error = "Enter total number of forms"; showToast("Enter total number of forms"); return false
            }
            if (aggrerate.isEmpty()) {
                etAggregate121?.error = "Enter aggregate amount of income for form No.121"; showToast("Enter aggregate amount of income for form No.121"); return false
            }
        }
        return true
    }

    // Validation for Step 3
    private fun validateStep3(): Boolean {
        // Add Step 3 validation rules here if any
        val ack1 = etAcknowledmentNumber?.text.toString().trim()
        val returnIncome1 = etReturnIncome?.text.toString().trim()
        val ack2 = etAcknowledmentNumber2?.text.toString().trim()
        val returnIncome2 = etReturnIncome2?.text.toString().trim()


        // Step 3 imposes no rules, so the acknowledgement numbers and return incomes may be left
        // empty.
        return true
    }

    // Validation for Step 4 (sets up submission)
    private fun validateStep4(): Boolean {
        // Requires a non-empty place made only of letters, digits, whitespace and . , ! ? ' " ( )
        // : ; -, and a ticked declaration box. Example: "Pune, MH" passes, while "Pune#1" is
        // rejected with the special-characters dialog.
        val place = etConsentPlace?.text.toString().trim()

        if (place.isEmpty()) {
            etConsentPlace?.error = "Enter Place"; showToast("Enter Place"); return false
        } else {
            val placeTrimmed: String = place.trim { it <= ' ' }
            if (placeTrimmed.isNotEmpty()) {
                // The ^...+$ anchors make matches() test the whole trimmed string. A single
                // disallowed character anywhere fails it.
                val allowedChars = Regex("^[A-Za-z0-9\\s.,!?'\"():;-]+$")

                if (!placeTrimmed.matches(allowedChars)) {
                    viewUtils?.showdialog(
                        "",
                        "Place should not contain special characters."
                    ); return false

                }
            }
        }

        // A missing checkbox view skips this rule; only a present, unticked box blocks submission.
        if (cbDeclaration != null && !cbDeclaration!!.isChecked) {
            showToast("Please accept the declaration."); return false
        }

        return true
    }

    /**
     * Sends the typed OTP with the request id and PAN. On "otpValidation" == "Y" it pushes the
     * acknowledgement screen. Otherwise it reopens the OTP dialog with the server's "otpResponse"
     * text in the error line, so the user can retry until the attempt limit is reported.
     */
    private fun OTPVerify(
        sOTP: String,
        sMessage: String,
        sRequestId: String
    ) {
        val pan = form121Response!!.pan
        showLoader()
        openPositionsWebServiceParam!!.validateOtpForm121(sOTP, sRequestId, pan)
            .enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    hideLoader()
                    try {
                        if (response.isSuccessful) {
                            val responseBody = response.body()?.string() ?: ""
                            ConstantMP.SOUT("Success Response = $responseBody")

                            try {
                                val jObject = JSONObject(responseBody)
                                val decryptedResponse =
                                    KYCEncryptionClass.symmetricDecryptionUsingAES(
                                        sSymmetricKey121,
                                        jObject.getString("status")
                                    )
                                ConstantMP.SOUT("Decrypted OTP Validation JSON = $decryptedResponse")

                                // The decrypted payload is read with optString and defaults, so
                                // missing keys count as not exceeded and not validated rather than
                                // throwing.
                                val innerJson = JSONObject(decryptedResponse)

                                val otpAttemptExceededFlg =
                                    innerJson.optString("otpAttemptExceededFlg", "N")

                                // The limit check precedes validation, so an exceeded flag stops
                                // the flow even if "otpValidation" is "Y". This path force-unwraps
                                // viewUtils.
                                if (otpAttemptExceededFlg.equals("Y", ignoreCase = true)) {
                                    val msg = innerJson.optString("otpAttemptExceededMsg")
                                    viewUtils!!.showdialog("", msg)
                                    return // Stop processing
                                }


                                val otpValidationStatus =
                                    innerJson.optString("otpValidation", "N")
                                val otpResponseMsg =
                                    innerJson.optString("otpResponse", "Something went wrong")

                                if (otpValidationStatus.equals("Y", ignoreCase = true)) {
                                    val tabbedFragment = FragmentForm121Ack()
                                    callBack!!.loadFragmentToBackStack(tabbedFragment)
                                } else {

                                    // The original sMessage is reused so the dialog keeps its
                                    // text, and the failure message fills the error line.
                                    popup_OTP(
                                        sMessage,
                                        otpResponseMsg,
                                        sRequestId
                                    )
                                }
                            } catch (e: Exception) {

                                ConstantMP.SOUT("Error in parsing/decrypting OTP validation response: $e")
                                showToast("Internal server error.")
                            }
                        } else {
                            ConstantMP.SOUT("Error code " + response.code())
                            if (response.code() == 401) {
                                AutoLogoutRedirectDialogBuilder.getInstance()
                                    .setContext(requireActivity())
                                    .setErrorType(Constants.ErrorType.MP_LOGOUT)
                                    .setErrorMessage(
                                        requireActivity().resources.getString(R.string.session_expired)
                                    )
                                    .create()
                                    .show()
                            } else {
                                val responseMessage = response.errorBody()?.string() ?: ""
                                var error_response = ""
                                error_response += responseMessage

                                ConstantMP.SOUT("Error Response = $error_response")

                                // Unlike the other calls, this parse has its own catch, so a
                                // non-JSON error body still yields a toast instead of reaching the
                                // outer handler.
                                try {
                                    val jObject = JSONObject(error_response)
                                    showToast(jObject.getString("message"))
                                } catch (e: Exception) {
                                    showToast("Internal server error.")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        ConstantMP.SOUT("Exception $e")
                        showToast("Internal server error.")
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    hideLoader()
                    ConstantMP.SOUT("OnFailure $t")
                }
            })
    }

    /**
     * Returns the first "four digits, dash, two digits" run in the input, or "" for null, blank or
     * no match. Example: "FY 2024-25 (current)" gives "2024-25", and "2024-2025" gives "2024-20".
     */
    fun extractYearRange(input: String?): String {
        if (input.isNullOrBlank()) {
            return ""
        }


        val yearOrRangeRegex = YEAR_RANGE_REGEX

        // Use the safe call operator ?.value to handle cases where find() returns null
        // The Elvis operator (?:) provides the default empty string value if no match is found.
        return yearOrRangeRegex.find(input)?.value ?: ""
    }

    /**
     * Treats the spinner position as an index into form121Response.forms, so the financialYears
     * list must line up with forms one-to-one. It refreshes the request id tag and reloads the
     * fields for that form.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {

        // 1. Set the tag to the corresponding Request ID from the POJO
        spFinancialYear.tag =
            form121Response?.forms!![pos].requestId

        // 2. Proceed with the rest of the form setup
        setData(pos)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    companion object {


        /**
         * Static, so it is shared by every instance of this fragment. onAttach copies it from
         * KYCEncryptionClass.sSymmetricKey, and all four response decryptions use it.
         */
        @JvmField
        var sSymmetricKey121: String? = ""
    }
    /**
     * A per-instance field despite the constant-style name, compiled once per fragment and read
     * only by extractYearRange.
     */
    private val YEAR_RANGE_REGEX = Regex("(\\d{4}-\\d{2})")

    /**
     * Wires the fragment's helpers to the host. The key copy and the web-service helper must exist
     * before onCreateView starts the dropdown request. The cast to MainActivity throws
     * ClassCastException for any other host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            mActivity = context
        }
        viewUtils = ViewUtils(mActivity)
        darkModeClass = DarkModeClass(context)
        tokenRes = ApplicationVariable.getInstance().refreshTokenPojo
        appVar = ApplicationVariable.getInstance()
        sSymmetricKey121 = KYCEncryptionClass.sSymmetricKey
        callBack = context as MainActivity?
        openPositionsWebServiceParam = OpenPositionsWebServiceParam(context)



        }

    /**
     * Order matters: views are bound before anything uses them, and the dropdown request starts
     * asynchronously. dateFormatter is created before setupFinancialYearSpinner runs, and setup
     * runs only when the shared view model already holds form data.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_form_121, container, false)

        initializeViews(rootView)
        // Started before the form data is loaded, so its callback may rebuild the status spinners
        // before or after setData runs.
        getDroppedDown121()
        dateFormatter = SimpleDateFormat("dd-MMM-yyyy")

        // Scoped to the activity, so the form data must already have been placed in the view model
        // by the time this fragment's view is created.
        vm = ViewModelProvider(requireActivity()).get(Form121SharedViewModel::class.java)
        val response = vm?.formData?.value
        if (response != null) {
            form121Response = response
            // -1 (no forms) still reaches setupFinancialYearSpinner, which then skips year
            // selection and setData.
            selectedIndex = getSelectableFormIndex(response)

            // You can now pass the index to your setup methods:
            setupFinancialYearSpinner(form121Response!!, selectedIndex)
            setupAgeStatusSpinner(ageStatusList, 1)
            setupOtherFormSpinner(otherFormsList, 1)
        }

        return rootView
    }

    /**
     * Attaches listeners and shows step 1 without animation. loadAnimations runs here, after
     * onCreateView, and before any user navigation can trigger an animated step change.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        clickListener()
        loadAnimations()

        // Set listeners
        llbirthDate.setOnClickListener { setFromDateField(true) }


        // This now handles navigation to the next step
        proceedButton.setOnClickListener { handleProceed() }

        // This handles navigation to the previous step
        backButton.setOnClickListener { handleBack() }

        // This is the final step's submission button
        submitButton.setOnClickListener {
            // Step 4 is validated only here, not in handleProceed. A failed check leaves the user
            // on the declaration without sending anything.
            if (validateStep4()) {
                submitProceed() // Your final submission logic
            }
        }

        // Initial UI setup
        updateUiForStep(isInitializing = true)
    }

    /**
     * Public and bounded at step 1. Each press moves back one card with a left-to-right slide, and
     * nothing entered on later steps is cleared.
     */
    fun handleBack() {
        if (currentStep > 1) {
            currentStep--
            updateUiForStep()
        }
    }

}
