// Stand-in for the Xposed framework's XC_LoadPackage: what a module is told of the app being loaded.
package de.robv.android.xposed.callbacks;

public abstract class XC_LoadPackage {
    public static class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;
    }
}
