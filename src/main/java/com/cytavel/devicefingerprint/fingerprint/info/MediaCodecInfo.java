/*
 * Lists the device's audio codecs as strings made of the codec name, its role and its MIME type.
 */
package com.cytavel.devicefingerprint.fingerprint.info;

import android.media.MediaCodecList;

import org.json.JSONArray;

/**
 * The audio codecs the device offers.
 */
public class MediaCodecInfo {

    public static JSONArray getCodeCInfo() {
        JSONArray codecs = new JSONArray();
        // The full name is needed because this class hides android.media.MediaCodecInfo.
        // ALL_CODECS also lists codecs not meant for normal playback.
        for (android.media.MediaCodecInfo codec : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            for (String type : codec.getSupportedTypes()) {
                // A codec with several audio types appears once per type, and one with no audio
                // type does not appear.
                if (type.startsWith("audio/")) {
                    codecs.put(codec.getName() + (codec.isEncoder() ? " encoder " : " decoder ") + type);
                }
            }
        }
        return codecs;
    }
}
