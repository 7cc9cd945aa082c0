package com.dranonor.mame4droid;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files bundled under assets/ to storage, e.g. the bundled ROMs (assets/game) to the install
 * folder's roms/.
 */
public class FileUtils {
    private static FileUtils instance;
    private final Context context;

    private FileUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtils(context);
        }
        return instance;
    }

    /**
     * Copies the asset file or folder srcPath to sdPath, folders recursively. A file already at the
     * target is overwritten.
     */
    public void copyAssetsToSD(String srcPath, String sdPath) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(srcPath);
            if (names != null && names.length > 0) {
                new File(sdPath).mkdirs();
                for (String name : names) {
                    copyAssetsToSD(srcPath + "/" + name, sdPath + "/" + name);
                }
                return;
            }
            try (InputStream in = assets.open(srcPath); OutputStream out = new FileOutputStream(sdPath)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            Log.e("FileUtils", "copy " + srcPath + " to " + sdPath + " failed", e);
        }
    }
}
