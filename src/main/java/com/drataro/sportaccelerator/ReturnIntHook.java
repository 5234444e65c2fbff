package com.drataro.sportaccelerator;

import android.util.Log;

import de.robv.android.xposed.XC_MethodHook;

/**
 * 记录计步器返回的步数
 */
class ReturnIntHook extends XC_MethodHook {
    final PedometerHook owner;

    ReturnIntHook(PedometerHook owner) {
        this.owner = owner;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
        super.afterHookedMethod(param);
        Log.d("HookStep", "result:" + param.getResult());
    }
}
