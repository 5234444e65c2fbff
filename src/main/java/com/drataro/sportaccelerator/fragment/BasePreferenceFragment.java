package com.drataro.sportaccelerator.fragment;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

/**
 * 各设置界面的基类,配置保存在本应用默认的preference文件中(全局可读,供Xposed模块读取)
 */
public abstract class BasePreferenceFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    protected SharedPreferences preferences;

    protected int getXmlResId() {
        return getPreferenceResource();
    }

    protected int getPreferenceResource() {
        return getXmlResId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_WORLD_READABLE);
        addPreferencesFromResource(getXmlResId());
        preferences = getPreferenceManager().getSharedPreferences();
        initPreferences();
    }

    protected void initPreferences() {
    }

    @Override
    public void onResume() {
        super.onResume();
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        handlePreference(preference);
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    protected void handlePreference(Preference preference) {
    }

    public void showTip() {
    }

    protected void showTipDialog(int title, String message, DialogInterface.OnClickListener listener) {
        showMessageDialog(title, message, listener);
    }

    protected void showMessageDialog(int title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    protected void forceStopPackage(String packageName) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        manager.killBackgroundProcesses(packageName);
    }

    public void handleBack() {
        getActivity().finish();
    }
}
