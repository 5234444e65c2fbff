package com.drataro.sportaccelerator.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceFragment;

import com.drataro.sportaccelerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static ConfigActivity open(String packageName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigActivity.class).putExtra("arg", packageName);
        return Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();
    }

    @Test
    public void eachAppsScreenIsTitledAndClosedByBackAndHome() {
        String[] packages = {"com.eg.android.AlipayGphone", "com.tencent.mobileqq", "com.tencent.mm",
                "com.sec.android.app.shealth", "com.huawei.health", "com.xiaomi.joyose"};
        int[] names = {R.string.alipay, R.string.qq, R.string.wechat, R.string.s_health, R.string.huawei_health, R.string.joyose};
        for (int i = 0; i < packages.length; i++) {
            ConfigActivity screen = open(packages[i]);
            assertEquals(app.getString(names[i]), screen.getTitle().toString());
            assertTrue(screen.getFragmentManager().findFragmentById(android.R.id.content) instanceof PreferenceFragment);
            screen.onBackPressed();
            assertTrue(screen.isFinishing());

            screen = open(packages[i]);
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void alipayHelpShowsTip() {
        assertNull(shadowOf(open("com.tencent.mm")).getOptionsMenu().findItem(R.id.menu_tip));
        ConfigActivity alipay = open("com.eg.android.AlipayGphone");
        assertNotNull(shadowOf(alipay).getOptionsMenu().findItem(R.id.menu_tip));
        shadowOf(alipay).clickMenuItem(R.id.menu_tip);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.help), shadowOf(tip).getTitle());
        assertEquals(app.getString(R.string.ali_tip), shadowOf(tip).getMessage());
    }

    @Test
    public void huaweiStopHealthServiceStopsHwid() {
        PreferenceFragment screen = (PreferenceFragment) open("com.huawei.health").getFragmentManager()
                .findFragmentById(android.R.id.content);
        screen.findPreference("stop_health_service").performClick(screen.getPreferenceScreen());
        assertEquals("com.huawei.hwid", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }
}
