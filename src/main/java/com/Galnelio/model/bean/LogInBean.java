/*
 * Holds the login response: account state, tokens and identifiers, profile data and page links.
 * The coupon feed object is created up front, so it is never null on a new instance.
 */
package com.Galnelio.model.bean;

import com.Galnelio.model.V531CouponFeed;
import com.Galnelio.utils.StringUtil;

/**
 * 返回登录参数封装
 */

public class LogInBean {

    /**
     * 限制操作时间
     */
    public String restSecond;
    /**
     * 认证状态文案
     */
    public String authenticationText;
    /**
     * 真实姓名
     */
    public String realName;
    /**
     * 验证用户绑定的手机号码
     */
    public String encMobile;
    /**
     * 是否新用户
     */
    public String isNew;

    /**
     * 是否设置支付密码 (0 未设置  1 已设置) 默认 0
     */
    public String hasPassword;
    /**
     * 1上下班认证 2身份认证 3寒暑假认证
     */
    public String verificationState;
    /**
     * 标记两次登录是否是同一账号
     */
    public String sign;
    /**
     * 注册成功奖券文案
     */
    public String couponAmtText;

    public String helloUserGuid;

    /**
     * 你好租车的userId
     */
    public String helloUserNewId;

    /**
     * 友车跳到你车的ticket
     */
    public String helloTicket;

    /**
     * 你好租车的token
     */
    public String helloToken;

    public String token;//登录token

    // 会员编号
    public String memNo;
    public String memberNo;

    // 头像
    public String portrait;

    // 昵称
    public String nickName;

    //隐私协议
    public String privacyAuthorizeUrl;
    //新老用户注册(新加)
    public String registrationText;
    //图片验证码url
    public String imageValidUrl;
    //如果包含内容，则显示该图片样式
    public String newPersonCouponUrl;

    /**
     * Created with the bean, so it can be read before any response data is copied in.
     */
    public V531CouponFeed couponFeed = new V531CouponFeed();

    /**
     * Returns true only when hasPassword is "0", which the field comment marks as not set; "1",
     * empty or null all give false.
     */
    public boolean isHasPassword() {
        if (StringUtil.isNotEmpty(hasPassword) && "0".equals(hasPassword)) {
            return true;
        } else {
            return false;
        }
    }
}
