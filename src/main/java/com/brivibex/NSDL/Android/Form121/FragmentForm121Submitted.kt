/*
 * Shows a read-only summary of up to two Form 121 entries held in a shared view model, and decides
 * where the proceed button leads. onCreateView finds every view, reads the response from the
 * activity-scoped Form121SharedViewModel and passes it to bindCards. bindCards sorts submitted
 * forms first, fills card 1 from the first form, and uses getSubmissionStatus to choose between
 * showing card 2, showing a prompt for the second form, or opening Form121Fragment at once.
 * updateProceedButton records a ProceedAction that onClick reads later. onAttach must have stored
 * the MainActivity callback before bindCards or onClick use it.
 */
package com.brivibex.NSDL.Android.Form121

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider

import com.brivibex.NSDL.Android.Activities.DarkModeClass
import com.brivibex.NSDL.Android.Activities.MainActivity
import com.brivibex.NSDL.Android.Form121.model.Form121ResponsePojo
import com.brivibex.NSDL.Android.Form121.model.FormItemPojo
import com.brivibex.NSDL.Android.Form121.viewModel.Form121SharedViewModel
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks
import com.brivibex.NSDL.Android.Fragments.BaseFragment
import com.brivibex.NSDL.Android.R
import com.brivibex.NSDL.Android.Utils.ApplicationVariable
import com.brivibex.NSDL.Android.Utils.FontTextView
import com.brivibex.NSDL.Android.Utils.Util
import com.brivibex.NSDL.Android.Utils.ViewUtils
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo
import com.brivibex.NSDL.Android.open_positions.OpenPositionsWebServiceParam

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FragmentForm121Submitted : BaseFragment(), View.OnClickListener {
    /**
     * Result of counting submitted forms. ONE_SUBMITTED covers any count between one and the total
     * minus one, so with three forms and two submitted it is still ONE_SUBMITTED.
     */
    private enum class SubmissionStatus {
        NONE_SUBMITTED,
        ONE_SUBMITTED,
        ALL_SUBMITTED
    }
    /**
     * Default shared preferences, loaded in onCreateView.
     */
    private var sp: SharedPreferences? = null
    /**
     * Host activity, or null when the attached context is not an Activity; passed to ViewUtils and
     * DarkModeClass in onAttach.
     */
    private var mActivity: Activity? = null

    private var AppVar: ApplicationVariable? = null
    private var TOKEN_RES: RefreshTokenPojo? = null
    private var openPositionsWebServiceParam: OpenPositionsWebServiceParam? = null
    private var viewUtils: ViewUtils? = null
    private var darkModeClass: DarkModeClass? = null

    // ---------- Views ----------
    private var card1: CardView? = null
    /**
     * Second summary card; it is only made visible when every form is submitted.
     */
    private var card2: CardView? = null

    /**
     * Status text of card 1; tvStatus2 is the matching field on card 2.
     */
    private var tvStatus: FontTextView? = null
    private var tvStatus2: FontTextView? = null

    /**
     * Card 1 fields, filled from the first form after sorting, plus the response-level name,
     * masked PAN, mobile and email.
     */
    private var tvFinancialYear: FontTextView? = null
    private var tvAssesseeName: FontTextView? = null
    private var tvPan: FontTextView? = null
    private var tvMobileNumber: FontTextView? = null
    private var tvEmail: FontTextView? = null
    private var tvResidentStatus: FontTextView? = null
    private var tvWhetherAgeIs60OrMore: FontTextView? = null
    private var tvBirthdate: FontTextView? = null
    private var tvEstimatedIncome: FontTextView? = null
    private var tvDetailsOfForm121OtherThanThisFormFilledThisYear: FontTextView? = null
    private var tvTotalNoOfFormFilledEarlier: FontTextView? = null
    private var tvAggregate121: FontTextView? = null
    private var tvAggregateIncome: FontTextView? = null
    private var tvEstimatedTotalIncome: FontTextView? = null
    private var tvTaxYearA: FontTextView? = null
    private var tvAckNumberA: FontTextView? = null
    private var tvReturnIncomeA: FontTextView? = null
    private var tvTaxYearB: FontTextView? = null
    private var tvAckNumberB: FontTextView? = null
    private var tvReturnIncomeB: FontTextView? = null
    private var tvSubmittedOn: FontTextView? = null
    private var tvPlace: FontTextView? = null
    private var tvFormSource: FontTextView? = null

    /**
     * Card 2 fields, filled from the second form only in the ALL_SUBMITTED case; the
     * response-level name, PAN, mobile and email are repeated here.
     */
    private var tvFinancialYear2: FontTextView? = null
    private var tvAssesseeName2: FontTextView? = null
    private var tvPan2: FontTextView? = null
    private var tvMobileNumber2: FontTextView? = null
    private var tvEmail2: FontTextView? = null
    private var tvResidentStatus2: FontTextView? = null
    private var tvWhetherAgeIs60OrMore2: FontTextView? = null
    private var tvBirthdate2: FontTextView? = null
    private var tvEstimatedIncome2: FontTextView? = null
    private var tvDetailsOfForm121OtherThanThisFormFilledThisYear2: FontTextView? = null
    private var tvTotalNoOfFormFilledEarlier2: FontTextView? = null
    private var tvAggregate1212: FontTextView? = null
    private var tvAggregateIncome2: FontTextView? = null
    private var tvEstimatedTotalIncome2: FontTextView? = null
    private var tvTaxYearA2: FontTextView? = null
    private var tvAckNumberA2: FontTextView? = null
    private var tvReturnIncomeA2: FontTextView? = null
    private var tvTaxYearB2: FontTextView? = null
    private var tvAckNumberB2: FontTextView? = null
    private var tvReturnIncomeB2: FontTextView? = null
    private var tvSubmittedOn2: FontTextView? = null
    private var tvPlace2: FontTextView? = null
    private var tvFormSource2: FontTextView? = null

    /**
     * Prompt asking the user to submit the second form; its text names that form's financial year.
     */
    private var tvSubmit2ndForm: FontTextView? = null
    private var liSuccessMessage: LinearLayout? = null
    /**
     * lateinit, so these must be assigned in inItResourceReferences before any access, or an
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var liWhetherAgeIs60OrMore: LinearLayout
    private lateinit var liWhetherAgeIs60OrMore2: LinearLayout

    private var liHead: LinearLayout? = null
    private var liClose: LinearLayout? = null
    private var btn_proceed: Button? = null

    /**
     * Clickable card headers, their collapsible bodies and arrow icons; the toggle listeners set
     * in inItResourceReferences depend on all six.
     */
    lateinit var pCard1: LinearLayout
    lateinit var content1: LinearLayout
    lateinit var pCard2: LinearLayout
    lateinit var content2: LinearLayout
    lateinit var ivArrow1: ImageView
    lateinit var ivArrow2: ImageView



    /**
     * Obtained with requireActivity() as owner, so this fragment and other fragments of the same
     * activity share one instance and its formData.
     */
    var vm: Form121SharedViewModel? = null

    /**
     * Response read from the view model once, in onCreateView; later changes to formData are not
     * re-bound here.
     */
    private var form121Response: Form121ResponsePojo? = null
    /**
     * Navigation callback, set by casting the host in onAttach; used to push Form121Fragment onto
     * the back stack.
     */
    private var callBack: FragmentCallBacks? = null
    private var dateFormatter: SimpleDateFormat? = null

    /**
     * What the proceed button does on click: GO_HOME goes back, SUBMIT_NOW opens the form screen.
     */
    private enum class ProceedAction { GO_HOME, SUBMIT_NOW }
    /**
     * Starts as SUBMIT_NOW; if bindCards returns early on a missing or empty form list, this
     * default remains and the button keeps its layout text.
     */
    private var proceedAction: ProceedAction = ProceedAction.SUBMIT_NOW

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_form_121_submitted, container, false)
        sp = PreferenceManager.getDefaultSharedPreferences(activity)

        // Views must be found before clickListener and bindCards run, since both dereference them
        // with !!.
        inItResourceReferences(view)
        clickListener()

        vm = ViewModelProvider(requireActivity()).get(Form121SharedViewModel::class.java)
        // May be null if the view model holds no data yet; bindCards handles that by hiding card
        // 2.
        form121Response = vm?.formData?.value
        bindCards(form121Response)
        return view
    }

    private fun clickListener() {
        // Only the proceed button is routed to onClick; the card headers get their own lambdas in
        // inItResourceReferences.
        btn_proceed!!.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    private fun bindCards(form121Response: Form121ResponsePojo?) {
        // Null response, null list or empty list all end here: card 1 keeps its layout defaults
        // and the button keeps SUBMIT_NOW.
        if (form121Response == null || form121Response.forms == null || form121Response.forms
                ?.isEmpty() == true
        ) {
            card2!!.visibility = View.GONE
            return
        }

        // Non-null is guaranteed by the check above.
        val forms = form121Response.forms!!

        // Submitted forms first
        forms.sortWith { o1: FormItemPojo?, o2: FormItemPojo? ->
            java.lang.Boolean.compare(
                o2?.form121Submitted == true,
                o1?.form121Submitted == true
            )
        }

        // First card (always shown)
        val primary = forms[0]
        // Card 1 shows forms[0], which after the sort is a submitted form whenever any form is
        // submitted.
        tvFinancialYear!!.text = safeDash(primary.financialYear)
        tvAssesseeName!!.text = safeDash(form121Response.name)
        tvPan!!.text = safeDash(form121Response.maskedPan)
        tvMobileNumber!!.text = safeDash(form121Response.mobileNo)
        tvEmail!!.text = safeDash(form121Response.emailId)

        // toString() on a null value yields the text "null", which safeDash turns into a dash.
        tvStatus!!.text = safeDash(primary.status.toString())
        tvResidentStatus!!.text = safeDash(primary.residentialStatus.toString())
        tvWhetherAgeIs60OrMore!!.text = safeDash(primary.whetherAgeIs60OrMore.toString())
        tvBirthdate!!.text = safeDash(Util.formatApiDate(primary.dob))
        tvEstimatedIncome!!.text = Util.rupeeFormat(primary.estimatedAmount.toString())
        tvDetailsOfForm121OtherThanThisFormFilledThisYear!!.text =
            safeDash(primary.detailsOfForm121OtherThanThisFormFilledThisYear)
        tvTotalNoOfFormFilledEarlier!!.text =safeDash(   primary.totalNoOfFormFilledEarlier?.toString())
        tvAggregate121!!.text = safeDash(Util.rupeeFormat(primary.aggregateIncomeFromForm121.toString()))
        tvAggregateIncome!!.text = safeDash(Util.rupeeFormat(primary.totInc121.toString()))
        tvEstimatedTotalIncome!!.text = safeDash(Util.rupeeFormat(primary.totEstIncome.toString()))

        tvTaxYearA!!.text = safeDash(primary.itrPreviousYear1?.toString())
        tvAckNumberA!!.text =
            safeDash(primary.itrPreviousAcknowledgementYear1?.toString())
        tvReturnIncomeA!!.text =
            safeDash(Util.rupeeFormat(primary.itrPreviousYearRetrunIncome1.toString()))

        tvTaxYearB!!.text = safeDash(primary.itrPreviousYear2?.toString())
        tvAckNumberB!!.text =
            safeDash(primary.itrPreviousAcknowledgementYear2?.toString())
        tvReturnIncomeB!!.text =
            safeDash(Util.rupeeFormat(primary.itrPreviousYearReturnIncome2.toString()))

        tvPlace!!.text = safeDash(primary.consentPlace)
        tvFormSource!!.text = safeDash(primary.sourceOfForm)

        // An empty or null timestamp shows a dash; a non-numeric one makes formatConsentTimestamp
        // return an empty string instead.
        if (primary.consentTimestamp != null && primary.consentTimestamp!!.isNotEmpty()) {
            tvSubmittedOn!!.text = formatConsentTimestamp(primary.consentTimestamp)
        } else {
            tvSubmittedOn!!.text = "-"
        }

        // If only 1 form -> hide 2nd card
        if (forms.size <= 1) {
            // With a single form, card 1 and Go Home are shown whether or not that form is
            // submitted; getSubmissionStatus is not consulted.
            updateProceedButton(true)
            tvSubmit2ndForm!!.visibility = View.GONE
            card2!!.visibility = View.GONE
            return
        }

        // Reached only with two or more forms.
        val subStatus = getSubmissionStatus(form121Response)

        when (subStatus) {
            SubmissionStatus.NONE_SUBMITTED -> {
                // The response is written back to the view model before Form121Fragment is loaded,
                // so the form screen can read it from the shared instance.
                vm?.setFormData(form121Response) // store full object in VM
                val fm = Form121Fragment()
                // Happens while onCreateView is still running, replacing this summary on the back
                // stack with the form screen.
                callBack!!.loadFragmentToBackStack(fm)
                return
            }

            SubmissionStatus.ONE_SUBMITTED -> {
                // Example: two forms, first submitted, second not. After sorting, forms[1] is the
                // unsubmitted one, so its financial year goes into the prompt and the button
                // becomes Submit Now.
                tvSubmit2ndForm!!.visibility = View.VISIBLE
                card2!!.visibility = View.GONE
                updateProceedButton(false)

                // safe, not safeDash: a missing year gives an empty string inside the message
                // rather than a dash.
                val secondYear = safe(forms[1].financialYear)
                tvSubmit2ndForm!!.text = getString(R.string.second_form_submission_msg, secondYear)
                return
            }

            SubmissionStatus.ALL_SUBMITTED -> {
                tvSubmit2ndForm!!.visibility = View.GONE
                card2!!.visibility = View.VISIBLE
                updateProceedButton(true)

                // Only forms[1] is shown; with three or more forms, the rest are not displayed.
                val secondForm = forms[1]

                tvFinancialYear2!!.text = safeDash(secondForm.financialYear)
                tvAssesseeName2!!.text = safeDash(form121Response.name)
                tvPan2!!.text = safeDash(form121Response.maskedPan)
                tvMobileNumber2!!.text = safeDash(form121Response.mobileNo)
                tvEmail2!!.text = safeDash(form121Response.emailId)

                tvStatus2!!.text = safeDash(secondForm.status.toString())
                tvResidentStatus2!!.text = safeDash(secondForm.residentialStatus.toString())
                tvWhetherAgeIs60OrMore2!!.text = safeDash(secondForm.whetherAgeIs60OrMore.toString())
                tvBirthdate2!!.text = safeDash(Util.formatApiDate(secondForm.dob))
                tvEstimatedIncome2!!.text = Util.rupeeFormat(secondForm.estimatedAmount.toString())
                tvDetailsOfForm121OtherThanThisFormFilledThisYear2!!.text =
                    safeDash(secondForm.detailsOfForm121OtherThanThisFormFilledThisYear)
                tvTotalNoOfFormFilledEarlier2!!.text =
                    safeDash(secondForm.totalNoOfFormFilledEarlier.toString())
                tvAggregate1212!!.text =
                    safeDash(Util.rupeeFormat(secondForm.aggregateIncomeFromForm121.toString()))
                tvAggregateIncome2!!.text =
                    safeDash(Util.rupeeFormat(secondForm.totInc121.toString()))
                tvEstimatedTotalIncome2!!.text =
                    safeDash(Util.rupeeFormat(secondForm.totEstIncome.toString()))

                tvTaxYearA2!!.text = safeDash(secondForm.itrPreviousYear1.toString())
                tvAckNumberA2!!.text =
                    safeDash(secondForm.itrPreviousAcknowledgementYear1.toString())
                tvReturnIncomeA2!!.text =
                    safeDash(Util.rupeeFormat(secondForm.itrPreviousYearRetrunIncome1.toString()))

                tvTaxYearB2!!.text = safeDash(secondForm.itrPreviousYear2.toString())
                tvAckNumberB2!!.text =
                    safeDash(secondForm.itrPreviousAcknowledgementYear2.toString())
                tvReturnIncomeB2!!.text =
                    safeDash(Util.rupeeFormat(secondForm.itrPreviousYearReturnIncome2.toString()))

                tvPlace2!!.text = safeDash(secondForm.consentPlace)
                tvFormSource2!!.text = safeDash(secondForm.sourceOfForm)

                if (secondForm.consentTimestamp != null && secondForm.consentTimestamp!!.isNotEmpty()) {
                    tvSubmittedOn2!!.text = formatConsentTimestamp(secondForm.consentTimestamp)
                } else {
                    tvSubmittedOn2!!.text = "-"
                }
            }
        }
    }

    /**
     * Maps null to an empty string and leaves every other value unchanged.
     */
    private fun safe(value: String?): String = value ?: ""

    /**
     * Returns a dash for null, empty, whitespace-only or the literal text "null" in any letter
     * case; otherwise returns the value as is. Example: "NULL" gives "-", "  " gives "-", "Mumbai"
     * gives "Mumbai".
     */
    private fun safeDash(value: String?): String {
        return if (value.isNullOrBlank() || value.equals("null", ignoreCase = true)) {
            "-"
        } else {
            value
        }
    }

    /**
     * Treats the string as epoch milliseconds and formats it in the device's default locale and
     * time zone as day/month/year with 24-hour time.
     */
    private fun formatConsentTimestamp(timestamp: String?): String {
        if (timestamp.isNullOrEmpty()) return ""
        return try {
            // Non-numeric text such as "abc" throws NumberFormatException here; the catch below
            // then returns an empty string.
            val millis = timestamp.toLong()
            val date = Date(millis)
            val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
            sdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Counts forms whose form121Submitted flag is true and maps the count: zero gives
     * NONE_SUBMITTED, equal to the list size gives ALL_SUBMITTED, anything else ONE_SUBMITTED.
     */
    private fun getSubmissionStatus(form121Response: Form121ResponsePojo?): SubmissionStatus {
        if (form121Response == null ||
            form121Response.forms?.isEmpty() == true
        ) {
            return SubmissionStatus.NONE_SUBMITTED
        }

        val forms = form121Response.forms!!
        val totalForms = forms.size
        var submittedCount = 0

        for (f in forms) {
            if (f.form121Submitted) {
                submittedCount++
            }
        }

        // The zero branch is checked first; the list is never empty here, so zero and the total
        // cannot coincide.
        return when (submittedCount) {
            0 -> SubmissionStatus.NONE_SUBMITTED
            totalForms -> SubmissionStatus.ALL_SUBMITTED
            else -> SubmissionStatus.ONE_SUBMITTED
        }
    }

    /**
     * Looks up every view from the inflated layout and wires the collapse toggles; it must run
     * before any bindCards call.
     */
    private fun inItResourceReferences(view: View) {
        // Status / headers
        liSuccessMessage = view.findViewById(R.id.liSuccessMessage)
        liHead = view.findViewById(R.id.liHead)

        // Cards
        card1 = view.findViewById(R.id.card1)
        card2 = view.findViewById(R.id.card2)

        // Expand / collapse cards
        pCard1 = view.findViewById<LinearLayout>(R.id.parent_layout_card1)
        content1 = view.findViewById<LinearLayout>(R.id.collapsible_content1)
        pCard2 = view.findViewById<LinearLayout>(R.id.parent_layout_card2)
        content2 = view.findViewById<LinearLayout>(R.id.collapsible_content2)
        ivArrow1 = view.findViewById<ImageView>(R.id.iv_arrow1)
        ivArrow2 = view.findViewById<ImageView>(R.id.iv_arrow2)

        // ---------------- CARD 1 fields ----------------
        tvFinancialYear = view.findViewById<FontTextView?>(R.id.tv_financial_year)
        tvAssesseeName = view.findViewById<FontTextView?>(R.id.tv_assessee_name)
        tvPan = view.findViewById<FontTextView?>(R.id.tv_pan)
        tvMobileNumber = view.findViewById<FontTextView?>(R.id.tv_mobile_number)
        tvEmail = view.findViewById<FontTextView?>(R.id.tv_email)

        tvStatus = view.findViewById<FontTextView?>(R.id.tv_status)
        tvResidentStatus = view.findViewById<FontTextView?>(R.id.tv_resident_status)

        tvWhetherAgeIs60OrMore = view.findViewById<FontTextView?>(R.id.tv_age60_status)
        liWhetherAgeIs60OrMore = view.findViewById<LinearLayout>(R.id.li_age_spinner)
        tvBirthdate = view.findViewById<FontTextView?>(R.id.tv_birthdate)
        tvEstimatedIncome = view.findViewById<FontTextView?>(R.id.tv_estimated_income)
        tvDetailsOfForm121OtherThanThisFormFilledThisYear =
            view.findViewById<FontTextView?>(R.id.tv_other_forms)
        tvTotalNoOfFormFilledEarlier = view.findViewById<FontTextView?>(R.id.tv_total_no_of_forms)
        tvAggregate121 = view.findViewById<FontTextView?>(R.id.tv_aggregate_121)
        tvAggregateIncome = view.findViewById<FontTextView?>(R.id.tv_aggregate_income)
        tvEstimatedTotalIncome = view.findViewById<FontTextView?>(R.id.tv_estimated_total_income)

        tvTaxYearA = view.findViewById<FontTextView?>(R.id.tv_tax_year_itr_a)
        tvAckNumberA = view.findViewById<FontTextView?>(R.id.tv_ack_number_a)
        tvReturnIncomeA = view.findViewById<FontTextView?>(R.id.tv_return_income_a)

        tvTaxYearB = view.findViewById<FontTextView?>(R.id.tv_tax_year_itr_b)
        tvAckNumberB = view.findViewById<FontTextView?>(R.id.tv_ack_number_b)
        tvReturnIncomeB = view.findViewById<FontTextView?>(R.id.tv_return_income_b)

        tvSubmittedOn = view.findViewById<FontTextView?>(R.id.tv_submitted_on)
        tvPlace = view.findViewById<FontTextView?>(R.id.tv_place)
        tvFormSource = view.findViewById<FontTextView?>(R.id.tv_form_source)

        // ---------------- CARD 2 fields ----------------
        tvFinancialYear2 = view.findViewById<FontTextView?>(R.id.tv_financial_year2)
        tvAssesseeName2 = view.findViewById<FontTextView?>(R.id.tv_assessee_name2)
        tvPan2 = view.findViewById<FontTextView?>(R.id.tv_pan2)
        tvMobileNumber2 = view.findViewById<FontTextView?>(R.id.tv_mobile_number2)
        tvEmail2 = view.findViewById<FontTextView?>(R.id.tv_email2)

        tvStatus2 = view.findViewById<FontTextView?>(R.id.tv_status2)
        tvResidentStatus2 = view.findViewById<FontTextView?>(R.id.tv_resident_status2)
        tvWhetherAgeIs60OrMore2 = view.findViewById<FontTextView?>(R.id.tv_age60_status2)
        liWhetherAgeIs60OrMore2 = view.findViewById<LinearLayout>(R.id.li_age_spinner2)
        tvBirthdate2 = view.findViewById<FontTextView?>(R.id.tv_birthdate2)
        tvEstimatedIncome2 = view.findViewById<FontTextView?>(R.id.tv_estimated_income2)
        tvDetailsOfForm121OtherThanThisFormFilledThisYear2 =
            view.findViewById<FontTextView?>(R.id.tv_other_forms2)
        tvTotalNoOfFormFilledEarlier2 = view.findViewById<FontTextView?>(R.id.tv_total_no_of_forms2)
        tvAggregate1212 = view.findViewById<FontTextView?>(R.id.tv_aggregate_1212)
        tvAggregateIncome2 = view.findViewById<FontTextView?>(R.id.tv_aggregate_income2)
        tvEstimatedTotalIncome2 = view.findViewById<FontTextView?>(R.id.tv_estimated_total_income2)

        tvTaxYearA2 = view.findViewById<FontTextView?>(R.id.tv_tax_year_itr_a2)
        tvAckNumberA2 = view.findViewById<FontTextView?>(R.id.tv_ack_number_a2)
        tvReturnIncomeA2 = view.findViewById<FontTextView?>(R.id.tv_return_income_a2)

        tvTaxYearB2 = view.findViewById<FontTextView?>(R.id.tv_tax_year_itr_b2)
        tvAckNumberB2 = view.findViewById<FontTextView?>(R.id.tv_ack_number_b2)
        tvReturnIncomeB2 = view.findViewById<FontTextView?>(R.id.tv_return_income_b2)

        tvSubmittedOn2 = view.findViewById<FontTextView?>(R.id.tv_submitted_on2)
        tvPlace2 = view.findViewById<FontTextView?>(R.id.tv_place2)
        tvFormSource2 = view.findViewById<FontTextView?>(R.id.tv_form_source2)

        // Alt message + header
        tvSubmit2ndForm = view.findViewById<FontTextView?>(R.id.tv_submission_2nd_form)
        liHead = view.findViewById<LinearLayout?>(R.id.liHead)

        btn_proceed = view.findViewById<Button?>(R.id.btn_proceed)

        // Uses the default locale because none is given.
        dateFormatter = SimpleDateFormat("dd-MMM-yyyy")

        // Card 1 toggle
        pCard1.setOnClickListener(View.OnClickListener { v: View? ->
            if (content1.getVisibility() == View.VISIBLE) {
                content1.setVisibility(View.GONE)
                ivArrow1.setImageResource(R.drawable.ic_keyboard_arrow_down)
            } else {
                content1.setVisibility(View.VISIBLE)
                ivArrow1.setImageResource(R.drawable.ic_keyboard_arrow_up)
            }
        }
        )

        // Card 2 toggle
        pCard2.setOnClickListener(View.OnClickListener { v: View? ->
            if (content2.getVisibility() == View.VISIBLE) {
                content2.setVisibility(View.GONE)
                ivArrow2.setImageResource(R.drawable.ic_keyboard_arrow_down)
            } else {
                content2.setVisibility(View.VISIBLE)
                ivArrow2.setImageResource(R.drawable.ic_keyboard_arrow_up)
            }
        }
        )
    }

    /**
     * Parses a year-month-day string; on any parse failure, including a null argument, it returns
     * the current date rather than null.
     */
    private fun parseApiDate(apiDate: String?): Date? {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            sdf.parse(apiDate)
        } catch (e: Exception) {
            Date()
        }
    }

    /**
     * true sets Go Home and GO_HOME; false sets Submit Now and SUBMIT_NOW. The label and
     * proceedAction are always changed together, so onClick acts on the text the user sees.
     */
    private fun updateProceedButton(forFinalStep: Boolean) {
        if (forFinalStep) {
            btn_proceed!!.setText(R.string.go_home)
            proceedAction = ProceedAction.GO_HOME
        } else {
            btn_proceed!!.setText(R.string.submit_now)
            proceedAction = ProceedAction.SUBMIT_NOW
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A non-Activity context leaves mActivity null, and ViewUtils and DarkModeClass are then
        // built with null.
        mActivity = if (context is Activity) context else null
        viewUtils = ViewUtils(mActivity)
        darkModeClass = DarkModeClass(mActivity)

        TOKEN_RES = ApplicationVariable.getInstance().getRefreshTokenPojo()
        AppVar = ApplicationVariable.getInstance()

        // The host must be MainActivity; any other host throws ClassCastException here.
        callBack = context as MainActivity
        openPositionsWebServiceParam = OpenPositionsWebServiceParam(activity)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // Only the proceed button is registered with this listener, so other ids are ignored.
        when (v.id) {
            R.id.btn_proceed -> {
                // GO_HOME leaves this screen through the activity's back handling; otherwise a new
                // Form121Fragment is pushed so that back returns here.
                if (proceedAction == ProceedAction.GO_HOME) {
                    // Go back
                    requireActivity().onBackPressed()
                } else {
                    // Submit-now case: open the form screen
                    val fm = Form121Fragment()
                    callBack!!.loadFragmentToBackStack(fm)
                }
            }
        }
    }
}
