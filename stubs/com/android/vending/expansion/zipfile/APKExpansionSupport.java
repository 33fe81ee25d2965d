/*
 * Stand-in for Google's APK expansion zip library (com.android.vending.expansion.zipfile), which
 * no registry serves: a small working replacement with the members that the engine calls.
 */
package com.android.vending.expansion.zipfile;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class APKExpansionSupport {
    /**
     * The app's expansion zip: main.<mainVersion>.<package>.obb and
     * patch.<patchVersion>.<package>.obb in the obb folder, those that exist, a patch's entry
     * winning over main's. Null when neither exists.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context context, int mainVersion, int patchVersion)
            throws IOException {
        File obbDir = context.getObbDir();
        String packageName = context.getPackageName();
        File main = new File(obbDir, "main." + mainVersion + "." + packageName + ".obb");
        File patch = new File(obbDir, "patch." + patchVersion + "." + packageName + ".obb");
        if (!main.isFile() && !patch.isFile()) {
            return null;
        }
        ZipResourceFile zip = new ZipResourceFile();
        if (main.isFile()) {
            zip.addZipFile(main);
        }
        if (patch.isFile()) {
            zip.addZipFile(patch);
        }
        return zip;
    }
}
