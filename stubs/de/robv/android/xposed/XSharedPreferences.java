// Stand-in for the Xposed framework's XSharedPreferences: reads another app's settings file, read-only.
package de.robv.android.xposed;

import android.util.Log;

import com.android.internal.util.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public final class XSharedPreferences {
    private Map<String, ?> map = Collections.emptyMap();

    public XSharedPreferences(File file) {
        try (InputStream in = new FileInputStream(file)) {
            map = XmlUtils.readMapXml(in);
        } catch (Exception e) {
            Log.w("XSharedPreferences", "cannot read " + file + ": " + e);
        }
    }

    public String getString(String key, String defValue) {
        Object value = map.get(key);
        // A stored value of another type gives defValue in this stub, where the Xposed class
        // throws ClassCastException.
        return value instanceof String ? (String) value : defValue;
    }
}
