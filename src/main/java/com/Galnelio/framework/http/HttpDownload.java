/*
 * Downloads a URL into a local file, and posts a file gzip-compressed to a URL, both over
 * HttpURLConnection. downFile chains getInputStreamFromURL and writeToFile. Those helpers wrap
 * every failure in RuntimeException, which downFile catches so it can delete the partial file and
 * return null. uploadFile handles its own errors and only logs the outcome.
 */
package com.Galnelio.framework.http;

import android.os.Build;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.widget.MyLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public class HttpDownload {

	/**
	 * 下载文件
	 * 
	 * @param httpUrl
	 *            下载文件url路径
	 * 
	 * @param pathName
	 *            本地文件保存路径
	 */
	public File downFile(String httpUrl, String pathName, boolean isForce) {
		InputStream input = null;
		// 1、创建文件
		File file = null;
		try {
			file = (new File(pathName));

			// Without isForce, an existing file longer than 100 bytes is returned as is and
			// nothing is downloaded; a file of 100 bytes or less is fetched again.
			if (!isForce && file.exists() && file.length() > 100) {
				return file; // 说明文件已存在
			}
			// createNewFile throws when the parent directory is missing, which lands in the catch
			// and yields null.
			file.createNewFile();

			MyLog.e("aa","real - downFile,---001 url = " + httpUrl);
			MyLog.e("aa","real - downFile, file = " + file.getAbsolutePath());

			// 2、获得文件输入流
			input = getInputStreamFromURL(httpUrl);
			// 3、写入文件
			writeToFile(file, input);
			// 4、关闭
			if (input != null) {
				input.close();
			}

			MyLog.e("aa","real - downFile, ok");

		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the file is deleted and null is returned, so a non-null result is
			// either a finished download or a file that already existed.
			if (file != null) {
				file.delete();
				file = null;
			}
		}
		return file;

	}

	/**
	 * 把文件写入本地目录中
	 * 
	 * @param file
	 *            写入数据的文件
	 * @param input
	 *            输入流
	 */
	private void writeToFile(File file, InputStream input) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] bytes = new byte[1024];
			int len = 0;
			// read returns -1 at end of stream, which ends the loop; with a 1024-byte buffer it
			// never returns 0.
			while ((len = input.read(bytes)) > 0) {
				out.write(bytes, 0, len);
			}
			out.flush();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			try {
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 利用HttpURLConnection对象，输入一个URL，返回这个URL所指向网页的InputStream输入流
	 * 
	 * @param url
	 *            要获取的URL
	 * @return URL所对应的网页的InputStream输入流
	 */
	private InputStream getInputStreamFromURL(String url) {
		// Throws when the connection or the response stream fails.
		InputStream inputStream = null;
		try {
			HttpURLConnection operator = (HttpURLConnection) new URL(url)
					.openConnection();
			inputStream = operator.getInputStream();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return inputStream;
	}
	
	public static void uploadFile(String httpURL,File file){
		 try {
				String macId = SPHelp.getInstance().getStringValue("mac");
			    HttpURLConnection conn = (HttpURLConnection)(new URL(httpURL)).openConnection();
			    
			    conn.setDoOutput(true);
			    conn.setDoInput(true);
			    conn.setUseCaches(false);
			    //设置变量   
			    conn.setRequestProperty("User-Agent", "Galnelio_" + AtzucheReleaseSwitch.getApplicationConfig().getVersionInt() + ":Android_" + Build.VERSION.SDK + "|" +macId);
				// 连接超时
				conn.setConnectTimeout(5000);
				// 读取超时
				conn.setReadTimeout(5000);
				//不让httpurlconnection自动处理重定向
				conn.setInstanceFollowRedirects(false);
					 // 必须将请求方式设置为POST
				conn.setRequestMethod("POST");
			    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			    conn.setRequestProperty("Accept", "application/json;version=3.0;compress=false");
			    conn.connect();
			    
			    
			    DataOutputStream output =new DataOutputStream(conn.getOutputStream());
				// Every byte of the file is gzip-compressed into the request body, while the
				// Content-Type still declares JSON.
				GZIPOutputStream gzipOutput = new GZIPOutputStream(output);
				
					
			    	InputStream input = new FileInputStream(file);
			    	int count = 0;  
			        byte[] buffer = new byte[1024]; 

			        try {
			        while((count = input.read(buffer)) != -1)  
			        {  
			        	gzipOutput.write(buffer, 0, count);
			        }  
			        } finally {
			        input.close();
			        }

					
			    
			    gzipOutput.flush();
			    
			    // Closing the gzip stream writes its trailer and finishes the body, which must
			    // happen before getInputStream reads the server reply.
			    gzipOutput.close();		    
				output.close();
			    
			    InputStream stream = conn.getInputStream();
			    try {
			    StringBuffer buffer2 = new StringBuffer();  
			        // The reply is read one byte at a time, and each byte is appended as one char,
			        // only for logging.
			        while ((count = stream .read()) != -1)  
			        {  
			        	buffer2.append( (char)count );  
			        }  
			        MyLog.e("uf", "atLog, uploadFile --ok: b = " + buffer2);
			    } finally {
			        stream.close();
			        conn.disconnect();
			    }

		} catch (Exception e) {
			MyLog.e("uf", "atLog, uploadFile--failed: " + e.getMessage() );
		}
		 
	}
}
