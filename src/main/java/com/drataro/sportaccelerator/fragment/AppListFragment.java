package com.drataro.sportaccelerator.fragment;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.drataro.sportaccelerator.TargetPaths;
import com.drataro.sportaccelerator.ui.ConfigActivity;

public class AppListFragment extends PreferenceFragment {

    private PackageInfo findPackageInfo(PackageManager pm, String packageName) {
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(activity);
        PackageManager pm = activity.getPackageManager();
        for (String packageName : TargetPaths.targetPackages) {
            PackageInfo pi = findPackageInfo(pm, packageName);
            if (pi == null) {
                // Target app is not installed
                continue;
            }
            ApplicationInfo app = pi.applicationInfo;
            Preference preference = new Preference(activity);
            preference.setTitle(app.loadLabel(pm));
            preference.setSummary(pi.versionName);
            preference.setIcon(app.loadIcon(pm));
            preference.setKey(packageName);
            screen.addPreference(preference);
        }

        setPreferenceScreen(screen);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        ConfigActivity.launch(getActivity(), preference.getKey());
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
