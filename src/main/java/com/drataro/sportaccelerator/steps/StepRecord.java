package com.drataro.sportaccelerator.steps;

/**
 * A step record, serialized as a one-element JSON array.
 */

public class StepRecord {
    private int steps;
    private long time;
    private long sensorEventTime;
    private String biz = "alipay";

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setSensorEventTime(long sensorEventTime) {
        this.sensorEventTime = sensorEventTime;
    }

    public String toJson() {
        return "[{\"biz\":\"" + biz
                + "\", \"steps\":" + steps
                + ", \"time\":" + time
                + ", \"sensorEventTime\":" + sensorEventTime + "}]";
    }
}
