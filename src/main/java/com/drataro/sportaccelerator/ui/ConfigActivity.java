package com.drataro.sportaccelerator.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drataro.sportaccelerator.R;
import com.drataro.sportaccelerator.fragment.AlipayConfigFragment;
import com.drataro.sportaccelerator.fragment.BasePreferenceFragment;
import com.drataro.sportaccelerator.fragment.HuaweiHealthConfigFragment;
import com.drataro.sportaccelerator.fragment.JoyoseConfigFragment;
import com.drataro.sportaccelerator.fragment.QqPrefsFragment;
import com.drataro.sportaccelerator.fragment.SHealthPrefsFragment;
import com.drataro.sportaccelerator.fragment.WechatConfigFragment;

public class ConfigActivity extends BaseActivity {

    private boolean hasMenuTip;
    private BasePreferenceFragment currentFragment;

    public static void launch(Context context, String which) {
        Intent intent = new Intent(context, ConfigActivity.class);
        intent.putExtra("arg", which);
        context.startActivity(intent);
    }

    @Override
    protected int getThemeResId(boolean darkTheme) {
        return darkTheme ? R.style.AppTheme_WithActionBar_Dark : R.style.AppTheme_WithActionBar_Light;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            currentFragment.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        String which = getIntent().getStringExtra("arg");
        String name = "";
        if ("com.eg.android.AlipayGphone".equals(which)) {
            currentFragment = new AlipayConfigFragment();
            name = getString(R.string.alipay);
            hasMenuTip = true;
        } else if ("com.tencent.mobileqq".equals(which)) {
            currentFragment = new QqPrefsFragment();
            name = getString(R.string.qq);
        } else if ("com.tencent.mm".equals(which)) {
            currentFragment = new WechatConfigFragment();
            name = getString(R.string.wechat);
        } else if ("com.sec.android.app.shealth".equals(which)) {
            currentFragment = new SHealthPrefsFragment();
            name = getString(R.string.s_health);
        } else if ("com.huawei.health".equals(which)) {
            currentFragment = new HuaweiHealthConfigFragment();
            name = getString(R.string.huawei_health);
        } else if ("com.xiaomi.joyose".equals(which)) {
            currentFragment = new JoyoseConfigFragment();
            name = getString(R.string.joyose);
        }
        setTitle(name);
        if (currentFragment != null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, currentFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasMenuTip) {
            getMenuInflater().inflate(R.menu.menu_tip, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_tip:
                if (currentFragment != null) {
                    currentFragment.showTip();
                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
