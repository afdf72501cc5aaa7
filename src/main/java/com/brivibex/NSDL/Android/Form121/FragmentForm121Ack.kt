/*
 * Shows the Form 121 success layout with one home button that replaces this screen with
 * SOH_Fragment without a back-stack entry. onAttach collects helpers and the ApplicationVariable
 * singleton, and takes the host as the FragmentCallBacks used for navigation. onCreateView binds
 * the button, reads the current form data from the activity-scoped Form121SharedViewModel, then
 * attaches the listener. The listener must come after binding because clickListener dereferences
 * btn_home with !!.
 */
package com.brivibex.NSDL.Android.Form121

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.lifecycle.ViewModelProvider

import com.brivibex.NSDL.Android.Activities.DarkModeClass
import com.brivibex.NSDL.Android.Activities.MainActivity
import com.brivibex.NSDL.Android.Form121.model.Form121ResponsePojo
import com.brivibex.NSDL.Android.Form121.viewModel.Form121SharedViewModel
import com.brivibex.NSDL.Android.FragmentUtils.FragmentCallBacks
import com.brivibex.NSDL.Android.Fragments.BaseFragment
import com.brivibex.NSDL.Android.Fragments.SOH_Fragment
import com.brivibex.NSDL.Android.R
import com.brivibex.NSDL.Android.Utils.ApplicationVariable
import com.brivibex.NSDL.Android.Utils.ViewUtils
import com.brivibex.NSDL.Android.kycattribute.RefreshTokenPojo

class FragmentForm121Ack : BaseFragment() {

    private var darkModeClass: DarkModeClass? = null
    private var viewUtils: ViewUtils? = null

    private var TOKEN_RES: RefreshTokenPojo? = null
    private var mActivity: Activity? = null
    private var sp: SharedPreferences? = null
    private var AppVar: ApplicationVariable? = null
    private var callBack: FragmentCallBacks? = null
    var vm: Form121SharedViewModel? = null
    private var btn_home: Button? = null

    private var form121Response:Form121ResponsePojo?=null

    private fun clickListener() {
        btn_home!!.setOnClickListener {
           callBack!!.replaceFragmentWithoutBackStack(SOH_Fragment())
        }
    }

    private fun inItResourceReferences(rootView: View) {
        btn_home=rootView.findViewById(R.id.btn_home)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as? Activity
        viewUtils = ViewUtils(mActivity)
        darkModeClass = DarkModeClass(mActivity)
        TOKEN_RES = ApplicationVariable.getInstance().refreshTokenPojo
        AppVar = ApplicationVariable.getInstance()
        // This cast throws ClassCastException if the host is not a MainActivity, so this fragment
        // can only be attached to one.
        callBack = context as MainActivity?
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v= inflater.inflate(R.layout.fragment_form_121_success, container, false)
        sp = PreferenceManager.getDefaultSharedPreferences(activity)
        inItResourceReferences(v!!)
        // Scoping to requireActivity gives the same instance, and its formData, to any fragment of
        // this activity that asks for it.
        vm = ViewModelProvider(requireActivity())[Form121SharedViewModel::class.java]
        // This takes a one-time snapshot, so later formData updates are not observed here, and the
        // value may be null.
        form121Response = vm!!.formData.value
        clickListener()
        return v


    }

}
