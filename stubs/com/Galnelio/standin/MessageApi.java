/*
 * Stand-in front server, messages (part of StandInServer): the message centre's outline of notice
 * types and chats, notices by type, community messages, unread counts, read marks and deletion,
 * chat history with shielding and the pair's orders, and the car-talked report. Notices come from the "notices" table;
 * chats are what the IM stand-in reports for each one-to-one message (TIMManager.setServerCallback),
 * kept in memory. IM identifiers are member numbers (the custom environment's IM prefix is empty).
 */
package com.Galnelio.standin;

import static com.Galnelio.standin.StandInServer.str;

import com.Galnelio.standin.StandInServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class MessageApi {

    /** notice types in the order the centre lists them: {messageType, title, formatType} */
    private static final String[][] TYPES = {
            {"ddxx", "订单消息", "1"}, {"xtxx", "系统通知", "2"}, {"pttz", "平台通知", "3"}, {"sqxx", "社区消息", ""}};

    /** one chat message as the IM reported it */
    private static final class Chat {
        final String from, to, timeDesc;
        final JsonArray elems;
        final int contentType;

        Chat(String from, String to, JsonArray elems, int contentType, String timeDesc) {
            this.from = from;
            this.to = to;
            this.elems = elems;
            this.contentType = contentType;
            this.timeDesc = timeDesc;
        }
    }

    private final StandInServer s;
    private final List<Chat> chats = new ArrayList<>();
    /** "memNo>peer" -> chat messages of that pair read by memNo / hidden from memNo */
    private final Map<String, Integer> readUpTo = new HashMap<>(), deletedUpTo = new HashMap<>();
    /** "memNo>peer": memNo shielded peer */
    private final Set<String> shields = new HashSet<>();

    private MessageApi(StandInServer s) {
        this.s = s;
    }

    static void register(StandInServer s) {
        MessageApi api = new MessageApi(s);
        TIMManager.setServerCallback(api::onImMessage);
        // chats written before the app starts ("chats" in the data), text only
        for (JsonElement e : s.table("chats")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray elems = new JsonArray();
            elems.add(s.obj("msgType", "TIMTextElem", "text", str(c, "text")));
            api.chats.add(new Chat(str(c, "from"), str(c, "to"), elems, 1, str(c, "time")));
        }

        s.path("v512/outline/list", r -> api.outline(r.user(), r.get("tabType"), page(r), size(r)));
        s.path("v47/message/type/list", r -> api.notices(r.user(), r.need("messageType"), page(r), size(r)));
        s.path("v55/community/message/list", r -> api.community(r.user(), page(r), size(r)));
        s.path("v47/message/count/getUnreadmsgCount", r -> s.obj("unreadmsgCount", api.unread(r.user())));
        s.path("v47/message/read/type", r -> {
            api.mark(r.user(), r.need("messageType"), r.get("senderNo"), false);
            return null;
        });
        s.path("v47/message/delete", r -> {
            api.mark(r.user(), r.need("messageType"), r.get("senderNo"), true);
            return null;
        });
        s.path("v47/message/im/list", r -> api.history(r.user(), r.need("senderNo"), r.get("carNo"), r.get("memRole"), page(r), size(r)));
        s.path("v56/shieldMessage", r -> {
            String pair = str(r.user(), "memNo") + ">" + r.need("senderNo");
            synchronized (api) {
                if ("2".equals(r.need("operateType"))) {
                    api.shields.remove(pair);
                } else {
                    api.shields.add(pair);
                }
            }
            return null;
        });
        // the renter has talked about this car with its owner
        s.path("v58/carImMessage/handleStatus", r -> {
            r.user();
            if (s.find("cars", "carNo", r.need("carNo")) == null || s.find("users", "memNo", r.need("receiveNo")) == null) {
                throw new Reply(StandInServer.BAD_PARAM, "车辆或会员不存在");
            }
            return null;
        });
    }

    private static int page(StandInServer.Req r) {
        return Math.max(1, parse(r.get("pageNum"), 1));
    }

    private static int size(StandInServer.Req r) {
        return Math.max(1, parse(r.get("pageSize"), 20));
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static <T> List<T> pageOf(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static int totalPage(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    // ---- notices

    /** the user's notices of a type that are not deleted, newest first */
    private List<JsonObject> noticesOf(JsonObject user, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : s.all("notices", "memNo", str(user, "memNo"))) {
            if (type.equals(str(n, "messageType")) && !"1".equals(str(n, "deleted"))) {
                list.add(0, n);
            }
        }
        return list;
    }

    private static int unreadOf(List<JsonObject> notices) {
        int unread = 0;
        for (JsonObject n : notices) {
            unread += "1".equals(str(n, "read")) ? 0 : 1;
        }
        return unread;
    }

    private synchronized JsonObject outline(JsonObject user, String tabType, int page, int size) {
        List<JsonObject> rows = new ArrayList<>();
        if (tabType == null || tabType.isEmpty() || "1".equals(tabType)) {
            for (String[] type : TYPES) {
                List<JsonObject> notices = noticesOf(user, type[0]);
                if (!notices.isEmpty()) {
                    rows.add(s.obj("messageType", type[0], "title", type[1], "formatType", type[2],
                            "content", str(notices.get(0), "title"), "timeDesc", str(notices.get(0), "timeDesc"),
                            "unreadMessageNumber", unreadOf(notices), "headImageUrl", "", "newHeadImageUrl", ""));
                }
            }
        }
        if (tabType == null || tabType.isEmpty() || "2".equals(tabType)) {
            String me = str(user, "memNo");
            for (Map.Entry<String, List<Chat>> e : conversations(me).entrySet()) {
                Chat last = e.getValue().get(e.getValue().size() - 1);
                JsonObject peer = s.find("users", "memNo", e.getKey());
                rows.add(s.obj("messageType", "jsxx", "title", peer == null ? e.getKey() : str(peer, "nickName"),
                        "content", last.elems.toString(), "senderNo", e.getKey(), "memberNo", e.getKey(),
                        "timeDesc", last.timeDesc, "unreadMessageNumber", unreadChats(me, e.getKey()),
                        "headImageUrl", "", "newHeadImageUrl", peer == null ? "" : s.abs(str(peer, "portrait"))));
            }
        }
        return s.obj("verificationState", str(user, "verificationState"),
                "tabType", tabType == null || tabType.isEmpty() ? "1" : tabType,
                "totalPage", totalPage(rows.size(), size), "messageTypeList", pageOf(rows, page, size));
    }

    private JsonObject notices(JsonObject user, String type, int page, int size) {
        List<JsonObject> notices = noticesOf(user, type);
        JsonArray list = new JsonArray();
        for (JsonObject n : pageOf(notices, page, size)) {
            JsonObject item = s.obj("headIcon", s.abs(str(n, "headIcon")), "title", str(n, "title"),
                    "subTitle", str(n, "subTitle"), "picture", s.abs(str(n, "picture")), "content", str(n, "content"),
                    "timeDesc", str(n, "timeDesc"), "link", str(n, "link"), "nativeProperties", str(n, "nativeProperties"));
            if (n.has("links")) {
                item.add("messageUrlArraysVOList", n.get("links"));
            }
            list.add(item);
        }
        return s.obj("totalPage", totalPage(notices.size(), size), "typeMessageList", list);
    }

    /** community messages ("sqxx" notices), newest first, grouped by their date */
    private JsonObject community(JsonObject user, int page, int size) {
        List<JsonObject> notices = noticesOf(user, "sqxx");
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject n : pageOf(notices, page, size)) {
            JsonArray details = byDate.computeIfAbsent(str(n, "messageDate"), k -> new JsonArray());
            details.add(s.obj("memNo", str(n, "commenterNo"), "portraitPath", s.abs(str(n, "portraitPath")),
                    "name", str(n, "name"), "messageTime", str(n, "messageTime"), "praiseFlag", str(n, "praiseFlag"),
                    "commentContent", str(n, "commentContent"), "picture", s.abs(str(n, "picture")),
                    "articleContent", str(n, "articleContent"), "articlePageUrl", str(n, "articlePageUrl"),
                    "memIndexPageUrl", "", "nativeProperties", str(n, "nativeProperties")));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
            groups.add(s.obj("messageDate", e.getKey(), "detailVOList", e.getValue()));
        }
        return s.obj("totalPage", "" + totalPage(notices.size(), size), "messageVOList", groups);
    }

    private synchronized int unread(JsonObject user) {
        int unread = 0;
        for (String[] type : TYPES) {
            unread += unreadOf(noticesOf(user, type[0]));
        }
        String me = str(user, "memNo");
        for (String peer : conversations(me).keySet()) {
            unread += unreadChats(me, peer);
        }
        return unread;
    }

    /** marks a notice type, or the chat with senderNo ("jsxx"), read or deleted */
    private synchronized void mark(JsonObject user, String type, String senderNo, boolean delete) throws Reply {
        String me = str(user, "memNo");
        if ("jsxx".equals(type)) {
            if (senderNo == null || senderNo.isEmpty()) {
                throw new Reply(StandInServer.BAD_PARAM, "缺少参数 senderNo");
            }
            int count = between(me, senderNo).size() + deletedUpTo.getOrDefault(me + ">" + senderNo, 0);
            (delete ? deletedUpTo : readUpTo).put(me + ">" + senderNo, count);
            readUpTo.put(me + ">" + senderNo, count);
            return;
        }
        for (JsonObject n : noticesOf(user, type)) {
            n.addProperty(delete ? "deleted" : "read", "1");
        }
    }

    // ---- chats

    private synchronized void onImMessage(String from, String to, TIMMessage msg) {
        JsonArray elems = new JsonArray();
        int contentType = 1;
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            JsonObject e = new JsonObject();
            if (elem instanceof TIMTextElem) {
                e.addProperty("msgType", "TIMTextElem");
                e.addProperty("text", ((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMFaceElem) {
                TIMFaceElem face = (TIMFaceElem) elem;
                e.addProperty("msgType", "TIMFaceElem");
                e.addProperty("index", face.getIndex());
                e.addProperty("data", face.getData() == null ? "" : new String(face.getData(), StandardCharsets.UTF_8));
            } else if (elem instanceof TIMImageElem) {
                e.addProperty("msgType", "TIMImageElem");
                JsonArray images = new JsonArray();
                for (TIMImage image : ((TIMImageElem) elem).getImageList()) {
                    // 1 original, 2 large, 3 thumbnail
                    int type = image.getType() == TIMImageType.Original ? 1 : image.getType() == TIMImageType.Thumb ? 3 : 2;
                    images.add(s.obj("type", type, "url", image.getUrl()));
                    e.addProperty("uuid", image.getUuid());
                }
                e.add("imageInfoArray", images);
                contentType = i == 0 ? 2 : contentType;
            } else if (elem instanceof TIMCustomElem) {
                TIMCustomElem custom = (TIMCustomElem) elem;
                e.addProperty("msgType", "TIMCustomElem");
                e.addProperty("desc", custom.getDesc());
                e.addProperty("data", custom.getData() == null ? "" : new String(custom.getData(), StandardCharsets.UTF_8));
            } else {
                e.addProperty("msgType", "TIMUnknownElem");
            }
            elems.add(e);
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(msg.timestamp() * 1000));
        chats.add(new Chat(from, to, elems, contentType, time));
    }

    /** the chat messages between me and peer that me has not deleted, oldest first */
    private List<Chat> between(String me, String peer) {
        List<Chat> list = new ArrayList<>();
        for (Chat c : chats) {
            if (c.from.equals(me) && c.to.equals(peer) || c.from.equals(peer) && c.to.equals(me)) {
                list.add(c);
            }
        }
        return list.subList(Math.min(list.size(), deletedUpTo.getOrDefault(me + ">" + peer, 0)), list.size());
    }

    /** me's conversations with messages left, the latest first */
    private Map<String, List<Chat>> conversations(String me) {
        Map<String, List<Chat>> byPeer = new LinkedHashMap<>();
        for (int i = chats.size() - 1; i >= 0; i--) {
            Chat c = chats.get(i);
            String peer = c.from.equals(me) ? c.to : c.to.equals(me) ? c.from : null;
            if (peer != null && !byPeer.containsKey(peer) && !between(me, peer).isEmpty()) {
                byPeer.put(peer, between(me, peer));
            }
        }
        return byPeer;
    }

    private int unreadChats(String me, String peer) {
        List<Chat> list = between(me, peer);
        int read = Math.max(0, readUpTo.getOrDefault(me + ">" + peer, 0) - deletedUpTo.getOrDefault(me + ">" + peer, 0));
        int unread = 0;
        for (Chat c : list.subList(Math.min(read, list.size()), list.size())) {
            unread += c.from.equals(peer) ? 1 : 0;
        }
        return unread;
    }

    private JsonObject member(String memNo) {
        JsonObject user = s.find("users", "memNo", memNo);
        String icon = user == null ? "" : s.abs(str(user, "portrait"));
        return s.obj("memberNo", memNo, "memberName", user == null ? memNo : str(user, "nickName"),
                "memberIcon", icon, "memInfoUrl", "", "newMemberIcon", icon);
    }

    /** page 1 holds the newest messages; each page is oldest first */
    private synchronized JsonObject history(JsonObject user, String peer, String carNo, String memRole, int page, int size) {
        String me = str(user, "memNo");
        List<Chat> list = between(me, peer);
        int end = Math.max(0, list.size() - (page - 1) * size);
        JsonArray messages = new JsonArray();
        for (Chat c : list.subList(Math.max(0, end - size), end)) {
            messages.add(s.obj("content", c.elems.toString(), "timeDesc", c.timeDesc,
                    "memberType", c.from.equals(me) ? "receiver" : "sender", "contentType", c.contentType, "memberNo", c.from));
        }
        JsonArray members = new JsonArray();
        members.add(member(me));
        members.add(member(peer));
        JsonObject reply = s.obj("totalPage", totalPage(list.size(), size), "imMessageList", messages,
                "imMessageMemberList", members, "memberType", memRole == null ? "" : memRole,
                "shieldType", shields.contains(me + ">" + peer) ? "2" : shields.contains(peer + ">" + me) ? "3" : "1");
        // the orders between the two, shown as cards over the chat
        JsonArray orders = new JsonArray();
        for (JsonElement e : s.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            JsonObject orderCar = s.find("cars", "carNo", str(order, "carNo"));
            String renter = str(order, "renterMemNo"), owner = str(orderCar, "ownerMemNo");
            if (renter.equals(me) && owner.equals(peer) || renter.equals(peer) && owner.equals(me)) {
                orders.add(s.obj("orderNo", str(order, "orderNo"), "brandTxt", str(orderCar, "brandTxt"),
                        "typeTxt", str(orderCar, "typeTxt"), "picPath", s.abs(str(orderCar, "picture")),
                        "gearboxType", str(orderCar, "gearboxType"),
                        // the card reads 租期：<rentDay>: the order's length from its pick-up and return times
                        "rentDay", str(OrderApi.times(s, order), "useTimeText")));
            }
        }
        reply.add("transVOList", orders);
        // the car talked about (the one asked, else the peer's first car) and the discounts of its
        // owner's batches open to renters, shown over a chat with no orders
        JsonObject top = carNo != null ? s.find("cars", "carNo", carNo) : s.find("cars", "ownerMemNo", peer);
        if (top != null) {
            reply.add("carBaseTop", s.obj("carNo", str(top, "carNo"), "brandTxt", str(top, "brandTxt"), "typeTxt", str(top, "typeTxt"),
                    "plateNum", str(top, "plateNum"), "dayPrice", str(top, "dayPrice"), "picPath", s.abs(str(top, "picture"))));
            JsonArray discounts = new JsonArray();
            for (JsonObject batch : s.all("ownerCouponBatches", "ownerMemNo", str(top, "ownerMemNo"))) {
                if (!WalletApi.deleted(batch) && "1".equals(WalletApi.ownerBatchStatus(s, batch))
                        && batch.getAsJsonArray("carNos").contains(top.get("carNo"))) {
                    discounts.add(str(batch, "discount"));
                }
            }
            reply.add("ownerCouponList", discounts);
        }
        JsonObject car = carNo == null ? null : s.find("cars", "carNo", carNo);
        if (car != null) {
            JsonObject vo = new JsonObject();
            for (Map.Entry<String, JsonElement> e : car.entrySet()) {
                vo.add(e.getKey(), e.getValue());
            }
            vo.addProperty("picPath", s.abs(str(car, "picture")));
            reply.add("carBaseVO", vo);
        }
        return reply;
    }
}
