/*
 * Gathers device, build, network, sensor and environment readings into three JSON groups collected
 * in parallel, and returns each group encoded in a map keyed by group name. collectDeviceInfo
 * hands the groups "Part1", "Part2" and "Part3" to a shared three-thread pool through
 * submitAndLogPart, and each task runs collectDeviceInfoPart for one group. The caller then waits
 * for Part1 under a limit that getcontroletime reads from the config center. After that it waits
 * for the other two with no limit and passes each result through handleResult. A timeout, an
 * interruption or a failed task gives an empty map rather than a partial one.
 */
package com.cytavel.devicefingerprint.fingerprint;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebSettings;

import com.cytavel.atlas.application.task.fingerprint.check.EmulatorDetectorNew;
import com.cytavel.configcenterclient.ConfigCenterManager;
import com.cytavel.devicefingerprint.fingerprint.InfoUtil.AccessibilityUtils;
import com.cytavel.devicefingerprint.fingerprint.InfoUtil.CommandUtils;
import com.cytavel.devicefingerprint.fingerprint.InfoUtil.DensityUtils;
import com.cytavel.devicefingerprint.fingerprint.InfoUtil.EmulatorUtils;
import com.cytavel.devicefingerprint.fingerprint.InfoUtil.RootUtils;
import com.cytavel.devicefingerprint.fingerprint.InfoUtil.SdUtils;
import com.cytavel.devicefingerprint.fingerprint.InfoUtil.SystemConfigUtils;
import com.cytavel.devicefingerprint.fingerprint.InfoUtil.WifiUtils;
import com.cytavel.devicefingerprint.fingerprint.check.checkfakelocation;
import com.cytavel.devicefingerprint.fingerprint.info.BatteryInfo;
import com.cytavel.devicefingerprint.fingerprint.info.CameraInfo;
import com.cytavel.devicefingerprint.fingerprint.info.DebugInfo;
import com.cytavel.devicefingerprint.fingerprint.info.DeviceInfo;
import com.cytavel.devicefingerprint.fingerprint.info.HardwareInfo;
import com.cytavel.devicefingerprint.fingerprint.info.MediaCodecInfo;
import com.cytavel.devicefingerprint.fingerprint.info.NetWorkInfo;
import com.cytavel.devicefingerprint.fingerprint.info.SOCInfo;
import com.cytavel.devicefingerprint.fingerprint.info.StoreInfo;
import com.cytavel.devicefingerprint.fingerprint.info.ThermalInfo;
import com.cytavel.devicefingerprint.fingerprint.location.MockUtils;
import com.cytavel.devicefingerprint.fingerprint.sysUtils.FileUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * All members are static, so every caller shares one thread pool and one emulator detector, and no
 * instance state exists.
 */
public class GetDeviceInfo {

    /**
     * Three threads match the three groups, so one call runs all its groups at once. Overlapping
     * calls share these threads, and their groups wait in the pool's queue. Nothing here ever
     * shuts the pool down.
     */
    private static  ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Created once when the class loads and reused by every Part3 task, including tasks from
     * overlapping calls that run on different pool threads at the same time.
     */
    private static EmulatorDetectorNew emulator = new EmulatorDetectorNew();
    /**
     * Builds one group's JSON by running each probe inside its own try block. A probe that throws
     * stores a failure text under the same key and the next probe still runs, so one broken
     * reading does not lose the rest of the group. The group is chosen by an exact, case-sensitive
     * match on partName. Any other name throws IllegalArgumentException, which the waiting caller
     * receives wrapped in an ExecutionException.
     */
    private static JSONObject collectDeviceInfoPart(String partName, Context context) throws Exception {
        JSONObject deviceInfoJson = new JSONObject();

         {
            switch (partName) {
                // Failure values in this group add a full-width colon after the failure prefix,
                // while Parts 2 and 3 put the message straight after the prefix. Anything that
                // parses failure notes must accept both forms.
                case "Part1":
                    try {
                        // Read from procfs; the kernel keeps this value fixed until the next boot.
                        deviceInfoJson.put("boot_id", FileUtils.readFile("/proc/sys/kernel/random/boot_id"));
                    } catch (Exception e) {
                        deviceInfoJson.put("boot_id", "获取失败：" + e.getMessage());
                    }

                    try {
                        // The kernel returns a fresh random UUID on every read of this file, so
                        // two collections never share this value.
                        deviceInfoJson.put("uuid", FileUtils.readFile("/proc/sys/kernel/random/uuid"));
                    } catch (Exception e) {
                        deviceInfoJson.put("uuid", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("Launcher", EmulatorUtils.getLauncherPackageName(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("Launcher", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("机型", EmulatorUtils.getBrandInfo());
                    } catch (Exception e) {
                        deviceInfoJson.put("机型", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("无障碍列表", AccessibilityUtils.getAccessibilityList(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("无障碍列表", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("电量", EmulatorUtils.getBatteryInfo(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("电量", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("获取手机id IMEI SIm", DeviceInfo.getDeviceInfo(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("获取手机id IMEI SIm", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("自身wifi信息", WifiUtils.getWifi(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("自身wifi信息", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("获取附近wifi信息", WifiUtils.getWifiInfo(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("获取附近wifi信息", "获取失败：" + e.getMessage());
                    }
                    try {
                        // Two property reads are joined with labels and no separator between the
                        // first value and the second label. If either read throws, the whole entry
                        // becomes the failure note, with no partial value.
                        deviceInfoJson.put("cpu", "架构 : " + CommandUtils.getProperty("ro.product.cpu.abi") + "支持的架构 ： " + CommandUtils.getProperty("ro.product.cpu.abilist"));
                    } catch (Exception e) {
                        deviceInfoJson.put("cpu", "获取失败：" + e.getMessage());
                    }
                    try {
                        // The machine type comes from running uname as a command, which gives a
                        // second reading of the architecture next to the property values above.
                        deviceInfoJson.put("架构信息", CommandUtils.execute("uname -m"));
                    } catch (Exception e) {
                        deviceInfoJson.put("架构信息", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("电池电量，电池健康度", BatteryInfo.getBatteryInfo(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("电池电量，电池健康度", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("网卡信息", NetWorkInfo.getNetWorkInfo(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("网卡信息", "获取失败：" + e.getMessage());
                    }
                    try {
                        // The key ends with a space, and anything reading the result must match it
                        // exactly, space included.
                        deviceInfoJson.put("设备标识 ", WebSettings.getDefaultUserAgent(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("设备标识 ", "获取失败：" + e.getMessage());
                    }

                    break;
                case "Part2":
                    try {
                        // Settings.System.getInt throws SettingNotFoundException when the setting
                        // is absent, so a missing brightness value shows up as a failure note.
                        deviceInfoJson.put("屏幕亮度", Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
                    } catch (Exception e) {
                        deviceInfoJson.put("屏幕亮度", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("获取cpu架温度信息", SOCInfo.getSOCInfo(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("获取cpu架温度信息", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("获取cpu温度", ThermalInfo.getThermalInfo());
                    } catch (Exception e) {
                        deviceInfoJson.put("获取cpu温度", "获取失败：" + e.getMessage());
                    }

                    try {
                        // Build fields are static constants, so these try blocks rarely fire; they
                        // keep every entry in the same pattern.
                        deviceInfoJson.put("制造商", Build.MANUFACTURER);
                    } catch (Exception e) {
                        deviceInfoJson.put("制造商", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("时区", SystemConfigUtils.getCurrentTimeZone());
                    } catch (Exception e) {
                        deviceInfoJson.put("时区", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("运行时间", SystemConfigUtils.getSystemUpdate());
                    } catch (Exception e) {
                        deviceInfoJson.put("运行时间", "获取失败：" + e.getMessage());
                    }

                    try {
                        deviceInfoJson.put("是否被root", RootUtils.isRoot(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("是否被root", "获取失败：" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("型号", Build.MODEL);
                    } catch (Exception e) {
                        deviceInfoJson.put("型号", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("品牌", Build.BRAND);
                    } catch (Exception e) {
                        deviceInfoJson.put("品牌", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("安卓版本（发布版本）", Build.VERSION.RELEASE);
                    } catch (Exception e) {
                        deviceInfoJson.put("安卓版本（发布版本）", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("API", Build.VERSION.SDK_INT);
                    } catch (Exception e) {
                        deviceInfoJson.put("API", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("开发代号", Build.VERSION.CODENAME);
                    } catch (Exception e) {
                        deviceInfoJson.put("开发代号", "获取失败" + e.getMessage());
                    }
                    try {
                        // Two readings in the form "dpi (id)", for example "440 (x)" when the dpi
                        // is 440 and the id is x. A failure in either call replaces the whole
                        // entry.
                        deviceInfoJson.put("密度", DensityUtils.getDensityDpi(context) + " (" + DensityUtils.getDensityId(context) + ")");
                    } catch (Exception e) {
                        deviceInfoJson.put("密度", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("设备", Build.DEVICE);
                    } catch (Exception e) {
                        deviceInfoJson.put("设备", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("产品", Build.PRODUCT);
                    } catch (Exception e) {
                        deviceInfoJson.put("产品", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("主板", Build.BOARD);
                    } catch (Exception e) {
                        deviceInfoJson.put("主板", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("版本号", Build.ID);
                    } catch (Exception e) {
                        deviceInfoJson.put("版本号", "获取失败" + e.getMessage());
                    }
                    try {
                        // If the property is null, Android's JSONObject.put removes the key
                        // instead of storing a null, so this entry can be absent without any
                        // failure note.
                        deviceInfoJson.put("Java VM", System.getProperty("java.vm.version"));
                    } catch (Exception e) {
                        deviceInfoJson.put("Java VM", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("安全补丁级别", CommandUtils.getProperty("ro.build.version.security_patch"));
                    } catch (Exception e) {
                        deviceInfoJson.put("安全补丁级别", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("基带", CommandUtils.getProperty("gsm.version.baseband"));
                    } catch (Exception e) {
                        deviceInfoJson.put("基带", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("构件类型", Build.TYPE);
                    } catch (Exception e) {
                        deviceInfoJson.put("构件类型", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("增量版本", CommandUtils.getProperty("ro.build.version.incremental"));
                    } catch (Exception e) {
                        deviceInfoJson.put("增量版本", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("描述", CommandUtils.getProperty("ro.build.description"));
                    } catch (Exception e) {
                        deviceInfoJson.put("描述", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("指纹", Build.FINGERPRINT);
                    } catch (Exception e) {
                        deviceInfoJson.put("指纹", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("构建者", CommandUtils.getProperty("ro.build.host"));
                    } catch (Exception e) {
                        deviceInfoJson.put("构建者", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("语言", SystemConfigUtils.getCurrentLanguage(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("语言", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("隐藏状态栏", DensityUtils.hideStatusBar(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("隐藏状态栏", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("开启导航栏", DensityUtils.hasNavigationBar(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("开启导航栏", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("SD卡启用", SdUtils.isMounted());
                    } catch (Exception e) {
                        deviceInfoJson.put("SD卡启用", "获取失败" + e.getMessage());
                    }
                    try {
                        // Four measurements joined with numbered labels and no separators between
                        // a value and the next label. For example, status bar 63, navigation bar
                        // 126, width 392 dp and height 850 dp give "尺寸 1 : 63尺寸 2 : 126尺寸 3 :
                        // 392尺寸 4 ： 850". The fourth label uses a full-width colon.
                        deviceInfoJson.put("尺寸", "尺寸 1 : " + DensityUtils.getStatusBarHeight(context) + "尺寸 2 : " + DensityUtils.getNavigationBarHeight(context) + "尺寸 3 : " + DensityUtils.getScreenWidthWithDp(context) + "尺寸 4 ： " + DensityUtils.getScreenHeightWithDp(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("尺寸", "获取失败" + e.getMessage());
                    }
                    try {
                        // The same dpi reading as the first number of the density entry above,
                        // stored again under a second key.
                        deviceInfoJson.put("手机尺寸大小", DensityUtils.getDensityDpi(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("手机尺寸大小", "获取失败" + e.getMessage());
                    }


                    break;
                case "Part3":
                    try {
                        deviceInfoJson.put("手机密度", DensityUtils.getDensity(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("手机密度", "获取失败" + e.getMessage());
                    }
                    try {
                        // Width and height joined by "x", for example 1080 and 2340 give
                        // "1080x2340". If either call throws, the entry holds only the failure
                        // note.
                        deviceInfoJson.put("分辨率", DensityUtils.getScreenWidth(context) + "x" + String.valueOf(DensityUtils.getScreenHeight(context)));
                    } catch (Exception e) {
                        deviceInfoJson.put("分辨率", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("照相机参数", CameraInfo.getCameraInfo(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("照相机参数", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("音频", MediaCodecInfo.getCodeCInfo());
                    } catch (Exception e) {
                        deviceInfoJson.put("音频", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("获取传感器信息", HardwareInfo.getHardwareInfo(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("获取传感器信息", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("信号强度", NetWorkInfo.getRssi(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("信号强度", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("声卡型号", EmulatorUtils.getSound());
                    } catch (Exception e) {
                        deviceInfoJson.put("声卡型号", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("驱动程序", CommandUtils.getProperty("ro.hardware"));
                    } catch (Exception e) {
                        deviceInfoJson.put("驱动程序", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("设备存储信息", StoreInfo.getStoreInfo(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("设备存储信息", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("su版本", EmulatorUtils.getSuVersion());
                    } catch (Exception e) {
                        deviceInfoJson.put("su版本", "获取失败" + e.getMessage());
                    }

                    try {
                        deviceInfoJson.put("判断调试", DebugInfo.getDebugInfo(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("判断调试", "获取失败" + e.getMessage());
                    }
                    try {
                        // The detector result is turned into the string "true" or "false". Other
                        // entries store whatever type their probe returns.
                        deviceInfoJson.put("是否是虚拟机", emulator.isDetected(context)+"");
                    } catch (Exception e) {
                        deviceInfoJson.put("是否是虚拟机", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("是否存在获取虚拟定位权限的app", checkfakelocation.isMockappexist(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("是否存在获取虚拟定位权限的app", "获取失败" + e.getMessage());
                    }
                    try {
                        deviceInfoJson.put("是否开启了虚拟定位", MockUtils.collectmocklocation(context));
                    } catch (Exception e) {
                        deviceInfoJson.put("是否开启了虚拟定位", "获取失败" + e.getMessage());
                    }

                    break;
                default:
                    // Only the three names above are ever submitted by collectDeviceInfo, so this
                    // branch is reached only if a new caller passes another name.
                    throw new IllegalArgumentException("Invalid partName: " + partName);
            }
        }

        return deviceInfoJson;
    }

    /**
     * Returns the Part1 wait limit in milliseconds. The 5000 below is used only when the config
     * answer is null, empty or not a whole number. For example, "abc" or " 3000" with a leading
     * space fails parseLong and gives 5000, while "3000" gives 3000.
     */
    private static long getcontroletime(){
        long defaultValue = 5000;
        // The "8000" is passed to the config accessor as its default, so whether it applies
        // depends on the accessor.
        String cv = ConfigCenterManager.getInstance().getModuleConfigAccessor("hitch").getString("hitch_get_finger_control_time","8000");
        long conf;
        if (cv == null || cv.isEmpty()) {
            conf = defaultValue;
        } else {
            try {
                conf = Long.parseLong(cv);
            } catch (NumberFormatException e) {
                conf = defaultValue;
            }
        }
        // Logged at error level on every call, whichever branch chose the value.
        Log.e("okhttp,xxxx/xx","实时采集时间: " + conf);
        return conf;
    }




        /**
         * Returns a map with up to three entries, one per group, or an empty map when Part1 is
         * late or any wait fails. Only a failure inside handleResult escapes as an exception. The
         * context is read from the pool threads while this method waits.
         */
        public static HashMap<String, String> collectDeviceInfo(Context context) throws Exception {
        HashMap<String, String> aesDeviceInfoMap = new HashMap<>();
        Future<JSONObject> part1Future = null;
        Future<JSONObject> part2Future = null;
        Future<JSONObject> part3Future = null;
        try {
            // 并发收集设备信息
            part1Future = submitAndLogPart("Part1", context);
            part2Future = submitAndLogPart("Part2", context);
            part3Future = submitAndLogPart("Part3", context);

            // 等待Part1完成并检查延迟
            long controlTime = getcontroletime();
            long startTime = System.currentTimeMillis();
            // Waits at most the threshold, so a slow Part1 ends the wait with an empty map.
            // Time before the clock started is not counted. Any wait after it is counted,
            // including queueing in the shared pool.
            JSONObject part1Result = part1Future.get(controlTime, TimeUnit.MILLISECONDS); // 获取Part1的结果

            // Measured again after get returns. Because of millisecond rounding, elapsedTime can
            // reach controlTime even though get returned in time, and that case is treated like a
            // timeout. With a limit of 0 or below the check can never pass, since elapsedTime is
            // never negative, so the map stays empty.
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime < controlTime) {
                // 获取其他部分的结果并处理
                JSONObject part2Result = part2Future.get();
                JSONObject part3Result = part3Future.get();

                // 处理结果并添加到aesDeviceInfoMap

                handleResult("Part1", part1Result, aesDeviceInfoMap);
                handleResult("Part2", part2Result, aesDeviceInfoMap);
                handleResult("Part3", part3Result, aesDeviceInfoMap);

            }else {
                // Nothing has been added yet at this point, so the returned map is empty.
                aesDeviceInfoMap.clear();
            }
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here for code further up the stack. The map returned is empty.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (ExecutionException e) {
            // Wraps an exception thrown inside a group task, for example the
            // IllegalArgumentException for an unknown group or a JSONException from a put inside a
            // catch block. The map is still empty when this happens.
            e.printStackTrace();
        } catch (TimeoutException e) {
            // The futures are not cancelled, so all three tasks keep running on the shared pool
            // after this method returns, and their results are thrown away.
            aesDeviceInfoMap.clear();
        }



        return aesDeviceInfoMap;
    }
        /**
         * Skips a null result and otherwise stores String.valueOf of aes.encrypt applied to the
         * group's JSON text, keyed by the group name. Any exception from encrypt reaches the
         * caller of collectDeviceInfo.
         */
        private static void handleResult(String partName, JSONObject resultJson, HashMap<String, String> aesDeviceInfoMap) throws Exception {
        if (resultJson != null) {
            aesDeviceInfoMap.put(partName, String.valueOf(aes.encrypt(resultJson.toString())));
        }
    }

        /**
         * Wraps the group collection in a Callable and submits it; nothing is logged here. The
         * context is captured by the lambda and used later on a pool thread.
         */
        private static Future<JSONObject> submitAndLogPart(String partName, Context context) {
        Callable<JSONObject> task = () -> collectDeviceInfoPart(partName, context);
        return executorService.submit(task);
    }

}
