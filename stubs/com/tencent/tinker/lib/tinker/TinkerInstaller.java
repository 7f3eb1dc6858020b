/*
 * Stand-in for Tinker's patch installer (the hot-fix SDK is not served): it takes a downloaded
 * patch and keeps it as files/tinker/patch.apk, the patch for the next start. It applies nothing.
 */
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TinkerInstaller {

    /**
     * Copies synchronously; Tinker hands the patch to a separate patch service.
     */
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        File target = new File(context.getFilesDir(), "tinker/patch.apk");
        target.getParentFile().mkdirs();
        try {
            Files.copy(new File(patchLocation).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
