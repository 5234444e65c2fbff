package com.drataro.sportaccelerator;

import android.util.Log;

import de.robv.android.xposed.XC_MethodHook;

class WalkStepHook extends XC_MethodHook {
    final SportHook hook;
    final int factor;

    WalkStepHook(SportHook hook, int factor) {
        this.hook = hook;
        this.factor = factor;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        int walkStep = (Integer) param.args[0];
        param.args[0] = factor * walkStep;
        Log.d("SportHook", "setWalkStep arg:" + walkStep);
    }
}
