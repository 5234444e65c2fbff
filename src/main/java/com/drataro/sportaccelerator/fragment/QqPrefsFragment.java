package com.drataro.sportaccelerator.fragment;

import com.drataro.sportaccelerator.R;

public class QqPrefsFragment extends BasePreferenceFragment {
    @Override
    protected int getPreferenceResource() {
        return R.xml.config_qq;
    }
}
