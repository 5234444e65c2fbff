package com.drataro.sportaccelerator;

import android.content.ContentValues;
import android.util.Log;

import de.robv.android.xposed.XC_MethodHook;

class StepsInsertHook extends XC_MethodHook {
    final SportHook hook;
    final int factor;

    StepsInsertHook(SportHook hook, int factor) {
        super();
        this.hook = hook;
        this.factor = factor;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
        super.afterHookedMethod(param);
        Log.d("SportHook", "afterHookedMethod insert:" + ((ContentValues) param.args[1]).toString());
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
        super.beforeHookedMethod(param);
        ContentValues contentValues = (ContentValues) param.args[1];
        Log.d("SportHook", "beforeHookedMethod insert:" + contentValues.toString());
        long end = contentValues.getAsLong("_end_time");
        long begin = contentValues.getAsLong("_begin_time");
        // steps = elapsed seconds times the factor
        int steps = (int) ((end - begin) / 1000 * factor);
        contentValues.put("_steps", steps);
    }
}
