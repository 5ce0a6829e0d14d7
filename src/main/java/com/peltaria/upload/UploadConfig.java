/*
 * Upload settings kept in static fields; init overwrites all three together, and they stay null
 * until the first call.
 */
package com.peltaria.upload;

import android.content.Context;

/**
 * OSS配置：保存context与accessKey/secretKey，可重复调用
 */
public class UploadConfig {
    public static Context context;
    public static String accessKey;
    public static String secretKey;

    public static void init(Context context, String accessKey, String secretKey) {
        UploadConfig.context = context;
        UploadConfig.accessKey = accessKey;
        UploadConfig.secretKey = secretKey;
    }
}
