package com.drataro.sportaccelerator.fragment;

import android.preference.Preference;

import com.drataro.sportaccelerator.R;

public class HuaweiHealthConfigFragment extends BasePreferenceFragment {
    @Override
    protected int getXmlResId() {
        return R.xml.config_huawei_health;
    }

    @Override
    protected void handlePreference(Preference preference) {
        super.handlePreference(preference);
        String key = preference.getKey();
        if ("stop_health_service".equals(key)) {
            forceStopPackage("com.huawei.hwid");
        }
    }
}
