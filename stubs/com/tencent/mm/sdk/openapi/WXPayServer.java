// Stand-in for WeChat Pay's merchant server, behind the one WeChat stand-in (WXAPIFactory): a merchant's
// unified order keeps the trade (out_trade_no, total_fee in fen, notify_url) under a new prepay id; once
// the user pays a pay request of that prepay id in WeChat, the merchant's notify_url is told (form post:
// out_trade_no, total_fee, result_code SUCCESS), as WeChat Pay notifies a merchant's server.
package com.tencent.mm.sdk.openapi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WXPayServer {

    private static final Map<String, String[]> PREPAYS = new ConcurrentHashMap<>();

    private WXPayServer() {
    }

    /** The merchant's unified order: the prepay id its pay request names. */
    public static String unifiedOrder(String outTradeNo, long totalFee, String notifyUrl) {
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        PREPAYS.put(prepayId, new String[]{outTradeNo, Long.toString(totalFee), notifyUrl});
        return prepayId;
    }

    /** The user paid the prepay id in WeChat: its merchant is notified; an unknown id notifies no one. */
    static void paid(String prepayId) {
        String[] trade = prepayId == null ? null : PREPAYS.get(prepayId);
        if (trade == null) {
            return;
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(trade[2]).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("out_trade_no=" + trade[0] + "&total_fee=" + trade[1] + "&result_code=SUCCESS")
                        .getBytes(StandardCharsets.UTF_8));
            }
            http.getResponseCode();
            http.disconnect();
        } catch (IOException e) {
            // the merchant's server missed the notice: the trade stays unpaid there
        }
    }
}
