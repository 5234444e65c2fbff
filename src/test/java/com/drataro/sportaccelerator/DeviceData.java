package com.drataro.sportaccelerator;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/** Links the device's /data/data/<this app> (ANDROID_DATA) to the app's data folder under Robolectric. */
public class DeviceData {
    public static File link(Context context) throws Exception {
        Path link = TargetPaths.ownPrefsFile.getParentFile().getParentFile().toPath();
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, context.getDataDir().toPath());
        return TargetPaths.ownPrefsFile;
    }
}
