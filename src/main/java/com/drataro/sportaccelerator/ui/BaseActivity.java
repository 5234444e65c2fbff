package com.drataro.sportaccelerator.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.drataro.sportaccelerator.R;

public abstract class BaseActivity extends Activity {
    protected boolean darkTheme;

    protected int getThemeResId(boolean darkTheme) {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme();
    }

    private void setTheme() {
        SharedPreferences preferences = getSharedPreferences("com.drataro.sportaccelerator_preferences", MODE_WORLD_READABLE);
        darkTheme = preferences.getBoolean("dark_theme", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(darkTheme ? R.color.dark : R.color.colorPrimary));
        }
        Log.d("BaseActivity", "dark:" + darkTheme);
        setTheme(getThemeResId(darkTheme));
    }
}
