package com.drataro.sportaccelerator;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Xposed模块入口(assets/xposed_init),按加载的应用注册对应的hook
 */
public class SportHook implements IXposedHookLoadPackage {
    /**
     * 华为运动健康的步数数据类(假定的类名)
     */
    static final String HUAWEI_STEP_DATA_CLASS = "com.huawei.health.data.StepData";

    private static int factor(XSharedPreferences preferences, String key) {
        return Integer.parseInt(preferences.getString(key, "1"));
    }

    @Override
    public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable {
        XSharedPreferences preferences = new XSharedPreferences(TargetPaths.ownPrefsFile);
        switch (lpparam.packageName) {
            case "com.xiaomi.joyose":
                XposedBridge.hookMethod(ContentResolver.class.getMethod("insert", Uri.class, ContentValues.class),
                        new StepsInsertHook(this, factor(preferences, "joyose_factor")));
                XposedBridge.hookMethod(ContentResolver.class.getMethod("update", Uri.class, ContentValues.class, String.class, String[].class),
                        new UpdateLogHook(this));
                break;
            case "com.huawei.health":
                Class<?> stepData = lpparam.classLoader.loadClass(HUAWEI_STEP_DATA_CLASS);
                int factor = factor(preferences, "huawei_factor");
                XposedBridge.hookMethod(stepData.getMethod("setTotalStep", int.class), new TotalStepHook(this, factor));
                XposedBridge.hookMethod(stepData.getMethod("setWalkStep", int.class), new WalkStepHook(this, factor));
                XposedBridge.hookMethod(stepData.getMethod("setCalories", float.class), new CaloriesHook(this, factor));
                break;
            case "com.eg.android.AlipayGphone":
                new PedometerHook().hookPedometer(lpparam.classLoader);
                break;
            case "com.drataro.sportaccelerator":
                // 模块已被框架加载
                XposedBridge.hookMethod(lpparam.classLoader.loadClass("com.drataro.sportaccelerator.ui.MainActivity")
                        .getDeclaredMethod("isModuleWork"), new XC_MethodHook() {
                    @Override
                    protected void beforeHookedMethod(MethodHookParam param) {
                        param.setResult(true);
                    }
                });
                break;
            default:
                break;
        }
    }
}
