package com.drataro.sportaccelerator.fragment;

import com.drataro.sportaccelerator.R;

public class SHealthPrefsFragment extends BasePreferenceFragment {
    @Override
    protected int getPreferenceResource() {
        return R.xml.config_shealth;
    }
}
