/*
 * Stand-in for the tracking (HiUBT) collection server, which cannot be had: a loopback HTTP server
 * (port chosen at start) that takes the uploads UBTPostManager posts: gzip of the record batch
 * (JYUbtPb.DataRequest); with "chaos=true" in the query the batch is first AES/CBC/PKCS7 with the
 * upload key and Base64. It keeps every record received and answers {"code":200}, or the code
 * set in answerCode. Tests give url() as the configuration's server URL. StandInServer carries
 * one too (ubtUrl()), which the app's start is pointed at.
 */
package com.Galnelio.standin;

import com.cytavel.hiubt.proto.JYUbtPb;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class UbtPeer {
    /** The key UBTPostManager encrypts with, padded with zeros to 16 bytes. */
    private static final String KEY = "<AES_KEY>";
    private final HttpServer http;
    public final List<JYUbtPb.LoggerModel> records = new CopyOnWriteArrayList<>();
    public volatile int uploads;
    public volatile int answerCode = 200;

    private UbtPeer() throws IOException {
        this(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0), "/");
    }

    /** A collector on another server's HTTP server (StandInServer's, at /yukon_logging). */
    UbtPeer(HttpServer http, String path) {
        this.http = http;
        http.createContext(path, this::upload);
    }

    public static UbtPeer start() throws IOException {
        UbtPeer peer = new UbtPeer();
        peer.http.start();
        return peer;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/yukon_logging?chaos=true";
    }

    private void upload(HttpExchange ex) throws IOException {
        int code = 400;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            String query = ex.getRequestURI().getQuery();
            if (query != null && query.contains("chaos=true")) {
                byte[] key = new byte[16];
                byte[] k = KEY.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(k, 0, key, 0, Math.min(16, k.length));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
                body = cipher.doFinal(Base64.getMimeDecoder().decode(new String(body, StandardCharsets.US_ASCII)));
            }
            List<JYUbtPb.LoggerModel> batch = JYUbtPb.DataRequest.parseFrom(body).getInfoList();
            uploads++;
            code = answerCode;
            if (code == 200) {
                records.addAll(batch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] reply = ("{\"code\":" + code + "}").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }
}
