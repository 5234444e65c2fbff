// Stand-in for the Xposed framework's XC_MethodHook (the framework is a host program that is not
// served here): the callbacks that a hook overrides, and the parameter that they get.
package de.robv.android.xposed;

import java.lang.reflect.Member;

public abstract class XC_MethodHook {
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    public static class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
        private Object result;
        boolean returnEarly;

        public Object getResult() {
            return result;
        }

        /** Set before the method, the result skips it. */
        public void setResult(Object result) {
            this.result = result;
            this.returnEarly = true;
        }
    }
}
