/*
 * Tracks WebView navigation as a stack of route groups so one back press can skip several history
 * entries. addUrl either merges a URL into the top group or pushes a new group;
 * getBackOrForwardOffset pops the top group and returns the number of entries it spanned as a
 * negative count; isCanGoBack reports whether more than one group remains. URLs are compared after
 * dropping the https default port and, for the two listed hosts, the query string.
 */
package com.Galnelio.framework.web_view;

import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class WebPageStackMag {

    /**
     * One group: the normalized URLs that belong to it, whether its latest URL contains
     * "callBack", and routeCount, the number of history steps the group covers.
     */
    private class stPageStack{
        private List<String> h5UrlArr;
        private boolean isCallBackStatus;
        public int routeCount;

        public stPageStack(String urlPath) {
            this.routeCount = 1;
            this.h5UrlArr = new ArrayList<>();
            this.isCallBackStatus = false;

            if(urlPath.startsWith("https://")){ // 去掉 https 默认端口
                urlPath = urlPath.replace(":443","");
            }

            this.isCallBackStatus = isCallbackUrl(urlPath);

            String url = getUrlWithExcept(urlPath);

            h5UrlArr.add(url);
        }

        public boolean isCallbackUrl(String urlPath){
            if(urlPath.contains("callBack")){
                return true;
            }
            return false;
        }

        /**
         * Adds the URL only if it is not already listed and recomputes the callback flag from this
         * URL, so a later URL without "callBack" clears it.
         */
        public void updateUrlAsCb(String urlPath){
            if(urlPath.startsWith("https://")){ // 去掉 https 默认端口
                urlPath = urlPath.replace(":443","");
            }
            String url = getUrlWithExcept(urlPath);
            if(!this.h5UrlArr.contains(url)){
                this.h5UrlArr.add(url);
            }

            this.isCallBackStatus = isCallbackUrl(urlPath);
        }

        public boolean isCallbackUrl(){
            return this.isCallBackStatus;
        }

        public boolean isSameUrl(String urlPath){
            if(urlPath.startsWith("https://")){ // 去掉 https 默认端口
                urlPath = urlPath.replace(":443","");
            }

            String urlPath22 = urlPath;
            // On the two listed hosts "/p?a=1" and "/p?a=2" both reduce to "/p" and match; URLs on
            // other hosts must match exactly, query included.
            if(urlPath22.contains(sExceptUrlHost) || urlPath22.contains(sExceptUrlHost2)) {
                urlPath22 = getHostUrlForExcept(urlPath22);
            }

            if(h5UrlArr.contains(urlPath22)){ // 去除?后面的参数，只进行全等比较，无包含比较
               return true;
            }

            return false;
        }

        private String getUrlWithExcept(String urlPath){
            String hostUrl = urlPath;
            if(hostUrl.contains(sExceptUrlHost) || hostUrl.contains(sExceptUrlHost2)) {
                hostUrl = getHostUrlForExcept(urlPath);
            }
            return hostUrl;
        }

        private String getHostUrlForExcept(String urlPath){
            int index = urlPath.indexOf("?");
            if(-1 == index){
                return urlPath;
            }
            String hostUrl = urlPath.substring(0,index);

            return hostUrl;
        }
    }



    private ArrayList<stPageStack> mPageStack;

    /**
     * Hosts whose URLs are compared without their query string; the check is a substring test on
     * the whole URL.
     */
    private final String sExceptUrlHost = ".atzuche.com"; // url带此主机才进行参数剔除
    private final String sExceptUrlHost2 = ".autozuche.com";

    public WebPageStackMag(){
        mPageStack = new ArrayList<>();
    }


    public void addUrl(String urlPath, int routeCount, String userAgent, boolean isInNewTabOpen){
        try {
            // If decoding fails, the raw URL is kept.
            urlPath = URLDecoder.decode(urlPath,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mPageStack.size() > 0) {

            stPageStack stHead = mPageStack.get(mPageStack.size() - 1);

            if(StringUtil.isNotEmpty(urlPath) && stHead.isSameUrl(urlPath)){ // 与最后一组相同（最后一组前往路径：xx-yy，又前往xx-yy)
                stHead.updateUrlAsCb(urlPath);
                MyLog.i("INFO", "shen, x5 addUrl() return-0");
                return;
            }

            // A non-http URL such as a scheme link, or any URL after a callback page, is folded
            // into the top group: routeCount grows so a later back press steps over it too.
            if(stHead.isCallbackUrl() || (!urlPath.contains("http:") && !urlPath.contains("https:"))){ // 最后一组是callback组，或当前启动url非http时，
                // 将该路由routeCount++, 而不是新增路由

                stHead.routeCount ++;
                stHead.updateUrlAsCb(urlPath);
                MyLog.i("INFO", "shen, x5 addUrl() routeCount++ ");

            }else{ // 最后一组非callback路由，且当前url为http时，新增路由
                stPageStack st = new stPageStack(urlPath);
                mPageStack.add(st);

                MyLog.i("INFO", "shen, x5 addUrl() 新增2---ok, url = " + urlPath );
            }
        }else{ // 路由个数为0
            // With an empty stack only an http or https URL starts the first group; anything else
            // is dropped.
            if (urlPath.contains("http:") || urlPath.contains("https:")) {
                stPageStack st = new stPageStack(urlPath);

                mPageStack.add(st);
                MyLog.i("INFO", "shen, x5 addUrl() 新增1---ok, url = " + urlPath );
            } else {
                MyLog.i("INFO", "shen, x5 addUrl() 新增1---err" );
            }
        }

    }


    public boolean isCanGoBack() {
        MyLog.i("INFO", "shen, isCanGoBack() mPageStack.size() = " + mPageStack.size());

        if(mPageStack.size() > 1){
            return true;
        }else{
            return false;
        }
    }



    public int getBackOrForwardOffset() {

        // With groups whose routeCounts are [1, 3] the call returns -3 and leaves [1]; on an empty
        // stack it returns -1 and changes nothing.
        int step = -1;
        if (mPageStack.size() > 0) {

            stPageStack st = mPageStack.get(mPageStack.size() - 1);
            step = -1 * st.routeCount;

            mPageStack.remove(mPageStack.size() - 1);
        }

        return step;
    }
}
