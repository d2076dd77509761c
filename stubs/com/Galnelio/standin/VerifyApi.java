/*
 * Stand-in front server, identity checks (part of StandInServer): the ID card (name and number,
 * with the number's check digit), the driving licence, the tips shown on both pages, the check a
 * member has still to pass and an owner's "me" page entries (added to StartApi's member info),
 * the time a renter has left to verify before an order is cancelled, and the reading of an
 * electronic licence from its picture (its QR code, read with zxing).
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

final class VerifyApi {

    /** An ID card or licence status that has passed (the seed data also holds "1" for passed). */
    static final String PASSED = "2";

    private VerifyApi() {
    }

    static void register(StandInServer s) {
        long started = System.currentTimeMillis();

        // The member info (StartApi) with the check the user has still to pass: authResult 1 the
        // ID card, 2 the licence, 3 none.
        s.path("v47/member/info", r -> {
            JsonObject user = r.user();
            JsonObject info = StartApi.memberInfo(s, user, r.get("cityCode"));
            info.getAsJsonObject("baseInfo").addProperty("authResult",
                    !passed(str(user, "idCardAuth")) ? "1" : !passed(str(user, "driLicAuth")) ? "2" : "3");
            // An owner's "me" page shows the entry areas.
            if ("1".equals(str(info.getAsJsonObject("baseInfo"), "isOwner"))) {
                for (Map.Entry<String, JsonElement> area : s.data("ownerMeAreas").entrySet()) {
                    JsonObject copy = area.getValue().deepCopy().getAsJsonObject();
                    for (JsonElement item : copy.getAsJsonArray("itemList")) {
                        item.getAsJsonObject().addProperty("goUrl", s.abs(str(item.getAsJsonObject(), "goUrl")));
                        item.getAsJsonObject().addProperty("iconUrl", s.abs(str(item.getAsJsonObject(), "iconUrl")));
                    }
                    info.add(area.getKey(), copy);
                }
            }
            return info;
        });

        // pageSrc 1: the ID card page; otherwise the licence page.
        s.path("v66/pageTip/getTips", r -> {
            r.user();
            boolean idCard = "1".equals(r.get("pageSrc"));
            JsonArray tips = new JsonArray();
            tips.add(s.obj("type", "1", "tipContent", idCard ? "请上传本人有效期内的二代身份证" : "请上传本人有效期内的驾驶证"));
            tips.add(s.obj("type", "1", "tipContent", "信息仅用于租车身份核验，平台严格保密"));
            return s.obj("title", idCard ? "身份证认证须知" : "驾驶证认证须知", "tipList", tips);
        });

        s.path("v52/member/verify", r -> {
            JsonObject user = r.user();
            String name = StandInServer.decode(r.need("encRealName"));
            String idNo = StandInServer.decode(r.need("encIdNumber"));
            if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
                throw new Reply("400001", "请输入正确的姓名");
            }
            if (idNo == null || !validIdNo(idNo.toUpperCase(Locale.ROOT))) {
                throw new Reply("400001", "身份证号码有误，请核对后重新提交");
            }
            idNo = idNo.toUpperCase(Locale.ROOT);
            JsonObject holder = s.find("users", "idNo", idNo);
            if (holder != null && holder != user) {
                throw new Reply("190001", "该身份证已认证其他账号");
            }
            user.addProperty("realName", name);
            user.addProperty("idNo", idNo);
            user.addProperty("idCardAuth", PASSED);
            user.addProperty("idCardBackAuth", PASSED);
            user.addProperty("authStatus", passed(str(user, "driLicAuth")) ? PASSED : "1");
            moveOn(s, user);
            return null;
        });

        // The legacy ID card page: the photo is put to the photo store first (UploadApi), then its
        // key comes with the typed name and number.
        s.path("v47/identity/card/verification", r -> {
            JsonObject user = r.user();
            if (s.object(r.need("picKey")) == null) {
                throw new Reply(StandInServer.BAD_PARAM, "请上传身份证照片");
            }
            String idNo = r.need("idNumber").toUpperCase(Locale.ROOT);
            if (!validIdNo(idNo)) {
                throw new Reply("400001", "身份证号码有误，请核对后重新提交");
            }
            user.addProperty("realName", r.need("renterName"));
            user.addProperty("idNo", idNo);
            user.addProperty("idCardAuth", PASSED);
            user.addProperty("authStatus", passed(str(user, "driLicAuth")) ? PASSED : "1");
            moveOn(s, user);
            return null;
        });

        // The licence number is the holder's ID number; dates are yyyyMMdd.
        s.path("v53/license/driversLicenseAudit", r -> {
            JsonObject user = r.user();
            String license = StandInServer.decode(r.need("encLicense"));
            if (license == null || !validIdNo(license.toUpperCase(Locale.ROOT))) {
                throw new Reply("210002", "驾驶证号有误，请核对后重新提交");
            }
            if (passed(str(user, "idCardAuth")) && !license.equalsIgnoreCase(str(user, "idNo"))) {
                throw new Reply("210002", "驾驶证号与认证的身份证号不一致");
            }
            String today = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
            String first = date(r, "licensingTime"), from = date(r, "startValidityPeriod"), to = date(r, "endValidityPeriod");
            if (first.compareTo(today) > 0 || from.compareTo(today) > 0) {
                throw new Reply("210003", "领证日期不能晚于今天");
            }
            if (to.compareTo(today) < 0 || to.compareTo(from) <= 0) {
                throw new Reply("210004", "驾驶证已过期，请上传有效期内的驾驶证");
            }
            if (!r.need("quasiDrivingType").matches("[ABCDEFMNP][1-3]?(,[ABCDEFMNP][1-3]?)*")) {
                throw new Reply(StandInServer.BAD_PARAM, "请选择正确的准驾车型");
            }
            user.addProperty("driLicAuth", PASSED);
            user.addProperty("authStatus", passed(str(user, "idCardAuth")) ? PASSED : "1");
            moveOn(s, user);
            return null;
        });

        // The electronic licence: a picture of the licence page of the traffic police app, put to
        // the photo store first. Its QR code names the licence record, whose fields are answered
        // as the page reads them (the number encoded, dates yyyyMMdd).
        s.path("v66/v669/driversLicenseAuth/ocrDzjz", r -> {
            r.user();
            byte[] picture = s.object(r.need("licensePicKey"));
            if (picture == null) {
                throw new Reply(StandInServer.BAD_PARAM, "请上传电子驾驶证图片");
            }
            JsonObject licence = s.find("electronicLicences", "code", qrText(picture));
            if (licence == null) {
                throw new Reply("210005", "未识别到电子驾驶证，请上传完整清晰的截图");
            }
            return s.obj("dzjzOcrId", s.randomHex(8), "encLicense", StandInServer.encode(str(licence, "licenseNo")),
                    "licensingTime", str(licence, "licensingTime"), "quasiDrivingType", str(licence, "quasiDrivingType"),
                    "startValidityPeriod", str(licence, "startValidityPeriod"), "endValidityPeriod", str(licence, "endValidityPeriod"));
        });

        // Seconds left of the order's verification window (authRemainSec from the server's start);
        // none once the renter has passed both checks.
        s.path("v45/auth/rent/remain/time", r -> {
            JsonObject user = r.user();
            JsonObject order = s.find("orders", "orderNo", r.need("orderNo"));
            if (order == null || !str(order, "renterMemNo").equals(str(user, "memNo"))) {
                throw new Reply(StandInServer.BAD_PARAM, "订单不存在");
            }
            long left = str(order, "authRemainSec").isEmpty() || passed(str(user, "idCardAuth")) && passed(str(user, "driLicAuth"))
                    ? 0 : Long.parseLong(str(order, "authRemainSec")) - (System.currentTimeMillis() - started) / 1000;
            return s.obj("authRentRemainTime", Math.max(0, left));
        });
    }

    /** The text of the QR code in a picture; null when the picture holds none. */
    private static String qrText(byte[] picture) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
            int[] argb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), argb);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** Once both checks have passed, the renter's orders waiting for them go on to the owner. */
    static void moveOn(StandInServer s, JsonObject user) {
        if (passed(str(user, "idCardAuth")) && passed(str(user, "driLicAuth"))) {
            for (JsonObject order : s.all("orders", "renterMemNo", str(user, "memNo"))) {
                if (str(order, "status").equals("unverified")) {
                    order.addProperty("status", "toAccept");
                }
            }
        }
    }

    static boolean passed(String status) {
        return "1".equals(status) || PASSED.equals(status);
    }

    /** 18 characters: a real birth date at 7-14 and the ISO 7064 MOD 11-2 check character last. */
    static boolean validIdNo(String idNo) {
        if (!idNo.matches("\\d{17}[\\dX]")) {
            return false;
        }
        SimpleDateFormat birth = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        birth.setLenient(false);
        try {
            if (birth.parse(idNo.substring(6, 14)).after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == idNo.charAt(17);
    }

    private static String date(StandInServer.Req r, String key) throws Reply {
        String value = r.need(key);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            format.parse(value);
        } catch (ParseException e) {
            throw new Reply(StandInServer.BAD_PARAM, "日期格式有误");
        }
        return value;
    }
}
