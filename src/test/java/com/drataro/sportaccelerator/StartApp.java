package com.drataro.sportaccelerator;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drataro.sportaccelerator.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the module app as the launcher does: mvn -q test -Dtest=StartApp
 * Prints the texts on screen, dialogs included, and writes each window to target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static void printTexts(View view) {
        if (view.getGlobalVisibleRect(new Rect()) && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            windows.add(dialog.getWindow().getDecorView());
        }
        for (int i = 0; i < windows.size(); i++) {
            View window = windows.get(i);
            System.out.println("--- window " + i);
            printTexts(window);
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start-" + i + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
