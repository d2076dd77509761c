/*
 * Collects event log records in memory, writes them to size-capped files under an "atLog" folder
 * in the app's external files directory, and uploads finished files when the device is on Wi-Fi. w
 * enqueues an event and wakes a recorder thread, which drains the queue into the current file. An
 * ordered list of file paths, kept as a JSON value through FtLocalDataSaveTool, links file
 * rotation to upload. An upload thread takes the oldest path, sends the file to the log server and
 * then deletes it. Both threads start inside the singleton constructor, so the first getInstance
 * call launches them.
 */
package com.Galnelio.framework.AutoLogMag;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.find_filter.data_mag.FtLocalDataSaveTool;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.EqAndJs.Js;
import com.Galnelio.framework.http.HttpDownload;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AtLog {

    private static final String TAG = "AtLog";

    /**
     * The event's timestamp is fixed here, but its formatted line is built later on the recorder
     * thread; the caller's map is kept by reference until then.
     */
    public static void w(int pageNo, int eventNo, Map<String,String> kvMap)
    {
        AtLog.getInstance().addNewLog(new AtEventLog(pageNo,eventNo,kvMap));
    }

    String logFileDir;

    private  FtLocalDataSaveTool mLogFileListTool;
    private static AtLog mAtLog;

    /**
     * The pending-event queue, guarded by mapLock; producers add to the tail and the recorder
     * removes from the head.
     */
    List<AtEventLog> mAllEvenLogList;

    /**
     * The storage key for the JSON list of log file paths, oldest first; the last entry is the
     * file currently being appended to.
     */
    private final String AllWFL = "allWrited_file_list";
    private final String signal = "signal";
    private final String mapLock = "mapLock";
    private final String fileLock = "fileLock";

    /**
     * Set under fileLock when a writer is opened and cleared on close, so doUploadFile skips the
     * only file while it is being written.
     */
    private boolean isWriting = false;


    private AtLog()
    {

        mAllEvenLogList = new ArrayList<>();
        logFileDir = GalnelioApplication.getAppContext().getExternalFilesDir("") + "/atLog/";

        File f = new File(logFileDir);
        // mkdir creates only the final "atLog" directory, not any missing parent directories.
        if (!f.exists()) f.mkdir();
        mLogFileListTool = new FtLocalDataSaveTool(GalnelioApplication.getAppContext(),   logFileDir+"all_log_file.json","json");
        startRecordThread();
        startUploadThread();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and therefore start
     * only one pair of threads.
     */
    public static synchronized AtLog getInstance() {
        if (mAtLog == null) {
            mAtLog = new AtLog();
        }
        return mAtLog;
    }


    public void startRecordThread()
    {
        new Thread(new Runnable() {

            @Override
            public void run() {
                while(true) {
                    try {
                        // The queue size is checked while holding signal, and addNewLog must also
                        // hold signal to notify, so a notify cannot fall between the check and the
                        // wait and be lost.
                        synchronized (signal)
                        {
                            while (true) {
                                synchronized (mapLock) {
                                    if (mAllEvenLogList.size() > 0) {
                                        break;
                                    }
                                }
                                signal.wait();
                            }
                        }
                        // Runs outside signal, so producers can notify again while the file is
                        // being written.
                        doRecordLog();
                    }catch (Exception e)
                    {e.printStackTrace();}
                }
            }
        }).start();
    }


    private static String getLogTime()
    {
        Date nowTime = new Date();
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and
        // this method is used from several threads; the pattern yields 17 digits down to
        // milliseconds.
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String retStrFormatTime = time.format(nowTime);
        return retStrFormatTime;
    }

    private void addNewLog(AtEventLog tmpEvenLog)
    {
        synchronized (mapLock)
        {
            // The event is added under mapLock before the notify, so by the time the recorder
            // wakes it sees a size greater than zero.
            mAllEvenLogList.add(tmpEvenLog);
        }
        synchronized (signal)
        {
            signal.notify();
        }
    }

    private FileWriter chooseFile()throws IOException
    {
        File f=null;
        synchronized (fileLock)
        {
            String aWFL = mLogFileListTool.read(AllWFL);
            List<String> mAWFL= null;

            if (StringUtil.isNotEmpty(aWFL))
            {
                mAWFL  = Js.toBean(aWFL,ArrayList.class);
                // The most recent file is reused until it grows past 50000 bytes; at 50001 bytes a
                // new file is started.
                if (mAWFL.size()>0)
                {
                    f = new File(mAWFL.get(mAWFL.size()-1));
                    if (f.length() > 50000)
                    {
                        f = null;
                    }
                }
            }
            else
            {
                mAWFL = new ArrayList<>();
            }

            if (f == null)
            {
                // The name is "AtLog_" followed by the timestamp; doUploadFile parses this
                // timestamp back out.
                String fileName = logFileDir + "AtLog_" + getLogTime();
                f = new File(fileName);
                mAWFL.add(fileName);
                // The new path is saved to the list before any data is written, so the upload side
                // can see it right away.
                mLogFileListTool.write(AllWFL,Js.toString(mAWFL));
            }
            isWriting = true;
        }


        // Opened in append mode, so a reused file keeps its earlier records.
        FileWriter mWriter =  new FileWriter(f,true);
        return mWriter;
    }

    private void doRecordLog()
    {
        FileWriter mWriter = null;
        try {
            mWriter = chooseFile();
            AtEventLog tmpEvenLog = null;
            while (true) {
                synchronized (mapLock) {
                    // Events that arrive during writing are picked up in the same pass; the loop
                    // ends only once the queue is empty.
                    if (mAllEvenLogList.size() <= 0) {
                        break;
                    }
                    tmpEvenLog = mAllEvenLogList.get(0);
                    // Only the removal of the head happens under the lock; the file write below
                    // happens outside it, so producers are not blocked by disk I/O.
                    mAllEvenLogList.remove(0);
                }
                writeToFile(mWriter, tmpEvenLog);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }finally {
            closeTheFile(mWriter);
        }
    }


    private void closeTheFile(FileWriter mWriter)
    {
        try {
            // Cleared before closing so the flag resets even when close throws.
            isWriting = false;
            mWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void writeToFile(FileWriter mWriter, AtEventLog tmpEvenLog)throws  IOException
    {
        mWriter.write(tmpEvenLog.formartStr());
        // Flushing after each record puts it in the file right away, before the next record is
        // written.
        mWriter.flush();
    }


    private void startUploadThread()
    {
        new Thread(new Runnable() {

            @Override
            public void run() {
                while(true) {
                    try {
                        // The first Wi-Fi check runs at once; after that there is one attempt per
                        // five-minute sleep, and at most one file is sent per attempt.
                        if (CommonUtils.isWifi(GalnelioApplication.getAppContext()))
                            doUploadFile();

                        //每5分钟检测一次
                        Thread.sleep(1000* 5 * 60);
                    }catch (Exception e)
                    {e.printStackTrace();}
                }
            }
        }).start();
    }

    private void doUploadFile()
    {
        String filePath = null;
        synchronized (fileLock)
        {
            String aWFL = mLogFileListTool.read(AllWFL);
            List<String> mAWFL= null;

            if (StringUtil.isNotEmpty(aWFL))
            {
                mAWFL  = Js.toBean(aWFL,ArrayList.class);
                // When more than one file is listed, the oldest one can no longer be the append
                // target, because chooseFile only appends to the last entry.
                if (mAWFL.size()>1) {
                    filePath = mAWFL.get(0);
                    mAWFL.remove(0);
                    mLogFileListTool.write(AllWFL,Js.toString(mAWFL));
                }else if (mAWFL.size()==1 && !isWriting)
                {

                    filePath = mAWFL.get(0);

                    // file name is "AtLog_" followed by the creation time
                    String fileReName = new File(filePath).getName().substring(6);
                    try {
                        SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                        Date sDate = time.parse(fileReName);
                        Date nowTime = new Date();
                        // A lone file is sent only once it is more than an hour old; for example,
                        // at 61 minutes it is removed from the list and uploaded, while at 30
                        // minutes filePath is reset and nothing is sent.
                        if (nowTime.getTime() - sDate.getTime() > 1000 * 60 * 60)
                        {
                            mAWFL.remove(0);
                            mLogFileListTool.write(AllWFL,Js.toString(mAWFL));
                        }
                        else
                        {
                            filePath = null;
                        }
                    }catch (Exception e){e.printStackTrace();}
                }

            }
        }
        // The upload runs outside fileLock, so a slow network call does not block chooseFile.
        if (StringUtil.isNotEmpty(filePath))
        {
            l_SendFile(filePath);
        }
    }


    /**
     * The path has already been removed from the list, so the list will not offer it again.
     */
    private void l_SendFile(String path)
    {
        File fileTmp = new File(path);
        if (fileTmp.exists()) {
            HttpDownload.uploadFile(AtzucheReleaseSwitch.getApplicationConfig().getLogServerURL() + "uploadLogFile", fileTmp);
            fileTmp.delete();
        }
    }
















    public static class AtEventLog
    {
        public AtEventLog(int pageNo,int eventNo,Map<String,String> eventData)
        {
            this.pageNo = pageNo;
            this.eventNo = eventNo;
            this.eventData = eventData;
        }
        /**
         * 记录时间
         */
        public String logTime = AtLog.getLogTime();
        /**
         * 发生事件所在页面
         */
        public int pageNo;
        /**
         * 发生的具体事件
         */
        public int eventNo;

        /**
         *  发生事件时携带的数据
         */
        public Map<String,String> eventData;


        public  String formartStr()
        {
            // Produces time#pageNo#eventNo#{context;extra pairs} followed by a newline; for
            // example, page 3, event 12 and the map {a=1} give the time, then
            // #3#12#{IMEI=…;…;abTest=…;a=1}.
            return "" + logTime+"#"+pageNo+"#"+eventNo+"#{"+memAndCityInfo()+transMapToString(eventData)+"}"+"\n";
        }

        /**
         * These values are read when the line is formatted on the recorder thread, so they reflect
         * the state at write time rather than event time.
         */
        private String memAndCityInfo()
        {
            String deviceCode = SPHelp.getInstance().getStringValue("IMEI");
            String OAID = SPHelp.getInstance().getStringValue("OAID");
            // The device code falls back to OAID when IMEI is empty, and to androidID below when
            // both are empty.
            if (StringUtil.isEmpty(deviceCode) && StringUtil.isNotEmpty(OAID)) {
                deviceCode = OAID;
            }
            String mac = SPHelp.getInstance().getStringValue("mac");
            String androidID = SPHelp.getInstance().getStringValue("androidID");

            String memNo = AppMMkvData.getUserMMKV().getMemNo();
            return "IMEI=" + (StringUtil.isEmpty(deviceCode) ? androidID : deviceCode) + ";" +
                    "mac=" + mac + ";" +
                    "androidID=" + androidID + ";" +
                    "OS=Android;" +
                    "appVersion=" + GalnelioApplication.getAppContext().getVersionName() + ";" +
                    "memNo=" + (StringUtil.isEmpty(memNo) ? "0" : memNo) + ";" +
                    "cityCode=" + AppMMkvData.getUserMMKV().getChooseCityCode() + ";"+
                    "userMode=" + AppMMkvData.getUserMMKV().getUserModeForLog() + ";"+
                    "abTest="+ GlobalABTest.srcConfig;
        }

        public String transMapToString(Map map){
            // An empty or null map adds nothing, so the braces close right after the abTest value.
            if (null == map || map.size() == 0) {
                return "";
            }
            java.util.Map.Entry entry;
            StringBuffer sb = new StringBuffer();
            for (java.util.Iterator iterator = map.entrySet().iterator(); iterator
                    .hasNext(); )
            {
                entry = (java.util.Map.Entry) iterator.next();
                // A null value is written as an empty string; for example, {a=1, b=null} becomes
                // "a=1;b=" in the map's iteration order.
                sb.append(entry.getKey().toString()).append("=")
                        .append(null == entry.getValue() ? "" :
                                entry.getValue().toString()).
                        append(iterator.hasNext() ? ";" : "");

            }

            String ret = sb.toString();
            // The leading ";" separates these pairs from the preceding abTest entry.
            return StringUtil.isNotEmpty(ret) ? ";" + ret : ret;
        }


    }
}
