/*
 * Plain holder for a title, short description text and content.
 */
package com.Galnelio.model.bean;

public class NewDescribeBean {

	public String title;//":"",//标题
    public String des;//：”“//文字说明
    public String content;//：”“//内容
}
