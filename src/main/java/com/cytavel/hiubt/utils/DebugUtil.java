/*
 * Turns a serialized upload request into readable debug text. printRequestLoggerModels parses the
 * bytes as a DataRequest and logs each LoggerModel in it through loggerModelAsString, which
 * gathers the header fields and the unpacked TrackModel into a map and returns the map's text
 * form.
 */
package com.cytavel.hiubt.utils;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.cytavel.android.component.logger.core.HiLogger;
import com.cytavel.hiubt.proto.JYUbtPb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugUtil {
    public static String loggerModelAsString(JYUbtPb.LoggerModel loggerModel) {

        Map<String, Object> model = new HashMap<>();
        model.put("logerType", loggerModel.getLogerType());
        model.put("logid", loggerModel.getLogid());
        model.put("baseparams", loggerModel.getBaseparamsMap());
        // The timestamp is written as seconds, a dot, then nanos as a plain integer, so 12 seconds
        // and 5 nanos print as "12.5" and not as a zero-padded fraction.
        model.put("timestamp",
                loggerModel.getTimestamp().getSeconds() + "." + loggerModel.getTimestamp().getNanos());

        try {
            // If the Any payload is not a TrackModel, the unpack throws and the result holds only
            // the header fields, with no "info" entry.
            JYUbtPb.TrackModel trackModel = loggerModel.getInfo().unpack(JYUbtPb.TrackModel.class);
            Map<String, Object> info = new HashMap<>();
            info.put("sessionId", trackModel.getSessionId());
            info.put("sequenceId", trackModel.getSequenceId());
            info.put("eventId", trackModel.getEventId());
            info.put("detailProperties", trackModel.getDetailPropertiesMap());
            info.put("businessInfo", trackModel.getBusinessInfoMap());
            info.put("extraProperties", trackModel.getExtraPropertiesMap());
            info.put("ptm", trackModel.getPtmMap());
            info.put("utm", trackModel.getUtmMap());
            model.put("info", info);
        } catch (InvalidProtocolBufferException e) {
            Log.e("HiUBT", "loggerModel as String error , cause by" + e.getMessage());
            e.printStackTrace();
        }

        return model.toString();
    }

    public static void printRequestLoggerModels(byte[] bytes) {
        try {
            // Bytes that fail to parse only print a stack trace, and nothing is logged.
            JYUbtPb.DataRequest data = JYUbtPb.DataRequest.parseFrom(bytes);
            List<JYUbtPb.LoggerModel> loggerModels = data.getInfoList();
            for (int i = 0; i < loggerModels.size(); i++) {
                HiLogger.d("UBTLog_UPLOAD", loggerModelAsString(loggerModels.get(i)));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }
}
