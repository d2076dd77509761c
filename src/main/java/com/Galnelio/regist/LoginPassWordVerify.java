/*
 * Checks a new login password against a mobile number and shows a toast for the first rule that
 * fails. verify runs passIsValid, which tests in this order: length 8 to 18, not a single repeated
 * character, not a slice of the ascending or descending alphabet or digit string, not a substring
 * of the mobile, and finally no character in 0x4E00–0x9FA5 plus at least three of four character
 * types. The helper predicates are regex or character-range tests on the string.
 */
package com.Galnelio.regist;

import android.content.Context;

import com.Galnelio.framework.widget.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginPassWordVerify {

    private Context context;
    private String mobile;

    /**
     * mobile must be non-null, because passIsValid calls mobile.contains on it.
     */
    public LoginPassWordVerify(Context context,String mobile){
        this.context = context;
        this.mobile = mobile;
    }

    /**
     * Returns true only when every rule passes; each failure shows its toast and returns false.
     */
    public boolean verify(String pass){
        return passIsValid(pass);
    }
    private boolean passIsValid(String pass){

        // The string must be non-null. This length check also guarantees equalStr never sees an
        // empty string.
        if (pass.length() < 8 || pass.length() > 18 ) {
            ToastUtil.show("密码需为8-18位英文、数字或特殊符号(除空格)的组合，且大、小写字母、数字和特殊符号至少包含三种");
            return false;
        }
        // For example, "aaaaaaaa" is rejected here, while "aaaaaaab" moves on to the next rule.
        if(equalStr(pass)){
            ToastUtil.show("密码不能是相同的数字或字母，请重新输入");
            return false;
        }
        //纯数字/字母升序或降序排列
        if(isOrderlyLetter(pass)){
            // For example, "cdefghij" and "CDEFGHIJ" are both rejected, because the input is
            // lowercased before the match.
            ToastUtil.show("密码不能是全降序/升序排列的数字或字母，请重新输入");
            return false;
        }
        //密码是手机号码中的连续片段
        if(mobile.contains(pass)){
            ToastUtil.show("密码不能与手机号中连续六位一致，请重新输入");
            return  false;
        }
        if(isChinese(pass) || !charTypeCheck(pass) ){
            ToastUtil.show("密码需为8-18位英文、数字或特殊符号(除空格)的组合，且大、小写字母、数字和特殊符号至少包含三种");
            return  false;
        }

        return true;
    }


    /**
     * Counts how many of four types appear: lowercase, uppercase, digit and punctuation. For
     * example, "Abcdef12" scores 3 and passes, while "abcdefg1" scores 2 and fails.
     */
    private boolean charTypeCheck(String payPass){
        int type = 0;
        if(judgeContainsStr(payPass)){
            type ++;
        }
        if(judgeContainsStr2(payPass)){
            type ++;
        }
        if(HasDigit(payPass)){
            type ++;
        }
        if(checkPunctuation(payPass)){
            type ++;
        }
        if(type >= 3){
            return true;
        } else {
            return false;
        }
    }


    /**
     * 判断字符中是否有中文字符
     */
    private boolean isChinese(String str) {
        if (str == null)
            return false;
        for (char c : str.toCharArray()) {
            if (isChinese(c))
                return true;// 有一个中文字符就返回
        }
        return false;
    }

    private boolean judgeContainsStr(String str) {
        // The pattern must match the whole string, and the .* on each side makes it true when at
        // least one ASCII lowercase letter appears anywhere.
        String regex=".*[a-z]+.*";
        Matcher m= Pattern.compile(regex).matcher(str);
        return m.matches();
    }
    private boolean judgeContainsStr2(String str) {
        String regex=".*[A-Z]+.*";
        Matcher m= Pattern.compile(regex).matcher(str);
        return m.matches();
    }

    private boolean HasDigit(String content) {
        boolean flag = false;
        String regex = ".*\\d+.*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        if (matcher.matches()) {
            flag = true;
        }
        return flag;
    }

    private boolean checkPunctuation(String str) {
        // \p{P} is the Unicode punctuation category, so characters such as "$", "+", "=" and "^"
        // belong to symbol categories and do not count.
        String t = str.replaceAll("\\p{P}", "");
        if(str.length() != t.length()) {
            return true;
        }
        return false;
    }


    /**
     * 字符串是否是数字
     * @param str
     * @return
     */
    public boolean isNumeric(String str){
        // The * allows zero digits, so an empty string also returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
    /**
     * 字符串是否是字母
     * @param str
     *
     */
    public boolean isLetter(String str){
        // Returns false for null and for an empty string, because + needs at least one letter.
        return str == null ? false : str.matches("[a-zA-Z]+");
    }
    /**
     * 使用正则表达式过滤掉字符串中的标点符号，判断是否只由标点符号组成
     */
    public  boolean  isSymbol(String str){
        // Trims first, so a string made only of spaces also returns true.
        String t = str.trim().replaceAll("\\p{P}", "");
        if(t.length() == 0){
            return  true;
        }else {
            return  false;
        }
    }

    /**
     * 字符串是否是相等的
     * @param str
     * @return
     */
    public static boolean equalStr(String str) {
        boolean isEqual = false;
        // Every character is compared with the first. For example, "11111111" gives true and
        // "11111112" gives false.
        char c = str.charAt(0);
        for (int i = 0; i < str.length(); i++) {
            if (c == str.charAt(i)) {
                isEqual = true;
            } else {
                isEqual = false;
                break;
            }
        }
        return isEqual;
    }

    //纯数字排列
    private boolean isOrderlyNumeric(String str){
        // For a digit string, the ascending test requires each digit to equal the previous one
        // plus 1, and the descending test requires it to equal the previous one minus 1. For
        // example, "1234" is ascending and "1243" is neither; a single digit passes both.
        if (!isNumeric(str)){
            return false;
        }
        boolean isOrderBrt = true;
        boolean isOrderSmall = true;
        //升序
        for (int i = 0;i < str.length();i++){
            if (i>0 && Integer.parseInt(str.charAt(i)+"") != Integer.parseInt(str.charAt(i-1)+"")+1) {
                isOrderBrt = false;
                break;
            }
        }
        //降序
        for (int i = 0;i < str.length();i++){
            if (i>0 && Integer.parseInt(str.charAt(i)+"") != Integer.parseInt(str.charAt(i-1)+"")-1) {
                isOrderSmall = false;
                break;
            }
        }
        return isOrderBrt || isOrderSmall;
    }
    /**
     * 判断是否是连续升序/降序的字母或数字
     *
     */
    private boolean isOrderlyLetter(String str){
        // Because String.contains is used, the whole input must be one contiguous slice of a
        // reference string. For example, "fghijklm" is true, while "90123456" (wrapping around)
        // and a mix of letters and digits are false.
        String s = str.toLowerCase();
        boolean isOrderLetterBrt = false;
        boolean isOrderLetterSmall = false;
        boolean isOrderNumberBrt = false;
        boolean isOrderNumberSmall = false;
        if ("abcdefghijklmnopqrstuvwxyz".contains(s))
        {
            isOrderLetterBrt = true;
        }
        if ("zyxwvutsrqponmlkjihgfedcba".contains(s))
        {
            isOrderLetterSmall = true;
        }
        if ("0123456789".contains(s))
        {
            isOrderNumberBrt = true;
        }
        if ("9876543210".contains(s))
        {
            isOrderNumberSmall = true;
        }
        boolean isOrder = isOrderLetterBrt || isOrderLetterSmall || isOrderNumberBrt || isOrderNumberSmall;
        return isOrder;

    }
    /**
     * 判断是否是中文
     *
     */
    private boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;// 根据字符编码判断
    }

    /**
     * 数字连续范围判定
     *
     * @param numb 接收到的数字
     * @param min  最小范围
     * @param max  最大范围
     * @return 是否在连续范围内
     */
    public static boolean rangeInDefined(int numb, int min, int max) {
        // When min is not greater than max, this is true exactly when numb lies within [min, max].
        // For example, with 48..57, numb 50 gives max 50 and min 50, so true; numb 60 gives 60
        // against 57, so false.
        return Math.max(min, numb) == Math.min(numb, max);
    }

    /**
     * 简单校验是否有 数字或字母 size次及以上 连续
     *
     * @param str  字符串
     * @param size 连续次数
     * @return 是否存在足够长的连续片段
     */
    public static boolean simpleLetterAndNumCheck(String str, int size) {
        // Counts the current run of adjacent ASCII letters or digits whose codes differ by exactly
        // 1 in either direction, and returns as soon as the run reaches size. For example, "a1234"
        // with size 4 reaches 4 at "3"→"4", and "1212" also reaches 4. A pair containing another
        // character leaves the count unchanged.
        int morethanSize = 1;
        for (int i = 0; i < (str.length() - 1); i++) {
            int c = 0;
            int d = 0;
            char s = str.charAt(i);
            c = Integer.valueOf(s);
            s = str.charAt(i + 1);
            d = Integer.valueOf(s);
            if (rangeInDefined(c, 48, 57) || rangeInDefined(c, 65, 90) || rangeInDefined(c, 97, 122)) {
                if (rangeInDefined(d, 48, 57) || rangeInDefined(d, 65, 90) || rangeInDefined(d, 97, 122)) {
                    if (Math.abs(d - c) == 1) {
                        morethanSize++;
                    } else {
                        morethanSize = 1;
                    }
                }
            }
            if (morethanSize >= size) {
                return true;
            }
        }
        return false;
    }
}
