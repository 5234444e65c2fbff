package com.drataro.sportaccelerator;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.alipay.mobile.healthcommon.sdk.XiaomiPedometer;
import com.drataro.sportaccelerator.ui.MainActivity;
import com.huawei.health.data.StepData;

import de.robv.android.xposed.XposedBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * Loads the module, as the Xposed framework does, into one app and acts as that app:
 * mvn -q test -Dtest=StartModule -Dapp=PACKAGE [-Dfactor=N] [-Dinput=A,B,C]
 * com.xiaomi.joyose: input = begin,end (ms) of a step row; com.huawei.health: input = total,walk,calories;
 * com.eg.android.AlipayGphone: input = steps,begin,end; com.drataro.sportaccelerator: no input.
 */
@RunWith(RobolectricTestRunner.class)
public class StartModule {
    @Test
    public void start() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        String target = System.getProperty("app", "com.xiaomi.joyose");
        String[] input = System.getProperty("input", "0,60000").split(",");
        ShadowLog.stream = System.out;
        DeviceData.link(app);
        if (System.getProperty("factor") != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("joyose_factor", System.getProperty("factor"))
                    .putString("huawei_factor", System.getProperty("factor")).commit();
        }
        XposedBridge.loadModule(app.getAssets().open("xposed_init"), target, getClass().getClassLoader());
        switch (target) {
            case "com.xiaomi.joyose":
                ContentValues row = new ContentValues();
                row.put("_begin_time", Long.parseLong(input[0]));
                row.put("_end_time", Long.parseLong(input[1]));
                XposedBridge.invokeHooked(ContentResolver.class.getMethod("insert", Uri.class, ContentValues.class),
                        app.getContentResolver(), Uri.parse("content://com.xiaomi.joyose/steps"), row);
                System.out.println("stored row: " + row);
                break;
            case "com.huawei.health":
                StepData data = new StepData();
                XposedBridge.invokeHooked(StepData.class.getMethod("setTotalStep", int.class), data, Integer.parseInt(input[0]));
                XposedBridge.invokeHooked(StepData.class.getMethod("setWalkStep", int.class), data, Integer.parseInt(input[1]));
                XposedBridge.invokeHooked(StepData.class.getMethod("setCalories", float.class), data, Float.parseFloat(input[2]));
                System.out.println("stored: total " + data.getTotalStep() + ", walk " + data.getWalkStep() + ", calories " + data.getCalories());
                break;
            case "com.eg.android.AlipayGphone":
                XiaomiPedometer pedometer = new XiaomiPedometer(Integer.parseInt(input[0]));
                System.out.println("steps: " + XposedBridge.invokeHooked(XiaomiPedometer.class.getMethod("b"), pedometer));
                System.out.println("range: " + Arrays.toString((long[]) XposedBridge.invokeHooked(
                        XiaomiPedometer.class.getMethod("a", long.class, long.class), pedometer, Long.parseLong(input[1]), Long.parseLong(input[2]))));
                break;
            default:
                System.out.println("isModuleWork: " + XposedBridge.invokeHooked(MainActivity.class.getDeclaredMethod("isModuleWork"), new MainActivity()));
                break;
        }
    }
}
