/*
 * Carries the options for one pre-confirmation cost request: first-load animation, refresh flag,
 * scroll-to-top, animation type and an int type. Only Builder.build can create it, because the
 * constructor is private. Each build copies the builder's current values into a new bean that has
 * getters only. Options left unset keep Java defaults: false, null or 0.
 */
package com.Galnelio.carinfo.confirmb;

import com.Galnelio.framework.http.HttpReqAnim;

public class ConfirmCostBeforeBean {

    /**
     * 首次进来显示加载动画
     */
    private boolean isFirst;

    /**
     * Held as a String rather than a boolean, and returned unchanged by getIsRefresh.
     */
    private String isRefresh;

    /**
     * 是否滚动到顶部
     */
    private boolean isScrollTop;


    private HttpReqAnim.emHttpReqAnim httpReqAnim;


    private int type;

    /**
     * Copies each builder field, so later changes to the builder do not reach this bean.
     */
    private ConfirmCostBeforeBean(Builder builder) {
        isFirst = builder.isFirst;
        isRefresh = builder.isRefresh;
        httpReqAnim = builder.httpReqAnim;
        type = builder.type;
        isScrollTop = builder.isScrollTop;
    }


    public boolean isFirst() {
        return isFirst;
    }

    public String getIsRefresh() {
        return isRefresh;
    }

    public boolean isScrollTop() {
        return isScrollTop;
    }



    public HttpReqAnim.emHttpReqAnim getHttpReqAnim() {
        return httpReqAnim;
    }

    public int getType() {
        return type;
    }

    /**
     * Each setter returns the same builder so calls can be chained before build.
     */
    public static class Builder {

        /**
         * 首次进来显示加载动画
         */
        private boolean isFirst;

        private String isRefresh;

        /**
         * 是否滚动到顶部
         */
        private boolean isScrollTop;


        /**
         * 动画展示类型
         */
        private HttpReqAnim.emHttpReqAnim httpReqAnim;


        private int type;

        public Builder isFirst(boolean isFirst) {
            this.isFirst = isFirst;
            return this;
        }

        public Builder isRefresh(String refresh) {
            this.isRefresh = refresh;
            return this;
        }


        public Builder isScrollTop(boolean isScrollTop) {
            this.isScrollTop = isScrollTop;
            return this;
        }


        public Builder httpReqAnim(HttpReqAnim.emHttpReqAnim httpReqAnim) {
            this.httpReqAnim = httpReqAnim;
            return this;
        }

        /**
         * The int is stored as given; this class puts no limit on its range.
         */
        public Builder type(int flag) {
            this.type = flag;
            return this;
        }
    
        /**
         * Can be called more than once; each call returns a new bean holding the builder's current
         * values.
         */
        public ConfirmCostBeforeBean build() {
            return new ConfirmCostBeforeBean(this);
        }
    }
}
