/*
 * Small file helpers: an existence check for a path, and a reader that returns a text file's whole
 * content as one string, or null when the file cannot be read.
 */
package com.cytavel.devicefingerprint.fingerprint.sysUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileUtils {

    /**
     * 文件是否存在
     *
     * @param fullFilePath 完整文件路径
     * @return boolean
     */
    public static boolean exists(String fullFilePath) {
        // A null path makes the File constructor throw NullPointerException; a directory at the
        // path also counts as existing.
        File file = new File(fullFilePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * read file
     *
     * @param filePath filePath
     * @return String
     */
    public static String readFile(String filePath) {
        return readFile(new File(filePath));
    }

    /**
     * 读取文件内容
     *
     * @param file file
     * @return String
     */
    public static String readFile(File file) {
        String fileContent = null;
        FileReader reader = null;
        BufferedReader br = null;
        try {
            StringBuffer sb = new StringBuffer();
            reader = new FileReader(file);
            br = new BufferedReader(reader);
            String line;
            // readLine strips a trailing \n, \r or \r\n, and each line gets a single \n back, so
            // Windows line endings come out as \n.
            while ((line = br.readLine()) != null) {
                sb.append(line).append('\n');
            }
            // Removes the last \n added above, so a file holding a\nb\n returns a\nb, and an empty
            // file returns an empty string.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            // Any exception, such as a missing file, skips this assignment, so the method returns
            // null.
            fileContent = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing br also closes the FileReader it wraps, so the second close below has no
            // further effect.
            if (br != null) {
                try {
                    br.close();
                    br = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                    reader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileContent;
    }
}
