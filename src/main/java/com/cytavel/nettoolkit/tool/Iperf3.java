package com.cytavel.nettoolkit.tool;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Bandwidth test with the iperf3 client executable the app ships in its files folder
 * ("iperf3"). The result is the client's JSON report; without the executable, or when the client
 * fails, it is null.
 */
public class Iperf3 {

    public static String testHost(Context context, String hostIp, int hostPort) throws Exception {
        File exe = new File(context.getFilesDir(), "iperf3");
        if (!exe.canExecute()) {
            return null;
        }
        Process process = new ProcessBuilder(exe.getAbsolutePath(), "-c", hostIp, "-p", String.valueOf(hostPort), "-J")
                .redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return process.waitFor() == 0 ? out.toString("UTF-8") : null;
    }
}
