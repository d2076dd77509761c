/*
 * Turns raw text from network probes into entity objects: a JSON body describing the outbound IP,
 * and semicolon-separated TCP connection lines.
 */
package com.cytavel.nettoolkit.utils;

import com.cytavel.nettoolkit.entity.OutIp;
import com.cytavel.nettoolkit.entity.TcpConnect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetToolkitUtils {

  /**
   * 解析出口ip json
   */
  public static OutIp parseOutIp(String json) {
    OutIp out = new OutIp();
    try {
      JSONObject jsonObject = new JSONObject(json);
      // getString throws when a key is missing, and the catch below swallows it, so fields after
      // the first missing key stay unset. For example, a body without "Region" fills ip and
      // country but leaves region, city, ISP and province empty.
      out.setIp(jsonObject.getString("ip"));
      out.setCountry(jsonObject.getString("Country"));
      out.setRegion(jsonObject.getString("Region"));
      out.setCity(jsonObject.getString("City"));
      out.setIsp(jsonObject.getString("ISP"));
      out.setProvince(jsonObject.getString("Province"));
    } catch (Exception e) {
    }
    return out;
  }

  /**
   * tcp list转遍历
   */
  public static List<TcpConnect> transformTcpConnect(List<String> list) {

    List<TcpConnect> tcpConnectList = new ArrayList<>();
    if (list == null || list.size() == 0) {
      return tcpConnectList;
    }

    for (String con : list) {
      TcpConnect tcpConnect = new TcpConnect();
      String[] items = con.split(";");
      tcpConnect.setIp(items[0]);
      tcpConnect.setInfo(items[1]);
      tcpConnectList.add(tcpConnect);
    }
    return tcpConnectList;
  }
}
