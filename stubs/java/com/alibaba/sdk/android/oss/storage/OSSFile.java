// Stand-in for the Alibaba OSS 1.x SDK's object: its URL on the stand-in server, http://<cdn host>/oss/<bucket>/<object>.
package com.alibaba.sdk.android.oss.storage;

public class OSSFile {
    private final OSSBucket bucket;
    private final String objectKey;

    public OSSFile(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    // The stand-in server serves objects unsigned, so the key and the validity period are not used.
    // The object key is sent percent-encoded (UTF-8), as the SDK does.
    public String getResourceURL(String accessKey, int availablePeriodSeconds) {
        try {
            return new java.net.URI("http", bucket.cdnHost, "/oss/" + bucket.name + "/" + objectKey, null, null)
                    .toASCIIString();
        } catch (java.net.URISyntaxException e) {
            throw new IllegalArgumentException(objectKey, e);
        }
    }
}
