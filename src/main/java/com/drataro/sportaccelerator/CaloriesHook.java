package com.drataro.sportaccelerator;

import android.util.Log;

import de.robv.android.xposed.XC_MethodHook;

class CaloriesHook extends XC_MethodHook {
    final SportHook hook;
    final int factor;

    CaloriesHook(SportHook hook, int factor) {
        super();
        this.hook = hook;
        this.factor = factor;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        float calories = (Float) param.args[0];
        param.args[0] = factor * calories;
        Log.d("SportHook", "setCalories args:" + calories);

    }
}
