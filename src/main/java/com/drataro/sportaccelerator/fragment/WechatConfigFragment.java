package com.drataro.sportaccelerator.fragment;

import com.drataro.sportaccelerator.R;

public class WechatConfigFragment extends BasePreferenceFragment {
    @Override
    protected int getXmlResId() {
        return R.xml.config_wechat;
    }
}
