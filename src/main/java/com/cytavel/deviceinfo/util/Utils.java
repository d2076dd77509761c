/*
 * Static helpers for a certificate and OAID module: they read a PEM text from assets, find the
 * current process name in two ways, and write and read files in app-private storage. They also
 * decide whether a new certificate should be fetched. backupCertFile and restoreCertFile copy the
 * certificate file to and from a ".backup" sibling, using replaceCentFileContent and
 * readCentFileContent. needLoadCert checks, in order, whether the package is allowed, the current
 * OAID result code, and then an expiration time stored in SharedPreferences against a configured
 * day count. The class holds no state beyond its constants.
 */
package com.cytavel.deviceinfo.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cytavel.configcenterclient.ConfigCenterManager;
import com.cytavel.deviceinfo.DeviceInfoUtil;
import com.cytavel.deviceinfo.oaid.transfer.NetCertTrackHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;

public class Utils {

    /**
     * isOAIDNotUseFull treats an OAID equal to this constant as unusable, the same as an empty
     * one.
     */
    public static final String INVALID_OAID = "00000000-0000-0000-0000-000000000000";
    public static final String LAST_OAID_EXPIRATION_KEY = "expirationTimeKey";

    /**
     * Reads the asset line by line and appends '\n' after every line, so the result always ends
     * with a newline. pemStr is assigned only after the whole read, so any failure gives "" and
     * never a partial text.
     */
    public static String loadPemFromAssetFile(Context context, String fileName) {
        String pemStr = "";
        try (InputStream is = context.getAssets().open(fileName);
             BufferedReader bf = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while((line = bf.readLine())!= null){
                sb.append(line).append('\n');
            }
            pemStr = sb.toString();
        } catch (Throwable e) {
            Log.e("simply", "loadPemFromAssetFile failed");
            e.printStackTrace();
        }
        return pemStr;
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名称， 获取失败 返回null
     */
    public static String getCurrentProcessNameFromActivityThread() {
        // Stays null when the lookup throws or the reflected call returns something other than a
        // String.
        String currentProcessName = null;
        try {
            // API 28 and above use the public Application.getProcessName. Older versions reflect
            // on the static ActivityThread.currentProcessName, which is why invoke gets a null
            // receiver. forName with initialize=false loads the class without running its static
            // initializers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                currentProcessName = Application.getProcessName();
            } else {
                @SuppressLint("PrivateApi") final Class activityThreadClass =
                        Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
                final Method getProcessName = activityThreadClass.getDeclaredMethod("currentProcessName");
                getProcessName.setAccessible(true);
                final Object processName = getProcessName.invoke(null);
                if (processName instanceof String) {
                    currentProcessName = (String) processName;
                }
            }
        } catch (Throwable throwable) {
        }
        return currentProcessName;
    }

    /**
     * 从 /proc 读取进程名称，获取失败返回null
     */
    public static String getCurProcessNameFromProc() {
        BufferedReader cmdlineReader = null;
        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // cmdline holds NUL-separated arguments. Stopping at the first 0 byte, or at -1 at end
            // of file, keeps only the process name. ISO-8859-1 maps each byte to exactly one char.
            while ((c = cmdlineReader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable throwable) {
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (Throwable throwable) {
                }
            }
        }
        // Reached only when the file can't be opened or read; a file whose first byte is NUL
        // yields "" instead.
        return null;
    }

    // 修改文件内容（删除原有内容，新增内容，不存在时会创建）
    public static boolean replaceCentFileContent(Context context, String fileName, String content){
        // Empty content is rejected, so this method cannot be used to blank a file.
        if (context == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(fileName)){
            return false;
        }

        FileOutputStream fos = null;
        OutputStreamWriter out = null;
        try {
            // MODE_PRIVATE truncates any existing file, so the old content is replaced rather than
            // appended to.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out = new OutputStreamWriter(fos);
            out.write(content);
            // The finally block still runs after this return: it closes the writer first, which
            // flushes its buffer, and then the stream.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // 读取文件内容（读取出错时返回已读到的部分）
    public static String readCentFileContent(Context context, String fileName) {
        // A missing file also ends up as "": openFileInput throws FileNotFoundException, an
        // IOException, while the builder is still empty.
        if (context == null || TextUtils.isEmpty(fileName)){
            return "";
        }
        FileInputStream fis = null;
        InputStreamReader in = null;
        BufferedReader bin = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            fis = context.openFileInput(fileName);
            in = new InputStreamReader(fis);
            bin = new BufferedReader(in);
            String eachLine;
            while ((eachLine = bin.readLine()) != null) {
                // Each line gets "\n", so "a\r\nb" comes back as "a\nb\n". Content written without
                // a trailing newline is read back with one.
                stringBuilder.append(eachLine).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes from the outermost reader inward; closing bin already closes the inner
            // streams.
            try {
                if (bin != null) {
                    bin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 判断两个时间戳是否在指定天数以内
     */
    public static boolean isDifferenceLessThanDays(long dateL, long dateG, int days) {
        long diffMillis = dateL - dateG; // 时间差（毫秒）
        // Integer division truncates toward zero. For example, 2.5 days gives 2, which is under 3,
        // so the result is true. A difference of -1.5 days gives -1, which is under any positive
        // days value.
        long diffDays = diffMillis / (1000 * 60 * 60 * 24); // 转换为天数
        return diffDays < days;
    }

    /**
     * 将字符串转为int，失败返回0
     */
    public static int safeToInt(String obj) {
        // Null and "" both return 0.
        if (TextUtils.isEmpty(obj)) {
            return 0;
        }
        //加上string以"0.0"的形式入参，parseInt出错，
        //但是"0"的形式入参没有问题，那为什么不把"0.0"提前识别出来抛出异常返回0呢？
        if ("0.0".equals(obj)) {
            return 0;
        }
        try {
            if (obj != null) {
                return Integer.parseInt(obj);
            } else {
                return 0;
            }
        } catch (Exception ignore) {
        }
        //防止String是小数这种情况，
        try {
            // Fallback for decimal text. "12.9" becomes 12 and "-3.7" becomes -3. "99999999999"
            // fails parseInt and is clamped to 2147483647 by the cast, and "NaN" casts to 0.
            return (int) Double.parseDouble(obj);
        } catch (Exception ignore) {
        }
        return 0;
    }

    public static boolean needLoadCert(Context context) {
        if(context == null){
            return false;
        }
        //只有指定包名才支持
        boolean packageAllowedForCertFetch = CertFetchHelper.INSTANCE.isPackageAllowedForCertFetch(context);
        if(!packageAllowedForCertFetch){
            //上报下埋点
            NetCertTrackHelper.INSTANCE.trackLoadCertStatus("oaid证书动态更新不支持当前app");
            return false;
        }
        //oaid证书失效
        int code = DeviceInfoUtil.INSTANCE.getOaidInfo().getCode();
        // A code of 1008616 requests a new certificate at once, without consulting the stored
        // expiration.
        if (1008616 == code) {
            //上报下埋点
            NetCertTrackHelper.INSTANCE.trackLoadCertStatus("oaid证书失效，请求获取新证书");
            return true;
        }

        //是否请求点的时候达到刷新时间
        SharedPreferences sharedPreferences = SPHelper.INSTANCE.getSp(context);
        // Defaults to 0 when nothing is stored, so the first call takes the expirationTime <= now
        // branch and returns true.
        long expirationTime = sharedPreferences.getLong(LAST_OAID_EXPIRATION_KEY, 0);
        // A missing or unparsable config value becomes 0 through safeToInt, which also forces true
        // below.
        int day = Utils.safeToInt(ConfigCenterManager.Companion.getInstance().getModuleConfigAccessor("Platform").getString("transfe_certificate_expiration_day", "0"));
        long currentTimeMillis = System.currentTimeMillis();
        if (expirationTime <= currentTimeMillis || day == 0) {
            //缓存oaid的时间已经超出当前时间了或未配置天数，所以重新获取证书
            return true;
        }
        // Otherwise the result is true only when expiration is fewer than day whole days ahead.
        // For example, 5.5 days ahead gives diffDays 5: with day 7 the result is true, with day 3
        // it is false.
        return isDifferenceLessThanDays(expirationTime, currentTimeMillis, day);
    }

    public static boolean isOAIDNotUseFull(String oaid) {
        return TextUtils.isEmpty(oaid) || TextUtils.equals(oaid, INVALID_OAID);
    }

    public static final String NET_FILE_NAME_CERT = "netdeviceinfo.cert.pem";
    /**
     * The backup lives in the same private files directory, named after the certificate with
     * ".backup" appended.
     */
    public static final String NET_FILE_NAME_CERT_BACKUP = NET_FILE_NAME_CERT + ".backup";

    public static boolean backupCertFile(Context context) {
        if (context == null){
            return false;
        }
        try {
            // A missing or empty certificate returns false and leaves any existing backup
            // untouched.
            String certContent = Utils.readCentFileContent(context, NET_FILE_NAME_CERT);
            if (!TextUtils.isEmpty(certContent)){
                return Utils.replaceCentFileContent(context, NET_FILE_NAME_CERT_BACKUP, certContent);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static boolean restoreCertFile(Context context) {
        if (context == null){
            return false;
        }
        try {
            String certContentBackup = Utils.readCentFileContent(context, NET_FILE_NAME_CERT_BACKUP);
            if (!TextUtils.isEmpty(certContentBackup)){
                // The backup text is written over the certificate, including the trailing newline
                // that readCentFileContent adds.
                return Utils.replaceCentFileContent(context, NET_FILE_NAME_CERT, certContentBackup);
            } else {
                // 备份文件为空,删除证书文件
                return deleteCertFile(context, NET_FILE_NAME_CERT);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private static boolean deleteCertFile(Context context, String filename) {
        if (context == null || TextUtils.isEmpty(filename)){
            return false;
        }
        try {
            File file = new File(context.getFilesDir(), filename);
            // An absent file counts as success, so restoring twice with an empty backup still
            // returns true.
            if (file.exists()) {
                return file.delete();
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 保存异常信息
     */
    public static void saveErrorInfo(String errorMsg, String oaid) {
        // An empty OAID returns before the OAID info object is touched.
        if (TextUtils.isEmpty(oaid)) {
            //不用加oaid的失效信息
            return;
        }
        try {
            DeviceInfoUtil.INSTANCE.getOaidInfo().saveErrorInfo(errorMsg, oaid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written together by saveCertErrorInfo; the time is epoch milliseconds from
     * System.currentTimeMillis.
     */
    public final static String CERT_ERROR_INFO_KEY = "cert_error_info";
    public final static String CERT_ERROR_TIME_KEY = "cert_error_time";

    /**
     * 保存证书下载错误信息
     */
    public static void saveCertErrorInfo(Context context, String errorInfo) {
        if (context == null || TextUtils.isEmpty(errorInfo)) {
            return;
        }
        // apply commits in the background and reports no result. Each call overwrites both keys,
        // so only the latest error and its time are kept.
        try {
            // 将错误信息和时间写入SharedPreferences
            SPHelper.INSTANCE.getSp(context).edit()
                    .putString(CERT_ERROR_INFO_KEY, errorInfo)
                    .putLong(CERT_ERROR_TIME_KEY, System.currentTimeMillis())
                    .apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
