/*
 * Reads the credentials and target location for an object-storage upload from a response, and
 * builds the upload path from them. Fields are filled only for a non-empty response and otherwise
 * stay null. getOssDir joins dir with a file name chosen by what the server gave.
 */
package com.Galnelio.network.parser;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

public class OssBucketParser extends IBaseParser {

    public String accessToken;
    public String accessKeyId;
    public String accessKeySecret;
    public String expire;
    public String dir;
    public String picName;
    public String bucket;
    public String bucketUrl;

    public OssBucketParser(String res) {
        super(res);
        // With an empty response no field is read, so all eight stay null.
        if(StringUtil.isNotEmpty(res)){
            accessToken = JsonUtil.getValueOfStr(resData, "accessToken");
            accessKeyId = JsonUtil.getValueOfStr(resData, "accessKeyId");
            accessKeySecret = JsonUtil.getValueOfStr(resData, "accessKeySecret");
            expire = JsonUtil.getValueOfStr(resData, "expire");
            dir = JsonUtil.getValueOfStr2(resData, "dir");
            picName = JsonUtil.getValueOfStr(resData, "picName");
            bucket = JsonUtil.getValueOfStr(resData, "bucket");
            bucketUrl = JsonUtil.getValueOfStr(resData, "bucketUrl");
        }
    }

    // 服务器给了 picName 时用它并保留源文件扩展名，否则用传入的文件名或源路径
    public String getOssDir(String srcPath,String iPicName){

        StringBuilder retStr = new StringBuilder();
        // Without a server picName, iPicName wins: dir plus "x.png". Without either, dir is joined
        // to the whole srcPath, folders included.
        if(!StringUtil.isNotEmpty(picName)){
            if(StringUtil.isNotEmpty(iPicName)){
                retStr.append(dir).append(iPicName);
                return retStr.toString();
            }
            retStr.append(dir).append(srcPath);
            return retStr.toString();
        }
        String fileName = "";
        // Keeps the text after the last dot as the extension: picName "front" and "a/b.jpg" give
        // dir plus "front.jpg", and a path with no dot gives picName alone.
        String[] arr =srcPath.split("\\.");
        if(arr!=null && arr.length>1 && arr[arr.length-1] != null){

            fileName = picName + "." + arr[arr.length-1];
        }else{
            fileName = picName;
        }
        retStr.append(dir).append(fileName);

        return retStr.toString();
    }

	
	/**
	 * Overwrites every field except bucketUrl with fixed values.
	 */
	public void debug(){
				
		accessToken = "ACCESS_TOKEN_PLACEHOLDER";
		accessKeyId = "ACCESS_KEY_ID_PLACEHOLDER";
		accessKeySecret = "ACCESS_KEY_SECRET_PLACEHOLDER";
		expire = "1513932994";
		dir = "mem/16/04/946439329/";
		picName = "idCard";
		bucket = "veri-images-test";
	}
}
