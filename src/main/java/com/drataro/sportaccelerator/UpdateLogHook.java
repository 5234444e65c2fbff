package com.drataro.sportaccelerator;

import android.content.ContentValues;
import android.util.Log;

import de.robv.android.xposed.XC_MethodHook;

class UpdateLogHook extends XC_MethodHook {
    final SportHook hook;

    UpdateLogHook(SportHook hook) {
        super();
        this.hook = hook;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
        super.afterHookedMethod(param);
        Log.d("SportHook", "update:" + ((ContentValues) param.args[1]).toString());

    }
}
