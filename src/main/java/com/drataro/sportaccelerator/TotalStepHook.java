package com.drataro.sportaccelerator;

import android.util.Log;

import de.robv.android.xposed.XC_MethodHook;

class TotalStepHook extends XC_MethodHook {
    final SportHook hook;
    final int factor;

    TotalStepHook(SportHook hook, int factor) {
        this.hook = hook;
        this.factor = factor;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        int totalStep = (Integer) param.args[0];
        param.args[0] = factor * totalStep;
        Log.d("SportHook", "setTotalStep args:" + totalStep);
    }
}
