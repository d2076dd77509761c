/*
 * Tags a WebView user agent with the app name and version, replacing an earlier tag instead of
 * stacking a second one when the agent was already tagged.
 */
package com.Galnelio.framework.web_view;

import android.os.Build;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 统一维护 WebView 中 app/version 标识的拼接与替换逻辑。
 */
public final class AtzucheUserAgent {
    private AtzucheUserAgent() {
    }

    public static final String APP_NAME = "atzuche";
    private static final String LEGACY_FLAG = "/atzuche";
    private static final Pattern APP_SEGMENT = Pattern.compile(";\\s*app=atzuche;\\s*version=[^;]*");

    /**
     * 在 UA 中追加或替换 app/version 信息。
     */
    public static String append(String source, String version) {
        return append(source, version, null);
    }

    /**
     * 在 UA 中追加或替换 app/version 信息。
     *
     * @param source       原始 UA
     * @param version      应用版本号
     * @param channelFlag  渠道标识（可选，仅首次追加时使用）
     */
    public static String append(String source, String version, String channelFlag) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }

        String safeVersion = version == null ? "" : version;
        String newSegment = "; app=" + APP_NAME + "; version=" + safeVersion;

        Matcher matcher = APP_SEGMENT.matcher(source);
        // Repeat calls only swap the version: with "7.1" a first call on source S gives S +
        // "/atzuche/7.1 (Android release; model); app=atzuche; version=7.1", and a later call with
        // "7.2" rewrites just the trailing segment, leaving the legacy block at 7.1.
        // quoteReplacement keeps a '$' or '\' in the version literal.
        if (matcher.find()) {
            return matcher.replaceAll(Matcher.quoteReplacement(newSegment));
        }

        StringBuilder builder = new StringBuilder(source);
        // The legacy "/atzuche/version (Android release; model)" block is added only once; a
        // source already containing "/atzuche" keeps its existing block.
        if (!source.contains(LEGACY_FLAG)) {
            builder.append("/atzuche/")
                    .append(safeVersion)
                    .append(" (Android ")
                    .append(Build.VERSION.RELEASE)
                    .append("; ")
                    .append(Build.MODEL)
                    .append(")");
        }
        if (!TextUtils.isEmpty(channelFlag) && !source.contains(channelFlag)) {
            builder.append(" ").append(channelFlag);
        }
        builder.append(newSegment);
        return builder.toString();
    }
}
