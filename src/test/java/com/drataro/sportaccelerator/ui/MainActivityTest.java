package com.drataro.sportaccelerator.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.drataro.sportaccelerator.DeviceData;
import com.drataro.sportaccelerator.R;
import com.drataro.sportaccelerator.fragment.AppListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the main screen as the launcher does, after this version's first start unless firstStart. */
    public static ActivityController<MainActivity> start(boolean firstStart) {
        if (!firstStart) {
            RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                    .edit().putString("current_version", "1.6.2").commit();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** Lets an app of packageName handle the intent. */
    static void addHandler(Intent intent, String packageName) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = packageName;
        handler.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    static AlertDialog clickDialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void tabsAndSwipeSelectPages() {
        MainActivity activity = start(false).get();
        ViewPager pager = activity.findViewById(R.id.vp_content);
        TextView appList = activity.findViewById(R.id.tv_applist);
        TextView settings = activity.findViewById(R.id.tv_setting);
        assertTrue(appList.isSelected());
        int unselectedColor = settings.getCurrentTextColor();

        settings.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(settings.isSelected());
        assertFalse(appList.isSelected());
        assertNotEquals(unselectedColor, settings.getCurrentTextColor());

        appList.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(appList.isSelected());

        activity.onPageScrolled(0, 0.5f, 100);
        TextView divider = activity.findViewById(R.id.divider);
        int halfWidth = activity.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(halfWidth / 2, ((android.view.ViewGroup.MarginLayoutParams) divider.getLayoutParams()).leftMargin);
    }

    @Test
    public void firstStartAsksToRecheckAndOpensInstaller() {
        start(true);
        AlertDialog dialog = clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.tip_recheck), shadowOf(dialog).getTitle());
        assertEquals("1.6.2", app.getSharedPreferences("config", 0).getString("current_version", null));
        assertEquals("de.robv.android.xposed.installer",
                shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void moduleNotEnabledOpensInstaller() {
        start(false);
        AlertDialog dialog = clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.module_not_enable), shadowOf(dialog).getTitle());
        assertEquals("de.robv.android.xposed.installer",
                shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void withoutInstallerOpensEdxpManagerElseDetailsPage() {
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(
                "com.solohsu.android.edxp.manager", "de.robv.android.xposed.installer.WelcomeActivity"));
        start(false);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("com.solohsu.android.edxp.manager",
                shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        shadowOf(app.getPackageManager()).removePackage("com.solohsu.android.edxp.manager");
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", "com.drataro.sportaccelerator", null));
        addHandler(details, "com.android.settings");
        start(false);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("XposedInstaller"));
    }

    @Test
    public void appListShowsInstalledSupportedAppsAndOpensTheirSettings() {
        for (String[] target : new String[][]{{"com.eg.android.AlipayGphone", "Alipay", "10.1"}, {"com.huawei.health", "Health", "11.0"}}) {
            PackageInfo info = new PackageInfo();
            info.packageName = target[0];
            info.versionName = target[2];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = target[0];
            info.applicationInfo.nonLocalizedLabel = target[1];
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        MainActivity activity = start(false).get();
        PreferenceFragment list = (PreferenceFragment) activity.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AppListFragment).findFirst().get();
        assertEquals(2, list.getPreferenceScreen().getPreferenceCount());
        Preference alipay = list.getPreferenceScreen().getPreference(0);
        assertEquals("Alipay", alipay.getTitle().toString());
        assertEquals("10.1", alipay.getSummary());
        assertEquals("Health", list.getPreferenceScreen().getPreference(1).getTitle().toString());
        assertNull(list.findPreference("com.tencent.mm"));

        alipay.performClick(list.getPreferenceScreen());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.eg.android.AlipayGphone", started.getStringExtra("arg"));
    }

    @Test
    public void leavingMainScreenLeavesSettingsWorldReadable() throws Exception {
        File prefs = DeviceData.link(app);
        ActivityController<MainActivity> main = start(false);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("joyose_factor", "2").commit();
        Files.setPosixFilePermissions(prefs.toPath(), PosixFilePermissions.fromString("rw-------"));
        main.destroy();
        assertTrue(Files.getPosixFilePermissions(prefs.toPath()).contains(PosixFilePermission.OTHERS_READ));
    }
}
