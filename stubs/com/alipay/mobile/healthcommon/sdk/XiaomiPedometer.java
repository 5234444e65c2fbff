// Stand-in for Alipay's pedometer class (the app can't run here), with the two methods that
// PedometerHook hooks: the step count, and the steps of a time range.
package com.alipay.mobile.healthcommon.sdk;

public class XiaomiPedometer {
    private final int steps;

    public XiaomiPedometer(int steps) {
        this.steps = steps;
    }

    public int b() {
        return steps;
    }

    /** The range and the steps counted in it. */
    public long[] a(long begin, long end) {
        return new long[]{begin, end, steps};
    }
}
