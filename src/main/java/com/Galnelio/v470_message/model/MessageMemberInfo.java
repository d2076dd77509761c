/*
 * Plain bean for one chat party's member data, filled through setters. memberIcon has only a
 * setter, so newMemberIcon is the icon field that can be read back; memberNo is kept as a string.
 */
package com.Galnelio.v470_message.model;

/**
 * 聊天一方的会员信息：会员号、昵称、头像、头像框与个人主页地址
 */
public class MessageMemberInfo {
    private String memberNo;
    private String memberName;
    private String memberIcon;
    private String memInfoUrl;
    private String newMemberIcon;

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberIcon(String memberIcon) {
        this.memberIcon = memberIcon;
    }

    public String getMemInfoUrl() {
        return memInfoUrl;
    }

    public void setMemInfoUrl(String memInfoUrl) {
        this.memInfoUrl = memInfoUrl;
    }

    public String getNewMemberIcon() {
        return newMemberIcon;
    }

    public void setNewMemberIcon(String newMemberIcon) {
        this.newMemberIcon = newMemberIcon;
    }
}
