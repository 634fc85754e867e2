/*
 * Loads native libraries by absolute path through System.load. loadSpecialLibrary accepts any
 * caller path and reports failure only by throwing, while loadSoFile looks in the app's
 * nativeLibraryDir and returns false when the context is null or the file is absent.
 */
package com.zego.zegoexpress.utils;

import android.content.Context;

import java.io.File;

/**
 * 从文件加载引擎的 so 库
 */
public final class ZegoLibraryLoadUtil {

    private ZegoLibraryLoadUtil() {
    }

    /**
     * 加载调用者指定路径的 so 文件；文件不可加载时抛出 UnsatisfiedLinkError
     *
     * @return 加载成功返回 true
     */
    public static boolean loadSpecialLibrary(String libPath, Context context) {
        // System.load needs an absolute name, so a relative libPath is resolved against the
        // working directory first; a successful return always yields true.
        System.load(new File(libPath).getAbsolutePath());
        return true;
    }

    /**
     * 从应用的 native 库目录加载随包发布的 so 文件
     *
     * @param fileName so 文件名，如 libZegoExpressSDK.so
     * @return 文件不存在时返回 false，加载成功返回 true
     */
    public static boolean loadSoFile(String fileName, Context context) {
        if (context == null) {
            return false;
        }
        File file = new File(context.getApplicationInfo().nativeLibraryDir, fileName);
        // Only a missing or non-regular file gives false; an existing file that fails to load
        // still throws.
        if (!file.isFile()) {
            return false;
        }
        System.load(file.getAbsolutePath());
        return true;
    }
}
