package com.drataro.sportaccelerator.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.drataro.sportaccelerator.DeviceData;
import com.drataro.sportaccelerator.R;
import com.drataro.sportaccelerator.fragment.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private MainActivity activity;
    private PreferenceFragment settings;

    @Before
    public void openSettings() {
        main = MainActivityTest.start(false);
        activity = main.get();
        settings = (PreferenceFragment) activity.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingsFragment).findFirst().get();
    }

    private void click(String key) {
        settings.findPreference(key).performClick(settings.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent choose(String key, int button) {
        click(key);
        MainActivityTest.clickDialogButton(button);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsVersion() {
        assertEquals("1.6.2(20200112)", settings.findPreference("sp_key_current_version").getSummary());
    }

    @Test
    public void qqGroupDonateAndMarketOpenTheirApps() {
        assertTrue(choose("sp_key_join_qq_group", AlertDialog.BUTTON_POSITIVE).getDataString().startsWith("mqqapi://card/show_pslcard"));
        assertTrue(choose("sp_key_donate", AlertDialog.BUTTON_POSITIVE).getDataString().startsWith("alipayqr://"));
        assertEquals("com.tencent.mm", choose("sp_key_donate", AlertDialog.BUTTON_NEUTRAL).getComponent().getPackageName());
        Intent market = choose("sp_key_cool_market", AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.drataro.sportaccelerator", market.getDataString());
        assertEquals("com.coolapk.market", market.getPackage());
    }

    @Test
    public void withoutTheirAppsFallsBackToWebOrMessage() {
        shadowOf(app).checkActivities(true);
        for (String page : new String[]{"https://qr.alipay.com/YOUR_ALIPAY_QR_CODE", "https://www.coolapk.com/apk/com.drataro.sportaccelerator"}) {
            MainActivityTest.addHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), "browser");
        }
        assertNull(choose("sp_key_join_qq_group", AlertDialog.BUTTON_POSITIVE));
        assertEquals("没有安装QQ客户端", ShadowToast.getTextOfLatestToast());
        assertEquals("https://qr.alipay.com/YOUR_ALIPAY_QR_CODE", choose("sp_key_donate", AlertDialog.BUTTON_POSITIVE).getDataString());
        assertNull(choose("sp_key_donate", AlertDialog.BUTTON_NEUTRAL));
        assertEquals(app.getString(R.string.not_support_wechat), ShadowToast.getTextOfLatestToast());
        assertEquals("https://www.coolapk.com/apk/com.drataro.sportaccelerator", choose("sp_key_cool_market", AlertDialog.BUTTON_POSITIVE).getDataString());
    }

    @Test
    public void feedbackZipsXposedLogIntoMail() throws Exception {
        File log = new File(SettingsFragment.xposedErrorLogPath);
        File created = log;
        while (!created.getParentFile().exists()) {
            created = created.getParentFile();
        }
        try {
            log.getParentFile().mkdirs();
            Files.write(log.toPath(), "E/Xposed: failed".getBytes());
            Intent chooser = choose("sp_key_feedback", AlertDialog.BUTTON_POSITIVE);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            Uri zip = mail.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(app.getExternalFilesDir(null).getPath(), new File(zip.getPath()).getParent());
            try (ZipFile zipFile = new ZipFile(zip.getPath())) {
                assertEquals("E/Xposed: failed", new String(zipFile.getInputStream(zipFile.entries().nextElement()).readAllBytes()));
            }
        } finally {
            Runtime.getRuntime().exec(new String[]{"rm", "-r", created.getPath()}).waitFor();
        }
        Intent withoutLog = choose("sp_key_feedback", AlertDialog.BUTTON_POSITIVE);
        assertEquals("text/plain", ((Intent) withoutLog.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void setPermissionMakesSettingsWorldReadable() throws Exception {
        File prefs = DeviceData.link(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("joyose_factor", "2").commit();
        Files.setPosixFilePermissions(prefs.toPath(), PosixFilePermissions.fromString("rw-------"));
        choose("sp_key_set_permission", AlertDialog.BUTTON_POSITIVE);
        assertTrue(Files.getPosixFilePermissions(prefs.toPath()).contains(PosixFilePermission.OTHERS_READ));
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

        prefs.delete();
        choose("sp_key_set_permission", AlertDialog.BUTTON_POSITIVE);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void darkThemeAppliesOnRecreate() {
        click("dark_theme");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MainActivity recreated = main.get();
        assertNotSame(activity, recreated);
        assertTrue(recreated.darkTheme);
        assertEquals(app.getColor(R.color.dark), recreated.getWindow().getStatusBarColor());
        TypedArray theme = recreated.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        assertEquals(app.getColor(R.color.dark), theme.getColor(0, 0));
    }

    @Test
    public void hideIconTogglesLauncherAlias() {
        ComponentName launcher = new ComponentName(app, "com.drataro.sportaccelerator.Launcher");
        click("hide_icon");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
        click("hide_icon");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(launcher));
    }
}
