package com.drataro.sportaccelerator.fragment;

import com.drataro.sportaccelerator.R;

public class AlipayConfigFragment extends BasePreferenceFragment {
    @Override
    protected int getXmlResId() {
        return R.xml.config_alipay;
    }

    @Override
    public void showTip() {
        super.showTip();
        showTipDialog(R.string.help, getString(R.string.ali_tip), null);
    }
}
