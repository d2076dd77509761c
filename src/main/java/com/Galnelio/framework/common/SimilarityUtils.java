/*
 * Filters and ranks address beans by how many keyword characters appear in their titles.
 * doSimilarity scores each title with match_right, which delegates to cal with an equality
 * comparer. It keeps only positive scores and passes them to addListByPriority, which inserts new
 * beans in descending priority order. testMain builds four sample addresses and runs four queries,
 * discarding the results. del_cal is an alternative scorer that counts matching adjacent character
 * pairs.
 */
package com.Galnelio.framework.common;

import com.Galnelio.model.bean.AddressServiceBean;

import java.util.ArrayList;
import java.util.List;

public class SimilarityUtils {
    public static void testMain() {
        AddressServiceBean bean1 = new AddressServiceBean();
        bean1.addressTitle = "示例取还车服务点（上海市虹桥飞机场一号航站楼）";

        AddressServiceBean bean2 = new AddressServiceBean();
        bean2.addressTitle = "示例取还车服务点（上海市虹桥火车站）";

        AddressServiceBean bean3 = new AddressServiceBean();
        bean3.addressTitle = "示例取还车服务点（上海市虹桥地铁站1号出口）";

        AddressServiceBean bean4 = new AddressServiceBean();
        bean4.addressTitle = "示例取还车服务点（上海市徐家汇示例路1号）";

        List<AddressServiceBean> arrPoi = new ArrayList<>();
        arrPoi.add(bean1);
        arrPoi.add(bean4);
        arrPoi.add(bean2);
        arrPoi.add(bean3);

        String str1 = "取还车";
        String str2 = "上海市虹";
        String str3 = "徐家汇";
        String str4 = "虹桥";

        doSimilarity(str1, arrPoi,false);
        doSimilarity(str2, arrPoi,false);

        doSimilarity(str3, arrPoi,false);

        doSimilarity(str4, arrPoi,false);
    }

    /**
     * 验证相似度..
     *
     * @param keyWords
     * @param arrPoi
     */
    public static List<AddressServiceBean> doSimilarity(String keyWords, List<AddressServiceBean> arrPoi,boolean onlySupport) {
        List<AddressServiceBean> arrList = new ArrayList<>();
        if (arrPoi != null) {
            for (int i = 0; i < arrPoi.size(); i++) {
                // 只要支持服务的地址时，跳过不支持的...
                if(onlySupport && !arrPoi.get(i).isSupportSrv()){
                    continue;
                }
                int index = match_right(keyWords, arrPoi.get(i).addressTitle);
                // A score of 0 means no match or an empty keyword, so such beans are left out of
                // the result.
                if (index > 0) {
                    addListByPriority(arrList, arrPoi.get(i), index);
                }
            }
        }
        return arrList;
    }

    public interface MatchHander {
        public boolean compare(int key, int value);
    }

    public static int match_right(final String key, String content) {
        // A null key or content throws NullPointerException at toCharArray; the comparer treats
        // characters as matching only when they are equal.
        return cal(key.toCharArray(), 0, content.toCharArray(), 0, new MatchHander() {
            @Override
            public boolean compare(int key, int value) {
                return key == value ? true : false;
            }
        });
    }

    /**
     * All or nothing: each key character from key_pos is searched anywhere in content from
     * content_pos, in any order. The result is the key length when every character is found and 0
     * as soon as one is missing. For example, "虹桥" against the Hongqiao railway station title
     * scores 2, and "徐家汇" against the same title scores 0 because 徐 is absent.
     */
    private static int cal(char[] key, int key_pos, char[] content, int content_pos, MatchHander hander) {
        if (key.length > 0 || content.length > content_pos + 1) {
            boolean flag = false;
            boolean flag1 = true;
            int result = 0;
            for (int i = key_pos; i < key.length; i++) {
                flag = false;
                for (int j = content_pos; j < content.length; j++) {
                    if (hander.compare(key[i], content[j])) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    result++;
                } else {
                    flag1 = false;
                }
            }
            if (flag1) {
                return result;
            }
            return 0;
        }
        return 0;
    }


    /**
     * Counts the adjacent key pairs (key[i], key[i+1]) that occur as adjacent pairs somewhere in
     * content, so "虹桥" in a title containing "虹桥" scores 1. A one-character key scores 1 if that
     * character appears. Content no longer than content_pos + 1 scores 0.
     */
    private static int del_cal(char[] key, int key_pos, char[] content, int content_pos, MatchHander hander) {
        if (content.length <= content_pos + 1) {
            return 0;
        }
        if (key.length > key_pos + 1) {
            boolean flag = false;
            int result = 0;
            for (int i = key_pos; i < key.length - 1; i++) {
                flag = false;
                for (int j = content_pos; j < content.length - 1; j++) {
                    // The double negation is true only when both characters of the pair match, and
                    // the loop bound length - 1 keeps j + 1 in range.
                    if (!(!hander.compare(key[i], content[j]) || !hander.compare(key[i + 1], content[j + 1]))) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    result++;
                }
            }
            return result;
        } else if (key.length > 0) {
            boolean flag = false;
            int i = content_pos;
            while (i < content.length) {
                if (hander.compare(key[key_pos], content[i])) {
                    flag = true;
                    break;
                }
                i++;
            }
            if (flag) {
                return 1;
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * The list holds new beans built by init from the source bean and its score, not the source
     * objects themselves. Each one goes before the first entry with a lower priority, so equal
     * scores keep their input order. Because cal returns either 0 or the key length, all kept
     * beans from one query have equal scores and stay in input order.
     */
    private static void addListByPriority(List<AddressServiceBean> arrList, AddressServiceBean bean, int index) {
        AddressServiceBean tmpBean = new AddressServiceBean();
        tmpBean.init(bean, index);
        if (arrList.size() > 0) {
            boolean bAdded = false;
            for (int i = 0; i < arrList.size(); i++) {
                if (arrList.get(i).priority < index) {
                    bAdded = true;
                    arrList.add(i, tmpBean); //插入list
                    break;
                }
            }
            if (!bAdded) {
                arrList.add(tmpBean);
            }
        } else {
            arrList.add(tmpBean);
        }
    }


}
