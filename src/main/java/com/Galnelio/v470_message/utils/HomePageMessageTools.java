/*
 * Keeps the home-page message notices that arrive by push and reduces them to the single notice to
 * show. The entry point is notifyHomePageMessage, which runs four steps in order: parse the raw
 * JSON into a notice, file it by member role, sort the matching list so that only its head
 * survives, and pass that head to the observers. The singleton's two public lists are the shared
 * state across those steps. Between checks they can grow past one entry, and after each check the
 * list that was checked holds at most one.
 */
package com.Galnelio.v470_message.utils;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.owner_home_parser.HomeMessageNoticeParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.event.HomePageMessageObservable;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class HomePageMessageTools {
    public static final String ORDER_NO = "orderNo";

    private HomePageMessageTools() {
    }

    /**
     * Creates the one shared instance on first call. Every caller then works on the same two
     * lists.
     */
    public static HomePageMessageTools getInstance() {
        if (instance == null) {
            synchronized (HomePageMessageTools.class) {
                if (instance == null) {
                    instance = new HomePageMessageTools();
                }
            }
        }
        return instance;
    }

    private static HomePageMessageTools instance = null;
    /**
     * Holds notices whose memRole is "1", "3" or empty. Notices with memRole "2", "3" or empty go
     * to the owner list below, so one notice object can sit in both lists.
     */
    public List<HomeMessageNoticeParser.MessageNotice> mRentMessageNotices = new ArrayList();
    public List<HomeMessageNoticeParser.MessageNotice> mOwnerMessageNotices = new ArrayList();

    /**
     * 解析首页消息
     */
    public static HomeMessageNoticeParser.MessageNotice parseMessage(String homePageMessage, String pushNoticeType, String pushNoticeUrl, String native_propertys) {
        // Returns null only when something throws, such as malformed JSON. An empty
        // homePageMessage still yields a notice, but only its link or nativeProperties field is
        // set.
        try {
            HomeMessageNoticeParser.MessageNotice messageNotice = null;
            if (StringUtil.isNotEmpty(homePageMessage)) {
                // The JSONObject constructor throws on invalid JSON. That exception is caught
                // below, so the whole method then returns null.
                JSONObject jsonObject = new JSONObject(homePageMessage);
                messageNotice = new HomeMessageNoticeParser.MessageNotice();
                messageNotice.homePageMessage = homePageMessage;
                messageNotice.priority = JsonUtil.getValueOfStr2(jsonObject, "priority");
                messageNotice.createTime = JsonUtil.getValueOfStr2(jsonObject, "createTime");
                messageNotice.title = JsonUtil.getValueOfStr2(jsonObject, "title");
                // 解析orderNo  memRole messageId
                messageNotice.orderNo = JsonUtil.getValueOfStr2(jsonObject, "orderNo");
                messageNotice.memRole = JsonUtil.getValueOfStr2(jsonObject, "memRole");
                messageNotice.messageId = JsonUtil.getValueOfStr2(jsonObject, "messageId");
            } else {
                messageNotice = new HomeMessageNoticeParser.MessageNotice();
            }

            // Only one of nativeProperties and link gets filled. With a type, "native" picks the
            // properties and any other type picks the URL. Without a type, non-empty properties
            // win. For example, type "web" with both values present stores only the URL.
            if (StringUtil.isNotEmpty(pushNoticeType)) {
                if ("native".equals(pushNoticeType)) {
                    messageNotice.nativeProperties = native_propertys;
                } else {
                    messageNotice.link = pushNoticeUrl;
                }
            } else {
                if (StringUtil.isNotEmpty(native_propertys)) {
                    messageNotice.nativeProperties = native_propertys;
                } else {
                    messageNotice.link = pushNoticeUrl;
                }
            }
            // orderNo 为空时从 native_propertys 中解析
            if (StringUtil.isEmpty(messageNotice.orderNo) && StringUtil.isNotEmpty(native_propertys)) {
                JSONObject jObj = new JSONObject(native_propertys);
                JSONObject propertys = JsonUtil.getValueOfObject(jObj, "propertys");
                if (propertys != null) {
                    // Every key is visited, but only "orderNo" is used. Its value goes through
                    // toString, so a numeric 123 becomes "123". If there is no "propertys" object,
                    // orderNo stays empty.
                    for (Iterator iterator = propertys.keys(); iterator.hasNext(); ) {
                        String key = String.valueOf(iterator.next());
                        String value = propertys.get(key).toString();
                        if (ORDER_NO.equals(key)) {
                            messageNotice.orderNo = value;
                        }
                    }
                }
            }
            return messageNotice;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 向列表中添加消息
     */
    public void addMessageNotices(HomeMessageNoticeParser.MessageNotice messageNotice) {
        // Routes by memRole. Any value other than "1", "2", "3" or empty is dropped silently.
        // There is no duplicate check, so adding the same notice twice stores it twice.
        if (messageNotice == null) {
            return;
        }
        try {
            if ("1".equals(messageNotice.memRole)) {
                // 租客
                if (messageNotice != null) {
                    mRentMessageNotices.add(messageNotice);
                }
            } else if ("2".equals(messageNotice.memRole)) {
                // 车主
                if (messageNotice != null) {
                    mOwnerMessageNotices.add(messageNotice);
                }
            } else if ("3".equals(messageNotice.memRole) || StringUtil.isEmpty(messageNotice.memRole)) {
                // 两者都是
                if (messageNotice != null) {
                    mRentMessageNotices.add(messageNotice);
                }
                if (messageNotice != null) {
                    mOwnerMessageNotices.add(messageNotice);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定消息
     */
    public void removeHomeMessage(HomeMessageNoticeParser.MessageNotice messageNotice) {
        // Uses the same role routing as addMessageNotices, so a notice is only looked for in the
        // lists it would have been added to. List.remove drops only the first equal entry, so a
        // notice added twice stays once.
        if (messageNotice == null) {
            return;
        }
        try {
            if ("1".equals(messageNotice.memRole)) {
                // 租客
                if (mRentMessageNotices.contains(messageNotice)) {
                    mRentMessageNotices.remove(messageNotice);
                }
            } else if ("2".equals(messageNotice.memRole)) {
                // 车主
                if (mOwnerMessageNotices.contains(messageNotice)) {
                    mOwnerMessageNotices.remove(messageNotice);
                }
            } else if ("3".equals(messageNotice.memRole) || StringUtil.isEmpty(messageNotice.memRole)) {
                // 两者都是
                if (mRentMessageNotices.contains(messageNotice)) {
                    mRentMessageNotices.remove(messageNotice);
                }
                if (mOwnerMessageNotices.contains(messageNotice)) {
                    mOwnerMessageNotices.remove(messageNotice);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空消息列表
     */
    public void removeAllMsg() {
        mRentMessageNotices.clear();
        mOwnerMessageNotices.clear();
    }

    /**
     * 排序消息列表并只保留排在首位的消息
     *
     * @return 保留的消息，列表为空时返回 null
     */
    public HomeMessageNoticeParser.MessageNotice checkHomeMessage(HomeMessageNoticeParser.MessageNotice messageNotice) {
        // The argument only chooses which list to trim. It does not have to be in that list, and
        // its own fields play no part in the ordering. Returns the head of the trimmed list, or
        // null if that list is empty or a step throws.
        try {
            if (messageNotice != null && "1".equals(messageNotice.memRole)) {
                Collections.sort(mRentMessageNotices, new Comparator<HomeMessageNoticeParser.MessageNotice>() {
                    @Override
                    public int compare(HomeMessageNoticeParser.MessageNotice m1, HomeMessageNoticeParser.MessageNotice m2) {
                        // 按优先级和时间排序
                        long time1 = StringUtil.parseToLong(m1.createTime);
                        long time2 = StringUtil.parseToLong(m2.createTime);
                        int priority1 = StringUtil.parseToInt(m1.priority);
                        int priority2 = StringUtil.parseToInt(m2.priority);
                        // A lower priority number sorts first; equal priorities put the earlier
                        // createTime first. Example: times 1000 and 5000 with priorities 2 and 1
                        // return 1, so m2 comes first; with equal priorities m1 comes first.
                        long timeDifference = time2 - time1;
                        if (priority1 != priority2) {
                            return (priority1 < priority2) ? -1 : 1;
                        } else {
                            if (timeDifference == 0) {
                                return 0;
                            } else {
                                return timeDifference > 0 ? -1 : 1;
                            }
                        }
                    }
                });
                // Sorting then keeping index 0 leaves the list holding just the winner. Later
                // notices are compared against this one survivor at the next check.
                if (mRentMessageNotices.size() > 0) {
                    HomeMessageNoticeParser.MessageNotice temp = mRentMessageNotices.get(0);
                    mRentMessageNotices.clear();
                    mRentMessageNotices.add(temp);
                    return temp;
                }
            } else if (messageNotice != null && "2".equals(messageNotice.memRole)) {
                Collections.sort(mOwnerMessageNotices, new Comparator<HomeMessageNoticeParser.MessageNotice>() {
                    @Override
                    public int compare(HomeMessageNoticeParser.MessageNotice m1, HomeMessageNoticeParser.MessageNotice m2) {
                        // 按优先级和时间排序
                        long time1 = StringUtil.parseToLong(m1.createTime);
                        long time2 = StringUtil.parseToLong(m2.createTime);
                        int priority1 = StringUtil.parseToInt(m1.priority);
                        int priority2 = StringUtil.parseToInt(m2.priority);
                        long timeDifference = time2 - time1;
                        if (priority1 != priority2) {
                            return (priority1 < priority2) ? -1 : 1;
                        } else {
                            if (timeDifference == 0) {
                                return 0;
                            } else {
                                return timeDifference > 0 ? -1 : 1;
                            }
                        }
                    }
                });
                if (mOwnerMessageNotices.size() > 0) {
                    HomeMessageNoticeParser.MessageNotice temp = mOwnerMessageNotices.get(0);
                    mOwnerMessageNotices.clear();
                    mOwnerMessageNotices.add(temp);
                    return temp;
                }
            } else {
                // 租客模式
                if (AppMMkvData.getUserMMKV().isRenterMode()) {
                    Collections.sort(mRentMessageNotices, new Comparator<HomeMessageNoticeParser.MessageNotice>() {
                        @Override
                        public int compare(HomeMessageNoticeParser.MessageNotice m1, HomeMessageNoticeParser.MessageNotice m2) {
                            // 按优先级和时间排序
                            long time1 = StringUtil.parseToLong(m1.createTime);
                            long time2 = StringUtil.parseToLong(m2.createTime);
                            int priority1 = StringUtil.parseToInt(m1.priority);
                            int priority2 = StringUtil.parseToInt(m2.priority);
                            long timeDifference = time2 - time1;
                            if (priority1 != priority2) {
                                return (priority1 < priority2) ? -1 : 1;
                            } else {
                                if (timeDifference == 0) {
                                    return 0;
                                } else {
                                    return timeDifference > 0 ? -1 : 1;
                                }
                            }
                        }
                    });
                    if (mRentMessageNotices.size() > 0) {
                        HomeMessageNoticeParser.MessageNotice temp = mRentMessageNotices.get(0);
                        mRentMessageNotices.clear();
                        mRentMessageNotices.add(temp);
                        return temp;
                    }
                } else {
                    // owner
                    Collections.sort(mOwnerMessageNotices, new Comparator<HomeMessageNoticeParser.MessageNotice>() {
                        @Override
                        public int compare(HomeMessageNoticeParser.MessageNotice m1, HomeMessageNoticeParser.MessageNotice m2) {
                            // 按优先级和时间排序
                            long time1 = StringUtil.parseToLong(m1.createTime);
                            long time2 = StringUtil.parseToLong(m2.createTime);
                            int priority1 = StringUtil.parseToInt(m1.priority);
                            int priority2 = StringUtil.parseToInt(m2.priority);
                            long timeDifference = time2 - time1;
                            if (priority1 != priority2) {
                                return (priority1 < priority2) ? -1 : 1;
                            } else {
                                if (timeDifference == 0) {
                                    return 0;
                                } else {
                                    return timeDifference > 0 ? -1 : 1;
                                }
                            }
                        }
                    });
                    if (mOwnerMessageNotices.size() > 0) {
                        HomeMessageNoticeParser.MessageNotice temp = mOwnerMessageNotices.get(0);
                        mOwnerMessageNotices.clear();
                        mOwnerMessageNotices.add(temp);
                        return temp;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the head without sorting. It is the top-ranked notice only if checkHomeMessage ran on
     * this list after the last add.
     */
    public HomeMessageNoticeParser.MessageNotice getRentNewMessage() {
        if (mRentMessageNotices != null && mRentMessageNotices.size() > 0) {
            return mRentMessageNotices.get(0);
        }
        return null;
    }

    /**
     * Like getRentNewMessage, this returns the owner list's head, which is sorted only as of the
     * last check on that list.
     */
    public HomeMessageNoticeParser.MessageNotice getOwnerNewMessage() {
        if (mOwnerMessageNotices != null && mOwnerMessageNotices.size() > 0) {
            return mOwnerMessageNotices.get(0);
        }
        return null;
    }

    /**
     * A null or empty msg does nothing and notifies no one. If parsing fails, the null notice is
     * not added, but checkHomeMessage still reduces the list for the current mode and may hand out
     * an older head. Observers can also receive null when that list is empty.
     */
    public void notifyHomePageMessage(String msg, String pushNoticeType, String pushNoticeUrl, String native_propertys) {
        try {
            MyLog.e("im", "notifyHomePageMessage() msg = " + msg);
            MyLog.e("im", "notifyHomePageMessage() link = " + pushNoticeUrl);
            MyLog.e("im", "notifyHomePageMessage() nativeProperties = " + native_propertys);
            if (StringUtil.isNotEmpty(msg)) {
                HomeMessageNoticeParser.MessageNotice parsedNotice = HomePageMessageTools.parseMessage(msg, pushNoticeType, pushNoticeUrl, native_propertys);
                HomePageMessageTools.getInstance().addMessageNotices(parsedNotice);
                // Must run after the add so the new notice takes part in the sort. Running it
                // first would leave the new notice out of the ranking.
                HomeMessageNoticeParser.MessageNotice messageNotice = HomePageMessageTools.getInstance().checkHomeMessage(parsedNotice);
                HomePageMessageObservable.getInstance().notifyObservers(messageNotice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
