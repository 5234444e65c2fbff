package com.drataro.sportaccelerator;

import android.os.Environment;

import java.io.File;

public class TargetPaths {
    /* --------------- 支持模块的应用配置文件存放目录 --------------- */
    /**
     * 支持的目标应用包名
     */
    public static final String[] targetPackages = {
            //支付宝包名
            "com.eg.android.AlipayGphone",
            //QQ 包名
            "com.tencent.mobileqq",
            //微信包名
            "com.tencent.mm",
            //三星运动健康
            "com.sec.android.app.shealth",
            //华为运动健康
            "com.huawei.health",
            //小米运动
            "com.xiaomi.joyose"
    };

    /**
     * 获取存储应用数据的根目录
     */
    public static final String dataDirectory = Environment.getDataDirectory().getPath();
    /**
     * 支付宝步数preference路径
     */
    public static final String alipayStepPrefsPath = dataDirectory + "/data/com.eg.android.AlipayGphone/shared_prefs/NewPedoMeter.xml";
    /**
     * 微信步数存放路径
     */
    public static final String wechatStepCfgPath = dataDirectory + "/data/com.tencent.mm/MicroMsg/stepcounter.cfg";
    public static final String wechatPushStepCfgPath = dataDirectory + "/data/com.tencent.mm/MicroMsg/PUSH_stepcounter.cfg";
    /**
     * QQ步数存放路径
     */
    public static final String qqStepInfoPath = dataDirectory + "/data/com.tencent.mobileqq/files/step.info";
    public static final String qqStepSignInfoPath = dataDirectory + "/data/com.tencent.mobileqq/files/stepSign.info";
    /**
     * 本应用preference路径
     */
    public static final String ownPrefsPath = dataDirectory + "/data/com.drataro.sportaccelerator/shared_prefs/com.drataro.sportaccelerator_preferences.xml";
    public static final File ownPrefsFile = new File(ownPrefsPath);
    /**
     * 华为步数存放路径
     */
    public static final String huaweiPrefsDirPath = dataDirectory + "/data/com.huawei.health/shared_prefs/";
    public static final File huaweiPrefsDir = new File(huaweiPrefsDirPath);
    /**
     * 小米步数存放路径
     */
    public static final String xiaomiStepsDbPath = dataDirectory + "/data/com.xiaomi.joyose/databases/Steps.db";
}
