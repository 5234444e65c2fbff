package com.drataro.sportaccelerator.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import com.drataro.sportaccelerator.R;
import com.drataro.sportaccelerator.StepUtils;
import com.drataro.sportaccelerator.TargetPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SettingsFragment extends BasePreferenceFragment {
    /**
     * xposed installer应用数据存放路径
     */
    public static final String xposedInstallerDataDir;
    /**
     * xposed日志路径
     */
    public static final String xposedErrorLogPath;
    public static final String xposedOldErrorLogPath;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            xposedInstallerDataDir = "/data/user_de/0/de.robv.android.xposed.installer/";
        } else {
            xposedInstallerDataDir = "/data/data/de.robv.android.xposed.installer/";
        }
        xposedErrorLogPath = xposedInstallerDataDir + "log/error.log";
        xposedOldErrorLogPath = xposedInstallerDataDir + "log/error.log.old";
    }

    private boolean logAccessible = true;
    private File logFile;
    private ProgressDialog progressDialog;

    @Override
    protected int getPreferenceResource() {
        return R.xml.setting_preference;
    }

    @Override
    protected void initPreferences() {
        super.initPreferences();
        findPreference("sp_key_current_version").setSummary("1.6.2(20200112)");
        preferences.edit().putBoolean("sp_key_sensor_log", false).apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回时若日志无法读取则提示
        if (!logAccessible) {
            if (logFile != null) {
                showMessageDialog(R.string.tip, getString(R.string.read_log_error, logFile.getAbsolutePath()), null);
            }
        }
    }

    private void showConfirmDialog(int title, int message, DialogInterface.OnClickListener dialogInterface, DialogInterface.OnClickListener cancelDialogInterface) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(title))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, dialogInterface)
                .setNegativeButton(android.R.string.cancel, cancelDialogInterface)
                .create()
                .show();
    }

    @SuppressLint("SetWorldReadable")
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String key = preference.getKey();
        Log.d("SettingFragment", key);
        switch (key) {
            case "sp_key_join_qq_group":
                showConfirmDialog(R.string.join_qq_group, R.string.to_qq, this::onJoinQqGroupClicked, null);
                break;
            case "sp_key_donate":
                showDonateDialog();
                break;
            case "sp_key_feedback":
                showConfirmDialog(R.string.feedback, R.string.msg_feedback, this::onFeedbackClicked, null);
                break;
            case "sp_key_cool_market":
                showMessageDialog(R.string.marker, getString(R.string.msg_market), this::onMarketClicked);
                break;
            case "sp_key_set_permission":
                showConfirmDialog(R.string.save_config, R.string.confirm_set_permission, this::onSetPermissionClicked, null);
                break;
            case "dark_theme":
                // 延迟后重建界面
                new Handler().postDelayed(this::recreateActivity, 300);
                break;
            default:
                break;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    private void recreateActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.recreate();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        if ("hide_icon".equals(key)) {
            boolean hideIcon = sharedPreferences.getBoolean(key, false);
            PackageManager packageManager = getActivity().getPackageManager();
            packageManager.setComponentEnabledSetting(
                    new ComponentName(getActivity(), "com.drataro.sportaccelerator.Launcher"),
                    hideIcon ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * 加群
     */
    private void onJoinQqGroupClicked(DialogInterface dialogInterface, int which) {
        openQqGroup();
    }

    private void onSetPermissionClicked(DialogInterface dialogInterface, int which) {
        Toast toast;
        //设置全局可读
        if (TargetPaths.ownPrefsFile.setReadable(true, false) || StepUtils.setFilePermissions(TargetPaths.ownPrefsPath)) {
            toast = Toast.makeText(getActivity(), R.string.save_success, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    private void onFeedbackClicked(DialogInterface dialogInterface, int which) {
        sendFeedback();
    }

    private void onAliPayClicked(DialogInterface dialogInterface, int which) {
        openAlipayDonate();
    }

    /**
     * 捐赠给开发者
     */
    private void showDonateDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.donate)
                .setMessage(R.string.to_donate)
                .setPositiveButton(R.string.ali_pay, this::onAliPayClicked)
                .setNeutralButton(R.string.wechat_pay, this::onWechatPayClicked)
                .show();
    }

    private void onMarketClicked(DialogInterface dialogInterface, int which) {
        openMarket();
    }

    private void onWechatPayClicked(DialogInterface dialogInterface, int which) {
        openWechatReward();
    }

    private void sendFeedback() {
        File logPath = getActivity().getExternalFilesDir(null);
        if (logPath == null) {
            return;
        }
        // 使用和外接存储卡关联的文件路径
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在处理");
        progressDialog.show();
        try {
            // 启动分享发送的属性
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // 分享的主题,文本内容
            intent.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{"feedback@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + "应用反馈");
            intent.putExtra(Intent.EXTRA_TEXT, buildDeviceInfo());
            // 压缩xposed日志
            logFile = new File(xposedErrorLogPath);
            if (logFile.exists() && !logFile.canRead()) {
                logAccessible = false;
            }
            if (!logFile.exists() || (logFile.length() == 0)) {
                logFile = new File(xposedOldErrorLogPath);
                if (!logFile.exists() || !logFile.canRead()) {
                    logAccessible = false;
                }
            }
            String type;
            if (logAccessible) {
                // format 文件命名
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmm", Locale.getDefault());
                File file = new File(logPath, "xpLog-" + formatter.format(new Date()) + ".zip");
                if (file.exists()){
                    file.delete();
                }
                try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(file))) {
                    zipOutputStream.putNextEntry(new ZipEntry(formatter.format(new Date()) + logFile.getName()));
                    copyFile(zipOutputStream, logFile);
                    zipOutputStream.closeEntry();
                }
                Uri uri = Uri.fromFile(file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                type = "application/octet-stream";
            } else {
                type = "text/plain";
            }
            intent.setType(type);
            startActivityForResult(Intent.createChooser(intent, "选择邮件"), 100);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("SettingFragment", "feedBack:compress error");
            dismissProgress();
        }
        dismissProgress();
    }

    private String buildDeviceInfo() {
        return new StringBuffer(64)
                .append("应用版本:").append("1.6.2(20200112)").append('\n')
                .append("手机型号:").append(Build.BRAND).append('_').append(Build.MODEL).append('\n')
                .append("安卓版本:").append(Build.VERSION.RELEASE).append('\n')
                .append("请在下方描述你的问题或写下你的建议:").append('\n')
                .append("----------------------------------").append('\n')
                .toString();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static void copyFile(OutputStream out, File file) throws IOException {
        byte[] buffer = new byte[2048];
        int read;
        try (InputStream input = new FileInputStream(file)) {
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
    }

    private void openAlipayDonate() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=https://qr.alipay.com/YOUR_ALIPAY_QR_CODE?_s=web-other"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://qr.alipay.com/YOUR_ALIPAY_QR_CODE"));
            startActivity(intent);
        }
    }

    private void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.drataro.sportaccelerator"));
        intent.setPackage("com.coolapk.market");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.coolapk.com/apk/com.drataro.sportaccelerator"));
            startActivity(intent);
        }
    }

    private void openWechatReward() {
        Intent intent = new Intent();
        intent.setClassName("com.tencent.mm", "com.tencent.mm.plugin.collect.reward.ui.QrRewardSelectMoneyUI");
        intent.putExtra("key_qrcode_url", "m0o_*8JZ('Csoi5JZkoRE1");
        intent.putExtra("key_channel", 12);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.not_support_wechat, Toast.LENGTH_SHORT).show();
            Log.d("SettingFragment", "e:" + e);
        }
    }

    private void openQqGroup() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqapi://card/show_pslcard?src_type=internal&uin=YOUR_QQ_GROUP_NUMBER&card_type=group"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            //没有安装QQ客户端
            Toast.makeText(getActivity(), "没有安装QQ客户端", Toast.LENGTH_SHORT).show();
        }
    }
}
