/*
 * Records analytics events as protobuf LoggerModel records, either uploading one at once or
 * queueing it on a single background thread that saves it to local storage and uploads a batch
 * after every tenth save. Both paths build the record with generateLoggerModel, which merges
 * session and sequence ids, caller maps, provider base params, global extra properties and the
 * current utm/ptm ad trace maps, then notify registered listeners. Flow-limit rules are loaded
 * from the config center at construction and reloaded when that module updates. The utm/ptm maps
 * are shared between caller threads and the save thread under this object's monitor.
 */
package com.cytavel.hiubt.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.Any;
import com.google.protobuf.Timestamp;
import com.cytavel.android.component.logger.core.HiLogger;
import com.cytavel.configcenterclient.ConfigCenterManager;
import com.cytavel.configcenterclient.ModuleConfigListener;
import com.cytavel.hiubt.BasicInfoProvider;
import com.cytavel.hiubt.HiUBT;
import com.cytavel.hiubt.HiUbtAgent;
import com.cytavel.hiubt.IHiUBTConfiguration;
import com.cytavel.hiubt.UBTDynamicGlobalProperties;
import com.cytavel.hiubt.UBTExtraGlobalProperties;
import com.cytavel.hiubt.UBTListener;
import com.cytavel.hiubt.bean.FlowBean;
import com.cytavel.hiubt.event.PTMContent;
import com.cytavel.hiubt.proto.JYUbtPb;
import com.cytavel.hiubt.storage.UbtLogChunk;
import com.cytavel.hiubt.storage.UbtLogStorage;
import com.cytavel.hiubt.support.HiUbtAppStartHelper;
import com.cytavel.hiubt.upload.LogChunkUtil;
import com.cytavel.hiubt.upload.UBTPostManager;
import com.cytavel.hiubt.utils.DebugUtil;
import com.cytavel.hiubt.utils.MapUtil;
import com.cytavel.hiubt.utils.NamedThreadFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HiUBTImpl {

    /**
     * 点击按钮
     */
    public static final String EVENT_TYPE_CLICKBUTTON = "clickButton";
    /**
     * 页面浏览
     */
    public static final String EVENT_TYPE_PAGEVIEW = "pageview";
    /**
     * 页面离开
     */
    public static final String EVENT_TYPE_PAGEVIEWOUT = "pageviewOut";
    /**
     * 模块浏览
     */
    public static final String EVENT_TYPE_MODULEEXPOSE = "moduleExpose";
    /**
     * 其他埋点
     */
    public static final String EVENT_TYPE_OTHERS = "others";
    /**
     * 所有事件
     */
    public static final String EVENT_TYPE_ALL = "ALL";

    @Retention(RetentionPolicy.SOURCE)
    public @interface EVENT_LEVEL {
    }


    public static final int EVENT_LEVEL_DEBUG = 0;
    public static final int EVENT_LEVEL_INFO = 1;
    public static final int EVENT_LEVEL_ERROR = 2;
    /**
     * Copied from the configuration once in init; isDebug gates the verbose logs in the save task
     * and upload callbacks.
     */
    private boolean isDebug;   //是否debug 用于日志输出
    private boolean needEncrypt; // 是否开启加密
    private boolean isNotUpload; // 是否不用上传

    /**
     * Checked first in doRecordEvent, so while false every event is dropped before any model is
     * built.
     */
    private boolean isTrackEnable = true;//是否开启埋点默认开启
    private UBTPostManager mUbtPostManager;
    private Context mContext;
    private final static String UBT_LOG_TYPE = "ubt";

    private UbtLogStorage ubtLogStorage;
    /**
     * Touched by the save thread on each save; when it reaches triggerCheckCount (10), it resets
     * and a batch upload is attempted.
     */
    private int recordCount = 0;
    private int triggerCheckCount = 10;
    /**
     * One worker and an unbounded queue, so saves run one at a time in submission order and
     * recordCount and the storage writes are never updated by two tasks at once.
     */
    private final static ThreadPoolExecutor sSaveLogExecutor = new ThreadPoolExecutor(1, 1, 5, TimeUnit.MINUTES,
            new LinkedBlockingQueue<>(),
            new NamedThreadFactory("HiUbtRecordExecutor"));
    private IHiUBTConfiguration mIHiUBTConfiguration;

    //UBT listening
    private List<UBTListener> ubtListeners = new CopyOnWriteArrayList<>();
    private UBTExtraGlobalProperties extraGlobalProperties; //用于扩展一些属性
    private UBTDynamicGlobalProperties ubtDynamicGlobalProperties;
    /**
     * Replaced through the synchronized setters and read in generateLoggerModel under the same
     * monitor.
     */
    private HashMap<String, String> externalAdTrace;
    private HashMap<String, String> internalAdTrace;

    public HiUBTImpl(IHiUBTConfiguration iHiUBTConfiguration) {
        init(iHiUBTConfiguration);
    }

    /**
     * The storage is created before the post manager because the post manager takes it; the flow
     * config is loaded last, after every field is set.
     */
    private void init(IHiUBTConfiguration iHiUBTConfiguration) {
        this.mContext = iHiUBTConfiguration.getContext();
        this.ubtLogStorage = new HLogStorageImpl(iHiUBTConfiguration.getContext());
        this.mIHiUBTConfiguration = iHiUBTConfiguration;
        this.mUbtPostManager = new UBTPostManager(this.mContext, iHiUBTConfiguration.getServerUrl(), ubtLogStorage);
        this.isDebug = iHiUBTConfiguration.isDebug();
        this.needEncrypt = iHiUBTConfiguration.isNeedEncrypt();
        this.isNotUpload = iHiUBTConfiguration.isNotUpload();
        initPlatFormConfig();
    }


    /**
     * Registers for updates to the "TianqiEvent" module and then loads once. On an update the
     * reload runs only if the memory cache is on: it is switched off so the read bypasses it, then
     * restored in finally even if parsing throws; if the cache is already off, the update is
     * ignored. Any exception during registration or the first load is printed and the memory cache
     * is forced back on.
     */
    private void initPlatFormConfig() {
        //监听配置中心更新限流配置
        try {
            ConfigCenterManager.getInstance().addModuleConfigListener("TianqiEvent", new ModuleConfigListener() {
                @Override
                public void onModuleConfigUpdateSuccess() {
                    if (ConfigCenterManager.isMemoryCacheOn()) {
                        ConfigCenterManager.setMemoryCacheOn(false);
                        try {
                            setFlowConfigs();
                        } finally {
                            ConfigCenterManager.setMemoryCacheOn(true);
                        }
                    }
                }

                @Override
                public void onModuleConfigUpdateFailed() {

                }
            });
            setFlowConfigs();
        } catch (Exception e) {
            e.printStackTrace();
            ConfigCenterManager.setMemoryCacheOn(true);
        }
    }

    /**
     * Reads the "TianqiClientLimitFlow" JSON; an empty or missing value leaves the current
     * mFlowConfigs as it was, otherwise Gson replaces the whole list. A malformed value throws out
     * of this method.
     */
    private void setFlowConfigs() {
        String flowLimitConfigs = ConfigCenterManager.getInstance().getModuleConfigAccessor("TianqiEvent").getString("TianqiClientLimitFlow", "");
        if (!TextUtils.isEmpty(flowLimitConfigs)) {
            Type beanlistType = new TypeToken<List<FlowBean>>() {
            }.getType();
            mFlowConfigs = new Gson().fromJson(flowLimitConfigs, beanlistType);
        }
    }


    /**
     * Reports app activation only when the start helper says this is the first activation.
     */
    public void onInitFinish() {
        if (HiUbtAppStartHelper.isAppFirstActive(mContext)) {
            HiUbtAgent.onAppActive(mContext);
        }
    }

    private Context getContext() {
        return mContext;
    }

    public void setTrackEnable(boolean trackEnable) {
        isTrackEnable = trackEnable;
    }

    public boolean isTrackEnable() {
        return isTrackEnable;
    }


    public boolean isDebug() {
        return isDebug;
    }

    public boolean isNeedEncrypt() {
        return needEncrypt;
    }

    public boolean isNotUpload() {
        return isNotUpload;
    }

    /**
     * Bypasses the executor: the record is built and uploaded on the caller's thread.
     */
    public void recordEventImmediately(final String eventId, HashMap<String, String> detailProperties, HashMap<String, String> businessInfo) {
        doRecordEvent(eventId, null, detailProperties, businessInfo, true, null);
    }

    /**
     * Stays null until a non-empty config has been parsed; shouldLimitFlow then treats it as "no
     * limits".
     */
    private List<FlowBean> mFlowConfigs; // 限流配置


    /**
     * 是否限流
     *
     * @return true 限流 false 不限流
     */
    public boolean shouldLimitFlow(String eventType, HashMap<String, String> businessInfo) {
        // Entries are scanned in order, and null eventType or eventId is set to "" in place so
        // later equals calls cannot fail. A matching entry only limits if the event id read from
        // businessInfo equals its eventId and the random draw hits; otherwise the scan goes on to
        // later entries.
        try {
            if (mFlowConfigs != null && mFlowConfigs.size() > 0) {
                for (FlowBean flowBean : mFlowConfigs) {
                    String eventConfigId = "";
                    if (flowBean.eventType == null) {
                        flowBean.eventType = "";
                    }
                    if (flowBean.eventId == null) {
                        flowBean.eventId = "";
                    }
                    // The first "ALL" entry decides the result by itself, so entries after it are
                    // never consulted, e.g. [ALL 0%, clickButton 100%] never limits.
                    if (EVENT_TYPE_ALL.equals(flowBean.eventType)) {
                        return shouldLimitRandomNum(flowBean.limitPercent);
                    }
                    if (flowBean.eventType.equals(eventType)) {
                        // 不同事件类型在businessInfo中用不同的key标识事件id，这里根据事件类型解析key
                        switch (flowBean.eventType) {
                            case EVENT_TYPE_CLICKBUTTON:
                                eventConfigId = businessInfo.get("buttonName");
                                break;
                            case EVENT_TYPE_PAGEVIEW:
                            case EVENT_TYPE_PAGEVIEWOUT:
                                eventConfigId = businessInfo.get("pageId");
                                break;
                            case EVENT_TYPE_MODULEEXPOSE:
                                eventConfigId = businessInfo.get("moduleId");
                                break;
                            case EVENT_TYPE_OTHERS:
                                eventConfigId = businessInfo.get("pointId");
                                break;
                        }
                        if (flowBean.eventId.equals(eventConfigId) && shouldLimitRandomNum(flowBean.limitPercent)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null businessInfo once a type matches, ends in "not
            // limited".
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Draws 1..100 and limits when the draw is at most the percent: with 30, draws 1–30 limit,
     * about 30% of calls; 0 never limits and 100 or more always limits.
     */
    private boolean shouldLimitRandomNum(int flowBeanLimitPercent) {
        int randomNum = new Random().nextInt(100) + 1;
        if (flowBeanLimitPercent == 0) {
            return false;
        }
        return randomNum <= flowBeanLimitPercent;
    }

    public void recordEvent(final String eventId, HashMap<String, String> tempBaseParams, HashMap<String, String> detailProperties, HashMap<String, String> businessInfo, String extraType) {
        doRecordEvent(eventId, tempBaseParams, detailProperties, businessInfo, false, extraType);
    }

    private void doRecordEvent(final String eventId, HashMap<String, String> tempBaseParams, HashMap<String, String> detailProperties, HashMap<String, String> businessInfo, boolean ultimate, String extraType) {
        if (!isTrackEnable) {
            return;
        }
        if (ultimate) {
            recordImmediately(eventId, tempBaseParams, detailProperties, businessInfo, extraType);
        } else {
            // The time is taken now, so a queued event keeps the moment it was recorded rather
            // than when the worker gets to it.
            SaveUbtLogDataTask saveTask = new SaveUbtLogDataTask(eventId, System.currentTimeMillis(), tempBaseParams, detailProperties, businessInfo, extraType);
            sSaveLogExecutor.submit(saveTask);
        }
    }

    /**
     * Uploads this single record directly; only on failure are its bytes written to the same
     * storage the queued path uses, and nothing is stored on success. The record's timestamp comes
     * from its own clock read, not startTime.
     */
    private void recordImmediately(String eventId, HashMap<String, String> tempBaseParams, HashMap<String, String> detailProperties, HashMap<String, String> businessInfo, String extraType) {
        long startTime = System.currentTimeMillis();
        final JYUbtPb.LoggerModel loggerModel = generateLoggerModel(eventId, tempBaseParams, detailProperties, businessInfo, System.currentTimeMillis(), extraType);
        long genModelTime = System.currentTimeMillis();
        HiLogger.d("UBTLog_PERFORMANCE", "构造loggerModel耗时" + (genModelTime - startTime));
        final byte[] logBytes = loggerModel.toByteArray();
        HiLogger.d("UBTLog_PERFORMANCE", "转成字节耗时" + (System.currentTimeMillis() - genModelTime));
        HiLogger.d("UBTLog", "写入日志==============>\n" + DebugUtil.loggerModelAsString(loggerModel) + "\n" +
                "                                                                 <================");
        notifyUBTListener(loggerModel);
        mUbtPostManager.upload(logBytes, new UBTPostManager.UploadCallback() {
            @Override
            public void uploadSuccess() {

            }

            @Override
            public void uploadFailed(int httpStatusCode) {
                ubtLogStorage.save(logBytes);
            }
        });
    }

    /**
     * Base params start from the provider's map with null keys or values skipped, or an empty map,
     * and tempBaseParams are put over it: provider {a:1, b:2} plus temp {b:3} gives {a:1, b:3}.
     */
    private JYUbtPb.LoggerModel generateLoggerModel(String eventId, HashMap<String, String> tempBaseParams,
                                                    HashMap<String, String> detailProperties, HashMap<String, String> businessInfo, long timeMills, String extraType) {
        long startTime = System.currentTimeMillis();
        // The session id is read before the sequence id, so when getSessionId starts a new session
        // and resets the counter, this event gets sequence 1 in the new session.
        JYUbtPb.TrackModel.Builder trackModelBuilder = JYUbtPb.TrackModel.newBuilder()
                .setSessionId(UBTIDManager.INSTANCE.getSessionId())
                .setSequenceId(UBTIDManager.INSTANCE.getNexSequenceId())
                .setEventId(eventId);
        trackModelBuilder.putAllDetailProperties(detailProperties == null ? Collections.<String, String>emptyMap() : MapUtil.skipNullKeyOrValue(detailProperties));
        trackModelBuilder.putAllBusinessInfo(businessInfo == null ? Collections.<String, String>emptyMap() : MapUtil.skipNullKeyOrValue(businessInfo));
        HashMap<String, String> baseParams;
        BasicInfoProvider basicInfoProvider = mIHiUBTConfiguration.getBasicInfoProvider();
        if (basicInfoProvider != null) {
            baseParams = basicInfoProvider.asMap();
            if (baseParams != null) {
                baseParams = MapUtil.skipNullKeyOrValue(baseParams);
            } else {
                baseParams = new HashMap<>();
            }
        } else {
            baseParams = new HashMap<>();
        }
        if (tempBaseParams != null && tempBaseParams.size() > 0) {
            baseParams.putAll(tempBaseParams);
        }

        HashMap<String, String> extraGlobalProperties = generateGlobalExtraProperties();
        trackModelBuilder.putAllExtraProperties(extraGlobalProperties == null ? Collections.<String, String>emptyMap() : MapUtil.skipNullKeyOrValue(extraGlobalProperties));
        // Copied under the monitor so a concurrent setExternalAdTrace or setInternalAdTrace cannot
        // clear a map halfway through the copy.
        synchronized (this) {
            if (externalAdTrace != null) {
                trackModelBuilder.putAllUtm(MapUtil.skipNullKeyOrValue(externalAdTrace));
            }
            if (internalAdTrace != null) {
                trackModelBuilder.putAllPtm(MapUtil.skipNullKeyOrValue(internalAdTrace));
            }
        }
        JYUbtPb.TrackModel trackModel = trackModelBuilder.build();
        JYUbtPb.LoggerModel loggerModel = JYUbtPb.LoggerModel.newBuilder()
                .setLogerType(UBT_LOG_TYPE)
                .setExtraType(extraType == null ? "" : extraType)
                .setTimestamp(Timestamp.newBuilder().setSeconds(timeMills / 1000).setNanos((int) (timeMills % 1000) * 1000000).build())
                .setLogid(UBTIDManager.INSTANCE.generateLogId())
                .setInfo(Any.pack(trackModel))
                .putAllBaseparams(baseParams)
                .build();
        long endTime = System.currentTimeMillis();
        if (HiUBT.getInstance().isDebug()) {
            HiLogger.d("UBTLog_PERFORMANCE", "构造loggerModel耗时" + (endTime - startTime));
        }
        return loggerModel;
    }

    /**
     * Holds the arguments captured on the caller's thread so the model is built and saved later on
     * the single save thread.
     */
    private class SaveUbtLogDataTask implements Runnable {
        private String eventId;
        private long recordTimeMills;
        private HashMap<String, String> tempBaseParams;
        private HashMap<String, String> detailProperties;
        private HashMap<String, String> businessInfo;
        private final String extraType;

        public SaveUbtLogDataTask(String eventId, long timeMillis, HashMap<String, String> tempBaseParams, HashMap<String, String> detailProperties, HashMap<String, String> businessInfo,
                                  String extraType) {
            this.eventId = eventId;
            this.recordTimeMills = timeMillis;
            this.tempBaseParams = tempBaseParams;
            this.detailProperties = detailProperties;
            this.businessInfo = businessInfo;
            this.extraType = extraType;
        }

        @Override
        public void run() {
            JYUbtPb.LoggerModel loggerModel = generateLoggerModel(eventId, tempBaseParams, detailProperties, businessInfo, recordTimeMills, extraType);
            byte[] logBytes = loggerModel.toByteArray();
            if (HiUBT.getInstance().isDebug()) {
                HiLogger.d("UBTLog", "写入日志==============>\n" + DebugUtil.loggerModelAsString(loggerModel) +
                        "\n" + "                                                                 <================");
            }
            notifyUBTListener(loggerModel);
            ubtLogStorage.save(logBytes);
            // Every triggerCheckCount saves, pending logs are flushed into a chunk and read back;
            // the chunk is uploaded only if no upload is running and it holds logs, else it stays
            // stored for a later trigger. Success deletes the chunk; failure keeps it.
            recordCount++;
            if (recordCount >= triggerCheckCount) {
                recordCount = 0;
                ubtLogStorage.flush(); //将ubtFile写入到临时的chunk
                UbtLogChunk ubtLogChunk = ubtLogStorage.getLatestUbtLogs(-1); //将临时的chunk读取上来进行上传日志接口
                int logCounts = ubtLogChunk.getLogCounts();
                if (isDebug)
                    HiLogger.d("UBTLog", "当前日志数量" + logCounts);
                long startUploadTime = System.currentTimeMillis();
                if (!mUbtPostManager.isUploading() && logCounts > 0) {
                    //如果在上传中或者日志数量不大于0，则不上传日志，避免重复上传日志
                    byte[] uploadBytes = LogChunkUtil.convertLogChuckToUploadBytes(ubtLogChunk);
                    if (isDebug) {
                        HiLogger.d("UBTLog", "开始上传--》字节大小" + uploadBytes.length);
                        DebugUtil.printRequestLoggerModels(uploadBytes);
                    }
                    mUbtPostManager.upload(uploadBytes, new UBTPostManager.UploadCallback() {
                        @Override
                        public void uploadSuccess() {
                            if (isDebug) {
                                HiLogger.d("UBTLog", "上传成功，删除chunk");
                                HiLogger.d("UBTLog_PERFORMANCE", "上传日志api调用耗时" + (System.currentTimeMillis() - startUploadTime));
                            }
                            ubtLogChunk.delete();
                        }

                        @Override
                        public void uploadFailed(int httpStatusCode) {
                            // A 429 response restarts the count, so the next attempt waits another
                            // ten saves counted from the failure.
                            if (httpStatusCode == 429) {
                                recordCount = 0;
                            }
                            if (isDebug) {
                                HiLogger.d("UBTLog", "上传失败");
                            }
                        }
                    });
                }
            }
        }
    }

    public void addUBTListener(UBTListener ubtListener) {
        ubtListeners.add(ubtListener);
    }

    public void removeUBTListener(UBTListener ubtListener) {
        ubtListeners.remove(ubtListener);
    }

    private void notifyUBTListener(JYUbtPb.LoggerModel loggerModel) {
        for (UBTListener ubtListener : ubtListeners) {
            ubtListener.onUbtEventRecord(loggerModel);
        }
    }

    public void setExtraGlobalProperties(UBTExtraGlobalProperties extraGlobalProperties) {
        this.extraGlobalProperties = extraGlobalProperties;
    }

    public UBTExtraGlobalProperties getExtraGlobalProperties() {
        return extraGlobalProperties;
    }

    public void setUbtDynamicGlobalProperties(UBTDynamicGlobalProperties ubtDynamicGlobalProperties) {
        this.ubtDynamicGlobalProperties = ubtDynamicGlobalProperties;
    }

    /**
     * Returns null when neither source is set, which the builder turns into an empty map. The
     * static properties are copied first and dynamic ones put over them, so a dynamic value wins
     * for a shared key.
     */
    private HashMap<String, String> generateGlobalExtraProperties() {
        if (extraGlobalProperties == null && ubtDynamicGlobalProperties == null) {
            return null;
        }
        HashMap<String, String> extraProperties;
        if (extraGlobalProperties != null) {
            extraProperties = new HashMap<>(extraGlobalProperties);
        } else {
            extraProperties = new HashMap<>();
        }
        if (ubtDynamicGlobalProperties != null) {
            extraProperties.putAll(ubtDynamicGlobalProperties.getProperties());
        }
        return extraProperties;
    }

    /**
     * Clears the previous values rather than merging, so all five utm keys always come from this
     * call.
     */
    public synchronized void setExternalAdTrace(String medium, String source, String content, String campaign, String term) {
        if (externalAdTrace == null) {
            externalAdTrace = new LinkedHashMap<>();
        } else {
            externalAdTrace.clear();
        }
        externalAdTrace.put("utm_medium", medium);
        externalAdTrace.put("utm_source", source);
        externalAdTrace.put("utm_content", content);
        externalAdTrace.put("utm_campaign", campaign);
        externalAdTrace.put("utm_term", term);
    }

    /**
     * A null PTMContent becomes a null string, which leaves ptm_content out of the map.
     */
    public void setInternalAdTrace(String category, String page, String block, String point, PTMContent content) {
        setInternalAdTrace(category, page, block, point, content == null ? null : content.asJsonString());
    }

    /**
     * Clears the previous values; the four ptm keys are always set, and ptm_content only when
     * content is non-null.
     */
    public synchronized void setInternalAdTrace(String category, String page, String block, String point, String content) {
        if (internalAdTrace == null) {
            internalAdTrace = new LinkedHashMap<>();
        } else {
            internalAdTrace.clear();
        }
        internalAdTrace.put("ptm_category", category);
        internalAdTrace.put("ptm_page", page);
        internalAdTrace.put("ptm_block", block);
        internalAdTrace.put("ptm_point", point);
        if (content != null) {
            internalAdTrace.put("ptm_content", content);
        }
    }

}
