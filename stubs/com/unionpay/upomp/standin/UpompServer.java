/*
 * Stand-in for the front server of UnionPay's mobile payment plug-in (com.unionpay.upomp), a payment
 * service that is not rebuilt: a small server on loopback (the JDK's HTTP server, port chosen at
 * start). It reads the plug-in's request messages, <upomp application="Name.Req"> with one element
 * per field, and answers <upomp application="Name.Rsp">. It keeps the merchants' orders that
 * addOrder registers: CheckOrder.Req answers 0000 with the order of that merchant and order id when
 * its time and amount agree, 2001 when there is no such order, 2002 when they disagree. Payment is
 * not rebuilt: every other request answers 0002, not paid.
 * The plug-in reaches it through Utils.serverUrl = server.url() (its own address stays encoded).
 */
package com.unionpay.upomp.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UpompServer {
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
    private static final Pattern APPLICATION = Pattern.compile("application=\"([\\w.]+)\\.Req\"");

    private final HttpServer http;
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

    private UpompServer(HttpServer http) {
        this.http = http;
    }

    public static UpompServer start() throws IOException {
        UpompServer server = new UpompServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        server.http.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = server.answer(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/upomp";
    }

    /** A merchant's order as the merchant registered it; amount in fen. */
    public void addOrder(String merchantId, String orderId, String orderTime, String amount) {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("merchantId", merchantId);
        order.put("merchantOrderId", orderId);
        order.put("merchantOrderTime", orderTime);
        order.put("amount", amount);
        order.put("amountText", amount);
        order.put("payMode", "1");
        orders.put(merchantId + "|" + orderId, order);
    }

    String answer(String request) {
        Matcher app = APPLICATION.matcher(request);
        String application = app.find() ? app.group(1) : "";
        Map<String, String> fields = new LinkedHashMap<>();
        for (Matcher m = FIELD.matcher(request); m.find(); ) {
            fields.put(m.group(1), m.group(2));
        }
        Map<String, String> reply = new LinkedHashMap<>();
        if (application.equals("CheckOrder")) {
            Map<String, String> order = orders.get(fields.get("merchantId") + "|" + fields.get("merchantOrderId"));
            if (order == null) {
                reply.put("respCode", "2001");
                reply.put("respMsg", "订单不存在");
            } else if (!order.get("merchantOrderTime").equals(fields.get("merchantOrderTime"))
                    || !order.get("amount").equals(fields.get("merchantOrderAmt"))) {
                reply.put("respCode", "2002");
                reply.put("respMsg", "订单信息不符");
            } else {
                reply.put("respCode", "0000");
                reply.putAll(order);
            }
        } else {
            reply.put("respCode", "0002");
            reply.put("respMsg", "未支付");
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><upomp application=\"")
                .append(application).append(".Rsp\">");
        reply.forEach((name, value) -> xml.append('<').append(name).append('>').append(value)
                .append("</").append(name).append('>'));
        return xml.append("</upomp>").toString();
    }
}
