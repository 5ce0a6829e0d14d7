/*
 * Produces signed resource URLs for files in an OSS bucket, taking the bucket and CDN host names
 * from string resources and caching each URL by file name in mUrls. getResourceUrl initialises the
 * upload configuration with the app key and secret on every call before asking the service for the
 * bucket.
 */
package com.peltaria.basecompat.util;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.yhbx.basecompat.R;
import com.peltaria.android.OSSConfig;
import com.peltaria.upload.UploadConfig;

import java.util.HashMap;
import java.util.Map;

public class OSSFileUtil {
    public final static String appKey = OSSConfig.getKey();
    public final static String appSecret = OSSConfig.getSecrete();

    public static Map<String, String> mUrls = new HashMap<String, String>();

    public static String getResourceUrl(String name) {
        UploadConfig.init(Globals.getApplication(), appKey, appSecret);
        OSSService ossService = OSSFileUtil.getOSSService();
        String resourceUrl = null;
        try {
            OSSBucket bucket = ossService.getOssBucket(Globals.getApplication().getString(R.string.bucket_name));
            bucket.setCdnAccelerateHostId(Globals.getApplication().getString(R.string.image_cdn_host));
            // A cached URL is returned only after the bucket setup above has run. Null or empty
            // entries count as a miss, and a lookup that throws returns null without caching.
            String url = mUrls.get(name);
            if (!TextUtils.isEmpty(url)){
                return url;
            }
            OSSFile ossFile = ossService.getOssFile(bucket, name);
            if (ossFile != null) {
                resourceUrl = ossFile.getResourceURL(appKey, 1296000);
                mUrls.put(name, resourceUrl);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return resourceUrl;
    }

    public static OSSService getOSSService() {
        return OSSServiceProvider.getService();
    }
}
