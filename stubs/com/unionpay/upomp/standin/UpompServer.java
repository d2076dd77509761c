/*
 * Stand-in for the front server of UnionPay's mobile payment plug-in (com.unionpay.upomp), a payment
 * service that is not rebuilt: a small server on loopback (the JDK's HTTP server, port chosen at
 * start). It reads the plug-in's request messages, <upomp application="Name.Req"> with one element
 * per field, and answers <upomp application="Name.Rsp">. It keeps the merchants' orders that
 * addOrder registers: CheckOrder.Req answers 0000 with the order of that merchant and order id when
 * its time and amount agree (and the public key the plug-in seals PINs with, encryptKey), 2001 when
 * there is no such order, 2002 when they disagree.
 * The cards it knows are upompCards in standin-data.json (card type 00 credit, 01 debit, the PIN,
 * CVN2, expiry MMYY and the bank), the banks its support list names upompBanks. BankInfo.Req looks a
 * card number up (2101 for a number it does not know); Validate.Req sends a 6-digit SMS code to the
 * mobile in its value (lastCode reads it) and opens a session for that mobile (a pay's validation,
 * type 1, answers the status in desc and the session in code; an account's, type 0, the status in
 * code); MobileValidate.Req sends the session's mobile a new code (desc: that mobile). The plug-in
 * sends the session back in its sessionID header. Pay.Req checks the order, the card, a debit
 * card's PIN (5309 when wrong or empty) and SMS code (5310), a credit card's expiry and CVN2 (5311);
 * payment itself is not rebuilt: it then answers 0002, not paid, unless a test calls setPayResult.
 * BindCard.Req binds a card to the session's mobile after the same PIN or CVN2 check; EditInfo.Req
 * changes the session's mobile when its code is the one last sent to the current mobile;
 * SupportCard.Req lists the banks. Other requests answer 0002.
 * The plug-in reaches it through Utils.serverUrl = server.url() (its own address stays encoded).
 */
package com.unionpay.upomp.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public final class UpompServer {
    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
    private static final Pattern APPLICATION = Pattern.compile("application=\"([\\w.]+)\\.Req\"");

    private final HttpServer http;
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final JsonObject data;
    private final KeyPair pinKey;
    private final SecureRandom random = new SecureRandom();
    /** The SMS codes sent, by mobile; the sessions' mobiles; the cards bound, by mobile. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> bound = new ConcurrentHashMap<>();
    private volatile String payResult = "0002";

    private UpompServer(HttpServer http) throws IOException {
        this.http = http;
        File dir = new File(System.getProperty("standin.dir", "stubs/com/Galnelio/standin"));
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "standin-data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            pinKey = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static UpompServer start() throws IOException {
        UpompServer server = new UpompServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        server.http.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = server.answer(body, exchange.getRequestHeaders().getFirst("sessionID"))
                    .getBytes(StandardCharsets.UTF_8);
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

    /** What a pay that passed its checks answers: 0002 (not paid) unless a test sets 0000. */
    public void setPayResult(String respCode) {
        payResult = respCode;
    }

    /** The SMS code last sent to mobile, or null. */
    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** The card number last bound to the user of mobile, or null. */
    public String boundCard(String mobile) {
        return bound.get(mobile);
    }

    String answer(String request, String session) {
        Matcher app = APPLICATION.matcher(request);
        String application = app.find() ? app.group(1) : "";
        Map<String, String> fields = new LinkedHashMap<>();
        for (Matcher m = FIELD.matcher(request); m.find(); ) {
            fields.put(m.group(1), m.group(2));
        }
        String mobile = session == null ? null : sessions.get(session);
        Map<String, String> reply = new LinkedHashMap<>();
        StringBuilder items = new StringBuilder();
        switch (application) {
            case "CheckOrder": {
                Map<String, String> order = orders.get(fields.get("merchantId") + "|" + fields.get("merchantOrderId"));
                if (order == null) {
                    fail(reply, "2001", "订单不存在");
                } else if (!order.get("merchantOrderTime").equals(fields.get("merchantOrderTime"))
                        || !order.get("amount").equals(fields.get("merchantOrderAmt"))) {
                    fail(reply, "2002", "订单信息不符");
                } else {
                    reply.put("respCode", "0000");
                    reply.putAll(order);
                    reply.put("encryptKey", Base64.getEncoder().encodeToString(pinKey.getPublic().getEncoded()));
                }
                break;
            }
            case "BankInfo": {
                JsonObject card = card(fields.get("pan"));
                if (card == null) {
                    fail(reply, "2101", "卡号有误，请核对后重新输入");
                } else {
                    reply.put("respCode", "0000");
                    reply.put("pan", fields.get("pan"));
                    reply.put("cardType", card.get("cardType").getAsString());
                    reply.put("bankCode", card.get("bank").getAsString());
                }
                break;
            }
            case "Validate": {
                String value = fields.getOrDefault("value", "");
                String status = value.matches("1\\d{10}") ? "0000" : "2102";
                boolean pay = "1".equals(fields.get("type"));
                reply.put(pay ? "desc" : "code", status);
                if (status.equals("0000")) {
                    send(value);
                    String id = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
                    sessions.put(id, value);
                    reply.put(pay ? "code" : "desc", pay ? id : "");
                } else {
                    reply.put(pay ? "code" : "desc", "");
                    reply.put("amount", "手机号有误，请核对后重新输入");
                    reply.put("message", "手机号有误，请核对后重新输入");
                }
                break;
            }
            case "MobileValidate":
                if (mobile == null) {
                    reply.put("code", "3022");
                } else {
                    send(mobile);
                    reply.put("code", "0000");
                    reply.put("desc", mobile);
                }
                break;
            case "Pay":
                pay(fields, reply);
                break;
            case "BindCard": {
                JsonObject card = card(fields.get("pan"));
                if (mobile == null) {
                    fail(reply, "3022", "会话已超时");
                } else if (card == null) {
                    fail(reply, "2101", "卡号有误");
                } else if (!cardholder(card, fields.get("pin"), fields.get("pan"), fields.get("cvn2"), "", fields, reply)) {
                    break;
                } else {
                    bound.put(mobile, fields.get("pan"));
                    reply.put("respCode", "0000");
                    reply.put("cardType", card.get("cardType").getAsString());
                    reply.put("pan", fields.get("pan"));
                }
                break;
            }
            case "EditInfo": {
                String newMobile = fields.getOrDefault("mobile", "");
                if (mobile == null) {
                    fail(reply, "3022", "会话已超时");
                } else if (!newMobile.matches("1\\d{10}")) {
                    fail(reply, "2102", "手机号有误");
                } else if (!fields.getOrDefault("validateCode", "").equals(codes.get(mobile))) {
                    fail(reply, "5310", "验证码错误");
                } else {
                    sessions.put(session, newMobile);
                    String card = bound.remove(mobile);
                    if (card != null) {
                        bound.put(newMobile, card);
                    }
                    reply.put("respCode", "0000");
                    reply.put("userId", "U" + newMobile);
                    reply.put("mobile", newMobile);
                }
                break;
            }
            case "SupportCard":
                reply.put("code", "0000");
                for (JsonElement bank : data.getAsJsonArray("upompBanks")) {
                    JsonObject b = bank.getAsJsonObject();
                    items.append("<card><name>").append(b.get("name").getAsString()).append("</name><credit>")
                            .append(b.get("credit").getAsString()).append("</credit><debit>")
                            .append(b.get("debit").getAsString()).append("</debit></card>");
                }
                break;
            default:
                fail(reply, "0002", "未支付");
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><upomp application=\"")
                .append(application).append(".Rsp\">");
        reply.forEach((name, value) -> xml.append('<').append(name).append('>').append(value)
                .append("</").append(name).append('>'));
        return xml.append(items).append("</upomp>").toString();
    }

    /** A pay's checks; the debit pay names the card accountNo, the credit pay pan. */
    private void pay(Map<String, String> fields, Map<String, String> reply) {
        String pan = fields.containsKey("accountNo") ? fields.get("accountNo") : fields.getOrDefault("pan", "");
        Map<String, String> order = orders.get(fields.get("merchantId") + "|" + fields.get("merchantOrderId"));
        JsonObject card = card(pan);
        if (order == null) {
            fail(reply, "2001", "订单不存在");
        } else if (card == null) {
            fail(reply, "2101", "卡号有误");
        } else if (cardholder(card, fields.get("pin"), pan, fields.get("cvn2"), fields.get("validity"), fields, reply)) {
            if (card.get("cardType").getAsString().equals("01")
                    && !fields.getOrDefault("validateCode", "").equals(codes.get(fields.getOrDefault("mobile", "")))) {
                fail(reply, "5310", "验证码错误");
                return;
            }
            if (payResult.equals("0000")) {
                reply.put("respCode", "0000");
                reply.put("respDesc", "支付成功");
                reply.put("tradeNo", order.get("merchantOrderId") + "01");
            } else {
                fail(reply, payResult, "未支付");
            }
        }
    }

    /** A debit card's PIN, or a credit card's CVN2 (and expiry, where sent), as the card has them. */
    private boolean cardholder(JsonObject card, String pin, String pan, String cvn2, String expiry,
            Map<String, String> fields, Map<String, String> reply) {
        if (card.get("cardType").getAsString().equals("01")) {
            if (!card.get("pin").getAsString().equals(pin(pin == null ? "" : pin, pan))) {
                fail(reply, "5309", "密码错误");
                return false;
            }
        } else if (!card.get("cvn2").getAsString().equals(cvn2)
                || (fields.containsKey("validity") && !card.get("expiry").getAsString().equals(expiry))) {
            fail(reply, "5311", "有效期或CVN2有误");
            return false;
        }
        return true;
    }

    private static void fail(Map<String, String> reply, String code, String message) {
        reply.put("respCode", code);
        reply.put("respMsg", message);
        reply.put("respDesc", message);
        reply.put("failureDetail", message);
    }

    private JsonObject card(String pan) {
        for (JsonElement card : data.getAsJsonArray("upompCards")) {
            if (card.getAsJsonObject().get("pan").getAsString().equals(pan)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    private void send(String mobile) {
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
    }

    /**
     * The PIN as typed: digits come as they are; a sealed PIN block (RsaPinEncryptor: the PIN's
     * length and digits, F-padded, XORed with twelve digits of the card number, RSA-sealed with
     * encryptKey) is opened with the private key.
     */
    private String pin(String sent, String pan) {
        if (sent.isEmpty() || sent.matches("\\d+")) {
            return sent;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pinKey.getPrivate());
            byte[] block = cipher.doFinal(Base64.getMimeDecoder().decode(sent));
            String padded = pan.length() == 11 ? "00" + pan : pan.length() == 12 ? "0" + pan : pan;
            String digits = padded.substring(padded.length() - 13, padded.length() - 1);
            StringBuilder pin = new StringBuilder();
            for (int i = 1; i < 8; i++) {
                int panByte = i < 2 ? 0 : Integer.parseInt(digits.substring(2 * (i - 2), 2 * (i - 1)), 16);
                pin.append(String.format("%02X", (block[i] ^ panByte) & 0xFF));
            }
            return pin.substring(0, Math.min(block[0], pin.length()));
        } catch (Exception e) {
            return "";
        }
    }
}
