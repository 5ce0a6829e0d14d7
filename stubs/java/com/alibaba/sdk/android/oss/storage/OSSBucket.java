// Stand-in for the Alibaba OSS 1.x SDK's bucket: its name and the CDN host its objects are served from.
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {
    final String name;
    String cdnHost;

    public OSSBucket(String name) {
        this.name = name;
    }

    public void setCdnAccelerateHostId(String host) {
        cdnHost = host;
    }
}
