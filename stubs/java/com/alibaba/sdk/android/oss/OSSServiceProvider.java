// Stand-in for the Alibaba OSS 1.x SDK's service provider: one OSSService per process.
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
    private static final OSSService service = new OSSService();

    public static OSSService getService() {
        return service;
    }
}
