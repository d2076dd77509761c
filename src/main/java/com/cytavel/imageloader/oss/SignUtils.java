/*
 * Builds the string to sign for a GET of an object-storage URL and signs it with HMAC-SHA1.
 * getSignContent parses the URL into its expiry, optional x-oss-process value, bucket and object
 * path. It then calls buildCanonicalizedResource, which keeps only the query parameters named in
 * SIGNED_PARAMTERS. sign takes that text and a secret and returns the trimmed signature.
 */
package com.cytavel.imageloader.oss;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignUtils {
    /**
     * Only query keys in this list are appended to the resource; others, such as Expires, are left
     * out.
     */
    private static final List<String> SIGNED_PARAMTERS = Arrays.asList("bucketInfo", "acl", "uploads", "location", "cors", "logging", "website", "referer", "lifecycle", "delete", "append", "uploadId", "partNumber", "security-token", "position", "response-cache-control", "response-content-disposition", "response-content-encoding", "response-content-language", "response-content-type", "response-expires", "x-oss-process", "sequential", "symlink", "restore");

    /**
     * OSS HMAC-SHA1签名实现
     */
    public static String sign(String content, String accessKeySecret) {
        String signature = null;
        try {
            signature = new HmacSHA1Signature().computeSignature(content, accessKeySecret).trim();
        } catch (Exception e) {
            // Any failure in computing is rethrown unchecked with its cause, so callers never
            // receive null.
            throw new IllegalStateException("Compute signature failed!", e);
        }
        return signature;
    }

    /**
     * 通过URL结合签名用URI，生成签名内容
     */
    public static String getSignContent(String baseUrl) {
        Uri uri = Uri.parse(baseUrl);
        String expires = uri.getQueryParameter("Expires");
        String file = uri.getPath();
        String host = uri.getHost();
        // The bucket is the host up to its first dot, e.g. "b.x.y" gives "b"; a host without a dot
        // makes indexOf return -1 and substring throw.
        String bucket = host.substring(0, host.indexOf('.'));
        StringBuilder builder = new StringBuilder();
        // Verb line, two empty lines, then the Expires value; a missing Expires parameter appends
        // the text "null".
        builder.append("GET\n\n\n").append(expires).append('\n');

        String xOssProcess = uri.getQueryParameter("x-oss-process");

        // Adds the x-oss-process line, or an empty line when it is absent, so the number of lines
        // stays the same.
        if (!TextUtils.isEmpty(xOssProcess)) {
            builder.append("x-oss-process:" + xOssProcess);
            builder.append('\n');
        } else {
            builder.append("\n");
        }

        // 收集URL中的全部query参数
        Map<String, String> params = new HashMap<String, String>();
        Set<String> paramNames = uri.getQueryParameterNames();
        for (String name : paramNames) {
            params.put(name, uri.getQueryParameter(name));
        }
        // Example: path "/img/a.jpg" on host "b.x.y" with query
        // Expires=100&x-oss-process=resize&foo=1 yields
        // "GET\n\n\n100\nx-oss-process:resize\n/b/img/a.jpg?x-oss-process=resize".
        builder.append(buildCanonicalizedResource(bucket, file, params));

        return builder.toString();
    }

    /**
     * 由bucket和文件路径拼出资源路径，再附上需签名的query参数
     */
    private static String buildCanonicalizedResource(String bucket, String file, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // A null file gives "/bucket/", a path without a leading slash gets one, and with both
        // null the resource is just "/".
        if (bucket != null || file != null) {
            String fileName;
            if (file == null) {
                fileName = "/" + bucket + "/";
            } else {
                fileName = "/" + bucket + (file.startsWith("/") ? file : "/" + file);
            }
            builder.append(buildCanonicalizedResource(fileName, params));
        } else {
            builder.append(buildCanonicalizedResource("/", params));
        }

        return builder.toString();
    }

    private static String buildCanonicalizedResource(String resourcePath, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        builder.append(resourcePath);
        if (params != null) {
            String[] keys = params.keySet().toArray(new String[params.size()]);
            // Sorting in String natural order makes the output independent of HashMap iteration
            // order; the first kept key gets '?' and later ones '&'.
            Arrays.sort(keys);
            char separator = '?';
            for (String key : keys) {
                if (SIGNED_PARAMTERS.contains(key)) {
                    builder.append(separator);
                    builder.append(key);
                    String value = params.get(key);
                    // Null or empty values are written as the bare key, e.g. "?acl".
                    if (!TextUtils.isEmpty(value)) {
                        builder.append("=");
                        builder.append(value);
                    }
                    separator = '&';
                }
            }
        }

        return builder.toString();
    }

}
