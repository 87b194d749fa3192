/*
 * Reports whether the package com.tencent.mm is among the apps the package manager lists as
 * installed.
 */
package com.cytarel.cytarel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class WechatUtils {
    /**
     * Whether the WeChat app (package com.tencent.mm) is installed.
     */
    public static boolean isWeixinAvailable(Context context) {
        // Flags 0 asks for no extra package details; an empty list gives false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if ("com.tencent.mm".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }
}
