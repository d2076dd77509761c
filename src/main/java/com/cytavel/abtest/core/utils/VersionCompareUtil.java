package com.cytavel.abtest.core.utils;

/**
 * 版本比较工具
 * 001-002: 小于
 * 002-002: 等于
 * 002-001: 大于
 */
public class VersionCompareUtil {
  /**
   * Both versions must be non-null. At the first differing segment, the longer segment wins, so
   * "1.10" > "1.9". "1.2" vs "1.2.0" gives -1. Only the sign matters.
   */
  public static int compareVersion(String v1, String v2) {
    String[] vals1 = v1.split("\\.");
    String[] vals2 = v2.split("\\.");
    int i = 0;
    // set index to first non-equal ordinal or length of shortest version string
    while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
      i++;
    }

    int result = 0;

    // compare first non-equal ordinal number
    if (i < vals1.length && i < vals2.length) {
      result = vals1[i].length() - vals2[i].length();
      if (result == 0) {
        result = vals1[i].compareTo(vals2[i]);
      }
    }
    if (result == 0) {
      result = vals1.length - vals2.length;
    }
    return result;
  }
}
