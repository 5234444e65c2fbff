package com.drataro.sportaccelerator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.alipay.mobile.healthcommon.sdk.XiaomiPedometer;
import com.drataro.sportaccelerator.steps.StepRecord;
import com.drataro.sportaccelerator.ui.MainActivity;
import com.huawei.health.data.StepData;

import de.robv.android.xposed.XposedBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class SportHookTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The framework loads the module named in assets/xposed_init into the app. */
    private void load(String packageName) throws Exception {
        XposedBridge.loadModule(app.getAssets().open("xposed_init"), packageName, getClass().getClassLoader());
    }

    private void setFactor(String key, String value) throws Exception {
        DeviceData.link(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    private boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }

    private int insertJoyoseRow() throws Throwable {
        ContentResolver resolver = app.getContentResolver();
        ContentValues row = new ContentValues();
        row.put("_begin_time", 1_000L);
        row.put("_end_time", 121_000L);
        Uri steps = Uri.parse("content://com.xiaomi.joyose/steps");
        XposedBridge.invokeHooked(ContentResolver.class.getMethod("insert", Uri.class, ContentValues.class), resolver, steps, row);
        return shadowOf(resolver).getInsertStatements().get(0).getContentValues().getAsInteger("_steps");
    }

    @Test
    public void joyoseRowGetsElapsedSecondsTimesFactor() throws Throwable {
        setFactor("joyose_factor", "3");
        load("com.xiaomi.joyose");
        assertEquals(360, insertJoyoseRow());

        ContentValues update = new ContentValues();
        update.put("_steps", 5);
        XposedBridge.invokeHooked(ContentResolver.class.getMethod("update", Uri.class, ContentValues.class, String.class, String[].class),
                app.getContentResolver(), Uri.parse("content://com.xiaomi.joyose/steps"), update, null, null);
        assertTrue(logged("update:_steps=5"));
    }

    @Test
    public void missingFactorKeepsStepsAsTheyAre() throws Throwable {
        setFactor("huawei_factor", "2");
        load("com.xiaomi.joyose");
        assertEquals(120, insertJoyoseRow());
    }

    @Test
    public void huaweiSettersStoreMultipliedValues() throws Throwable {
        setFactor("huawei_factor", "2");
        load("com.huawei.health");
        StepData data = new StepData();
        XposedBridge.invokeHooked(StepData.class.getMethod("setTotalStep", int.class), data, 1000);
        XposedBridge.invokeHooked(StepData.class.getMethod("setWalkStep", int.class), data, 800);
        XposedBridge.invokeHooked(StepData.class.getMethod("setCalories", float.class), data, 1.5f);
        assertEquals(2000, data.getTotalStep());
        assertEquals(1600, data.getWalkStep());
        assertEquals(3.0f, data.getCalories(), 0);
    }

    @Test
    public void alipayPedometerCallsAreLogged() throws Throwable {
        load("com.eg.android.AlipayGphone");
        XiaomiPedometer pedometer = new XiaomiPedometer(4321);
        assertEquals(4321, XposedBridge.invokeHooked(XiaomiPedometer.class.getMethod("b"), pedometer));
        XposedBridge.invokeHooked(XiaomiPedometer.class.getMethod("a", long.class, long.class), pedometer, 10L, 20L);
        assertTrue(logged("result:4321"));
        assertTrue(logged("result:[10, 20, 4321]"));
    }

    @Test
    public void moduleAppSeesModuleWorking() throws Throwable {
        Method isModuleWork = MainActivity.class.getDeclaredMethod("isModuleWork");
        load("com.xiaomi.joyose");
        assertEquals(false, XposedBridge.invokeHooked(isModuleWork, new MainActivity()));
        load("com.drataro.sportaccelerator");
        assertEquals(true, XposedBridge.invokeHooked(isModuleWork, new MainActivity()));
    }

    @Test
    public void stepRecordIsOneElementJsonArray() {
        StepRecord record = new StepRecord();
        record.setSteps(500);
        record.setTime(1000L);
        record.setSensorEventTime(2000L);
        assertEquals("[{\"biz\":\"alipay\", \"steps\":500, \"time\":1000, \"sensorEventTime\":2000}]", record.toJson());
    }
}
