// Stand-in for Huawei Health's step data class (the app can't run here). The module's code names no
// class: this name is assumed, and kept in SportHook.HUAWEI_STEP_DATA_CLASS.
package com.huawei.health.data;

public class StepData {
    private int totalStep;
    private int walkStep;
    private float calories;

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void setWalkStep(int walkStep) {
        this.walkStep = walkStep;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public int getWalkStep() {
        return walkStep;
    }

    public float getCalories() {
        return calories;
    }
}
