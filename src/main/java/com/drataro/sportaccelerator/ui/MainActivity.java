package com.drataro.sportaccelerator.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drataro.sportaccelerator.R;
import com.drataro.sportaccelerator.TargetPaths;
import com.drataro.sportaccelerator.fragment.AppListFragment;
import com.drataro.sportaccelerator.fragment.SettingsFragment;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private View tabContainer;
    private TextView divider;
    private TextView appListTab;
    private TextView settingsTab;
    private int halfWidth;

    private static void showSettingsTab(ViewPager vp, View v) {
        vp.setCurrentItem(1);
    }

    private boolean showRecheckDialog() {
        final SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        String lastVersion = preferences.getString("current_version", "");
        if (!"1.6.2".equals(lastVersion)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.tip_recheck).setMessage(R.string.msg_recheck);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.to_xposed, (dialog, which) -> onRecheckConfirmed(preferences, dialog, which))
                    .setNegativeButton(R.string.next_time, null)
                    .show();
            return true;
        }
        return false;
    }

    private void onRecheckConfirmed(SharedPreferences preferences, DialogInterface dialog, int which) {
        preferences.edit().putString("current_version", "1.6.2").apply();
        openXposedInstaller();
    }

    private void openXposedInstaller() {
        Intent intent = new Intent();
        intent.setClassName("de.robv.android.xposed.installer", "de.robv.android.xposed.installer.WelcomeActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragment", 1);
        try {
            startActivity(intent);
        } catch (Exception e) {
            if (!openEdxpManager()) {
                e.printStackTrace();
                // No Xposed manager could be opened: fall back to this app's details page
                Toast.makeText(this, "您可能未正确安装XposedInstaller,本模块将不能正常工作", Toast.LENGTH_LONG).show();
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", "com.drataro.sportaccelerator", null));
                try {
                    startActivity(i);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(this, "跳转发生错误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private boolean openEdxpManager() {
        Intent intent = new Intent();
        intent.setClassName("com.solohsu.android.edxp.manager", "de.robv.android.xposed.installer.WelcomeActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragment", 1);
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void showAppListTab(ViewPager vp, View v) {
        vp.setCurrentItem(0);
    }

    private boolean isModuleWork() {
        Log.d("MainActivity", "isModuleWork");
        return false;
    }

    private void onOpenXposedClicked(DialogInterface dialog, int which) {
        openXposedInstaller();
    }

    @Override
    protected int getThemeResId(boolean darkTheme) {
        return darkTheme ? R.style.AppTheme_NoActionBar_Dark : R.style.AppTheme_NoActionBar_Light;
    }


    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position == 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) divider.getLayoutParams();
        params.leftMargin = (int) (positionOffset * halfWidth);
        divider.requestLayout();
        if (position == 1 && positionOffsetPixels == 0) {
            params.leftMargin = halfWidth;
            divider.requestLayout();
        }
    }

    private void updateTabSelection(boolean selectSettingsTab) {
        appListTab.setSelected(!selectSettingsTab);
        settingsTab.setSelected(selectSettingsTab);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabContainer = findViewById(R.id.ll_tab_container);
        tabContainer.setBackgroundColor(getResources().getColor(darkTheme ? R.color.dark : R.color.colorPrimary));

        divider = findViewById(R.id.divider);
        divider.setBackgroundColor(getResources().getColor(darkTheme ? R.color.colorAccentDark : R.color.white));
        appListTab = findViewById(R.id.tv_applist);
        appListTab.setSelected(true);
        settingsTab = findViewById(R.id.tv_setting);
        ViewPager vp = findViewById(R.id.vp_content);
        halfWidth = getResources().getDisplayMetrics().widthPixels / 2;
        Log.d("MainActivity", "mWidth:" + halfWidth);
        divider.getLayoutParams().width = halfWidth;

        String[] tabTitles = getResources().getStringArray(R.array.adapt_title);
        PreferenceFragment[] fragments = new PreferenceFragment[]{new AppListFragment(), new SettingsFragment()};
        vp.setAdapter(new TabPagerAdapter(getFragmentManager(), tabTitles, fragments));
        vp.setOnPageChangeListener(this);

        appListTab.setOnClickListener(v -> showAppListTab(vp, v));
        settingsTab.setOnClickListener(v -> showSettingsTab(vp, v));

        if (showRecheckDialog()) {
            return;
        }

        if (!isModuleWork()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.module_not_enable).setMessage(R.string.module_not_work);
            builder.setPositiveButton(R.string.to_xposed, (dialog, which) -> onOpenXposedClicked(dialog, which))
                    .setNegativeButton(R.string.next_time, null)
                    .setCancelable(false).show();
        }
    }

    @SuppressLint("SetWorldReadable")
    @Override
    protected void onDestroy() {
        boolean succeed = TargetPaths.ownPrefsFile.setReadable(true, false);
        Log.d("MainActivity", "onDestroy,readable:" + succeed);
        super.onDestroy();
    }
}
