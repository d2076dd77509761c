/*
 * Reads Android system properties by reflection on the hidden android.os.SystemProperties class,
 * and runs a shell command to capture its standard output. Both methods pass every failure up to
 * the caller as a checked Exception.
 */
package com.cytavel.devicefingerprint.fingerprint.InfoUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * System properties and shell commands.
 */
public class CommandUtils {

    /** The system property's value, "" when not set. */
    public static String getProperty(String key) throws Exception {
        Class<?> properties = Class.forName("android.os.SystemProperties");
        // Calls the static get(key, default) with a null receiver and "" as the default, so an
        // unset key gives "" instead of null.
        return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, "");
    }

    /** The command's standard output, trimmed. */
    public static String execute(String command) throws Exception {
        Process process = Runtime.getRuntime().exec(command);
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a newline back; the final trim removes the last one along with
                // outer spaces.
                out.append(line).append('\n');
            }
        }
        // Waits only after stdout reaches end of stream. The exit code is ignored and stderr is
        // never read.
        process.waitFor();
        return out.toString().trim();
    }
}
