/*
 * Answers the "system" service's methods with device and app facts. Each method reads what it
 * needs from the ServiceEntity and replies through its callback with a platform string, the app's
 * version name, a cache directory path or a map of locale and build fields. phoneCall passes the
 * "phoneNumber" param on to SystemUtils and sends no reply.
 */
package com.cytavel.sparrow_invocation.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cytavel.publicbundle.utils.SystemUtils;
import com.cytavel.sparrow_annotation.SparrowMethod;
import com.cytavel.sparrow_annotation.SparrowService;
import com.cytavel.sparrow_gateway.bases.BaseSparrowService;
import com.cytavel.sparrow_gateway.entity.ServiceEntity;
import com.cytavel.sparrow_gateway.utils.MapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SparrowService("system")
public class SystemService extends BaseSparrowService {

    @SparrowMethod("getPlatformVersion")
    public void platformVersion(ServiceEntity entity) {
        StringBuilder build = new StringBuilder();
        // A release of "13" yields "Android 13".
        build.append("Android ").append(Build.VERSION.RELEASE);
        String platform = build.toString();
        entity.getCallback().onCallback(platform);
    }

    @SparrowMethod("getAppVersion")
    public void appVersion(ServiceEntity entity) {
        try {
            Context context = entity.getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String appVersion = packageInfo.versionName;
            entity.getCallback().onCallback(appVersion);
        } catch (Exception e) {
            // Any failure, such as the package lookup throwing NameNotFoundException, is reported
            // as an empty string rather than as an error.
            entity.getCallback().onCallback("");
        }
    }

    @SparrowMethod("sparrowCachesDirectory")
    public void cachePath(ServiceEntity entity) {
        Context context = entity.getApplicationContext();
        // The external cache is preferred, but it can be null, for example when shared storage is
        // unavailable, so the internal cache directory is the fallback.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        // Stays empty only when both cache directories are null.
        String realPath = "";
        if (cacheDir != null) {
            String cachePathDir = cacheDir.getAbsolutePath();
            realPath = cachePathDir + "/SparrowCache";
            File cachePathFile = new File(realPath);
            if (!cachePathFile.exists()) {
                boolean result = cachePathFile.mkdirs();
                // If mkdirs fails, the parent cache directory is returned instead, for example
                // ".../cache" rather than ".../cache/SparrowCache". The caller then gets a
                // directory that exists rather than one that could not be created.
                if (!result) {
                    realPath = cachePathDir;
                }
            }
        }
        entity.getCallback().onCallback(realPath);
    }

    @SparrowMethod("phoneCall")
    public void phoneCall(ServiceEntity entity) {
        Map params = entity.getParams();
        String phoneNumber = MapUtils.getStringValue(params, "phoneNumber");
        Context context = entity.getApplicationContext();
        SystemUtils.callSysTel(context, phoneNumber);
    }

    @SparrowMethod("getSystemInfo")
    public void systemInfos(ServiceEntity entity) {
        // The keys are language (the default locale's language code, such as "en"), version (the
        // OS release), model and brand.
        HashMap hashMap = new HashMap();
        Locale currentLocale = Locale.getDefault();
        String language = currentLocale.getLanguage();
        String version = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String brand = Build.BRAND;

        MapUtils.put(hashMap, "language", language);
        MapUtils.put(hashMap, "version", version);
        MapUtils.put(hashMap, "model", model);
        MapUtils.put(hashMap, "brand", brand);
        entity.getCallback().onCallback(hashMap);
    }
}
