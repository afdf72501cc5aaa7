/*
 * Hosts the app's preference screen and its dark-mode setting. The outer support fragment inflates
 * a plain layout and paints its root black when pref_dark is true. Once its activity is created,
 * it places the nested framework SettingsFragment into R.id.content through the activity's
 * framework fragment manager. The nested fragment loads the preferences XML and, when pref_dark
 * changes, restarts MainActivity in a new, cleared task. Both classes carry small helpers that
 * read and write the default shared preferences.
 */
package com.brivibex.NSDL.Android.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.brivibex.NSDL.Android.Activities.MainActivity;
import com.brivibex.NSDL.Android.R;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public class Settings_Fragment extends Fragment {

    SharedPreferences sp;

    StickySwitch sticky_switch;





    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses getFragmentManager rather than a support manager because SettingsFragment is a
        // framework PreferenceFragment. replace removes whatever was already in R.id.content.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();


    }

    public static class SettingsFragment extends PreferenceFragment {
        SharedPreferences sp;
        private Activity mActivity;
        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

        }

        @SuppressLint("NewApi")
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(com.brivibex.NSDL.Android.R.xml.preferences);

            Preference changePref = findPreference("pref_dark");
            changePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @SuppressLint({"NewApi", "ResourceType"})
                @Override
                public boolean onPreferenceChange(Preference preference, Object o) {
                    // Writes false to pref_dark with commit, and returning true lets the
                    // preference accept the new value o. The new MainActivity starts with
                    // CLEAR_TOP, CLEAR_TASK and NEW_TASK, which removes the old task's activities,
                    // and the current one is also finished explicitly.
                    setDefaults("pref_dark", false, getContext());
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getActivity().finish();
                    return true;
                }
            });



        }

        @SuppressLint({"ResourceType", "NewApi"})
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Defaults to false. The chosen style is applied to the context theme with force set
            // to false, so attributes the theme already defines are not overwritten.
            boolean checkbox = sp.getBoolean("pref_dark", false);

            if (view != null) {
                if (checkbox){

                 getContext().getTheme().applyStyle(com.brivibex.NSDL.Android.R.style.PreferenceScreen, false);
                } else {
                    getContext().getTheme().applyStyle(com.brivibex.NSDL.Android.R.style.PreferenceScreen_nl, false);

                }
            }


        }


        /**
         * Reads the key as a string and returns null when it is absent.
         */
        public static String getDefaults(String key, Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        }

        public void setDefaults(String key, boolean value, Context context) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean(key, value);
            editor.commit();
        }

        /**
         * Writes the boolean exactly as setDefaults does, synchronously through commit.
         */
        public void setDefaultsEncrypted(String key, boolean value, Context context) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean(key, value);
            editor.commit();
        }

    }

    /**
     * The other reads of pref_dark in this file default to false, but this helper returns true
     * when the key is absent.
     */
    public static boolean getDefaults(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    /**
     * commit writes synchronously and blocks the calling thread until the value is stored.
     */
    public void setDefaults(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        sticky_switch = view.findViewById(R.id.sticky_switch);

        LinearLayout ll_main_setting = view.findViewById(R.id.ll_main_setting);

        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        boolean checkbox = sp.getBoolean("pref_dark", false);


        // Only the dark case changes the background. Any exception from the color lookup is
        // swallowed, and the view is returned unchanged.
        if (checkbox) {
            try {
                ll_main_setting.setBackgroundColor(getResources().getColor(R.color.black));
            } catch (Exception e) {

            }
        }
        return view;
    }

}
