package com.drataro.sportaccelerator;

import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Method;

public class PedometerHook {
    private Method findIntMethod(Class cls) {
        Method[] methods = cls.getDeclaredMethods();
        for (Method method : methods) {
            if (method.getReturnType() == int.class) {
                return method;
            }
        }
        return null;
    }


    public void hookPedometer(ClassLoader classLoader) {
        try {
            Class<?> cls = classLoader.loadClass("com.alipay.mobile.healthcommon.sdk.XiaomiPedometer");
            Method method = findIntMethod(cls);
            if (method == null) {
                return;
            }
            XposedBridge.hookMethod(method, new ReturnIntHook(this));
            Method stepResultMethod = cls.getDeclaredMethod("a", Long.TYPE, Long.TYPE);
            XposedBridge.hookMethod(stepResultMethod, new StepResultHook(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
