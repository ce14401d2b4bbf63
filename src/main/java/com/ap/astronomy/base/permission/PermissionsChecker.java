package com.ap.astronomy.base.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Tells the user that permissions were refused and offers the app's system settings page, where
 * they can be granted.
 */
public class PermissionsChecker {

    private final Activity mActivity;
    private final String packageName;

    public PermissionsChecker(Activity activity, String packageName) {
        this.mActivity = activity;
        this.packageName = packageName;
    }

    /**
     * "设置" opens the settings page of packageName; "取消" only closes the dialog.
     */
    public void showMissingPermissionDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，部分功能无法使用。\n请点击“设置”-“权限”，打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + packageName));
                        mActivity.startActivity(intent);
                    }
                })
                .show();
    }
}
