package com.drataro.sportaccelerator;

public class StepUtils {
    /**
     * 通过root权限将文件设为全局可读
     */
    public static boolean setFilePermissions(String path) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", "chmod 664 " + path});
            return process.waitFor() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
