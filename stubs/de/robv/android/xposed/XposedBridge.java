// Stand-in for the Xposed framework's XposedBridge, the host that loads modules into other apps.
// hookMethod is the module's call; loadModule and invokeHooked are the host's own part: loading a
// module's entry classes (assets/xposed_init) into an app, and running a hooked method as that app
// would (before callbacks, the original unless a result was set, after callbacks).
package de.robv.android.xposed;

import android.util.Log;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class XposedBridge {
    private static final String TAG = "XposedBridge";
    private static final Map<Member, List<XC_MethodHook>> hooks = new HashMap<>();

    public static void hookMethod(Member method, XC_MethodHook callback) {
        hooks.computeIfAbsent(method, m -> new ArrayList<>()).add(callback);
    }

    /** Loads the module into a freshly started app: each class named in xposed_init is told of the package. */
    public static void loadModule(InputStream xposedInit, String packageName, ClassLoader classLoader) throws Exception {
        hooks.clear();
        XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
        param.packageName = packageName;
        param.classLoader = classLoader;
        BufferedReader reader = new BufferedReader(new InputStreamReader(xposedInit));
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            Object module = Class.forName(line.trim(), true, XposedBridge.class.getClassLoader())
                    .getDeclaredConstructor().newInstance();
            if (module instanceof IXposedHookLoadPackage) {
                try {
                    ((IXposedHookLoadPackage) module).handleLoadPackage(param);
                } catch (Throwable t) {
                    Log.e(TAG, "handleLoadPackage of " + line + " failed", t);
                }
            }
        }
    }

    /** Calls a method as the app does, through the callbacks hooked on it. */
    public static Object invokeHooked(Method method, Object thisObject, Object... args) throws Throwable {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = method;
        param.thisObject = thisObject;
        param.args = args;
        List<XC_MethodHook> callbacks = hooks.getOrDefault(method, Collections.emptyList());
        for (XC_MethodHook callback : callbacks) {
            try {
                callback.beforeHookedMethod(param);
            } catch (Throwable t) {
                Log.e(TAG, "before " + method + " failed", t);
            }
        }
        if (!param.returnEarly) {
            method.setAccessible(true);
            try {
                param.setResult(method.invoke(thisObject, param.args));
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        for (XC_MethodHook callback : callbacks) {
            try {
                callback.afterHookedMethod(param);
            } catch (Throwable t) {
                Log.e(TAG, "after " + method + " failed", t);
            }
        }
        return param.getResult();
    }
}
