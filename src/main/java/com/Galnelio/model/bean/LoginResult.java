package com.Galnelio.model.bean;

/**
 * 登陆成功后需要存储的数据
 */
public class LoginResult {
    //token
    public String token;
    //头像小头像
    public String portrait;
    //头像大头像
    public String portraitUp;

    //邀请码
    public String inviteCode;

    /**
     * Stored with the token and portraits after a successful login.
     */
    public String nickName;
}
