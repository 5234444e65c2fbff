package com.drataro.sportaccelerator;

import android.util.Log;

import de.robv.android.xposed.XC_MethodHook;

import java.util.Arrays;

/**
 * 记录步数结果
 */
class StepResultHook extends XC_MethodHook {
    final PedometerHook owner;

    StepResultHook(PedometerHook owner) {
        this.owner = owner;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
        super.afterHookedMethod(param);
        long[] result = (long[]) param.getResult();
        Log.d("HookStep", "result:" + Arrays.toString(result));
    }
}
