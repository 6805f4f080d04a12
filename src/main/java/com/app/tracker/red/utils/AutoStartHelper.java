package com.app.tracker.red.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Opens the maker's own "autostart" settings screen (Xiaomi, Oppo, Vivo, Huawei/Honor, Letv,
 * Asus), where the user lets the app start after a reboot. Other makers have no such screen and
 * nothing is opened.
 */
public class AutoStartHelper {
    private static AutoStartHelper instance;

    private AutoStartHelper() {
    }

    public static AutoStartHelper getInstance() {
        if (instance == null) {
            instance = new AutoStartHelper();
        }
        return instance;
    }

    public void getAutoStartPermission(Context context) {
        String[][] screens;
        switch (Build.MANUFACTURER.toLowerCase()) {
            case "xiaomi":
                screens = new String[][]{{"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"}};
                break;
            case "oppo":
                screens = new String[][]{{"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
                        {"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"}};
                break;
            case "vivo":
                screens = new String[][]{{"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
                        {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"}};
                break;
            case "huawei":
            case "honor":
                screens = new String[][]{{"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
                        {"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"}};
                break;
            case "letv":
                screens = new String[][]{{"com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"}};
                break;
            case "asus":
                screens = new String[][]{{"com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"}};
                break;
            default:
                return;
        }
        for (String[] screen : screens) {
            Intent intent = new Intent().setComponent(new ComponentName(screen[0], screen[1]))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                // Not this model's screen; try the next one.
            }
        }
    }
}
