/*
 * Contract for JSON serialisation used through JsonFactory: object to text, text to a class or a
 * generic TypeReference, and text to an ArrayList of a class.
 */
package com.cytavel.networking.utils;

import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;

/***
 * json序列化协议接口
 */
public interface JsonProtocol {
    String toJson(Object obj);

    <T> T fromJson(String content, Class<T> valueType);

    <T> T fromJson(String content, TypeReference tTypeReference);

    <T> ArrayList<T> fromJsonList(String jsonStr, Class<T> clazz);
}
