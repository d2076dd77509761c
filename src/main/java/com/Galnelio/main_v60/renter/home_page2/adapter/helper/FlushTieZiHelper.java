/*
 * Tracks one selected article with its row holder, refreshes that article's like count and liked
 * flag from the server when onResumeAsFm runs, and posts likes. setClickTieziID stores the
 * selection; onResumeAsFm requests fresh data for it and, on success, updates the article on the
 * UI thread, passes holder and article to the callback and clears the selection.
 * postThePraiseToService sends a like and, when the server rejects it or the request errors, has
 * the callback undo the liked state. The selection fields are read and written only while holding
 * LOCK.
 */
package com.Galnelio.main_v60.renter.home_page2.adapter.helper;

import android.app.Activity;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.AtCommonDialogTool;
import com.Galnelio.main_v60.renter.home_page2.adapter.HpListContentAdapter;
import com.Galnelio.main_v60.renter.home_page2.bean.HomePagerParserC;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlushTieZiHelper {
    private Activity mActivity;
    private AutoHttpService mAutoHttpService;
    /**
     * LOCK is a string literal, so it is the interned instance and any other code synchronizing on
     * the same literal shares this monitor.
     */
    private final String LOCK = "FlushTieZiHelper";
    private HpListContentAdapter.ContentItemViewHolder mHolder;
    private HomePagerParserC.HomeFlowDataVO.HomeArticleVo mDataVo;
    private FlushTieZiHelperCB mFlushTieZiHelperCB;

    public FlushTieZiHelper(Activity activity, AutoHttpService autoHttpService, FlushTieZiHelperCB callBack) {
        mActivity = activity;
        mAutoHttpService = autoHttpService;
        mFlushTieZiHelperCB = callBack;
    }

    /**
     * Pass null, null to clear. The refresh clears after a success, a failure or an error while
     * the selection is still the article it asked about, so one click leads to at most one refresh.
     */
    public void setClickTieziID(HpListContentAdapter.ContentItemViewHolder holder,
                                HomePagerParserC.HomeFlowDataVO.HomeArticleVo dataVo) {
        // Java monitors are reentrant, so calling this from inside another LOCK block in this
        // class does not deadlock.
        synchronized (LOCK) {
            mHolder = holder;
            mDataVo = dataVo;
        }
    }

    public void onResumeAsFm() {
        synchronized (LOCK) {
            // Nothing is requested unless an article with a non-empty id is selected.
            if (mDataVo == null || StringUtil.isEmpty(mDataVo.id)) {
                return;
            }
            HashMap<String, Object> hash_params = new HashMap<String, Object>();
            hash_params.put("articleId", mDataVo.id);
            // The selected object is captured so each callback can compare by reference and tell
            // whether the selection changed while the request was in flight.
            final HomePagerParserC.HomeFlowDataVO.HomeArticleVo reqDataVo = mDataVo;
            hash_params.put("token", AppMMkvData.getUserMMKV().getToken());
            List<String> cancel_task_ids = new ArrayList<String>();
            cancel_task_ids.add("all");
            // The request is only started while holding the lock; its callbacks run later, after
            // the lock is released.
            mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                    "v66/v668/homepage/getArticleRefreshData",
                    hash_params, false, cancel_task_ids, new HttpReqCallback() {
                        @Override
                        public void onResponse(String resp) {
                            BaseParser bp = new BaseParser(resp);
                            if (bp.isSucessed()) {
                                HandlerUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (LOCK) {
                                            // Checked again because the selection may have been
                                            // cleared or changed while the request was in flight.
                                            if (mDataVo == null || mDataVo != reqDataVo || StringUtil.isEmpty(mDataVo.id)) {
                                                return;
                                            }
                                            // The fresh count and flag are read from resData
                                            // before the callback runs, so the callback sees the
                                            // updated article.
                                            int countPraise = JsonUtil.getValueOfStrInt(bp.resData, "countPraise");
                                            boolean b_isPraised = JsonUtil.getValueOfStrBoolean(bp.resData, "praise");
                                            mDataVo.setPraiseValue(countPraise, b_isPraised);
                                            mFlushTieZiHelperCB.flushClickTiezi(mHolder, mDataVo);
                                            // Clearing after the callback means a later resume
                                            // does not refresh the same article again.
                                            setClickTieziID(null, null);
                                        }
                                    }
                                });
                            } else {
                                clearIfStill(reqDataVo);
                            }
                        }

                        @Override
                        public void onErrorResponse() {
                            clearIfStill(reqDataVo);
                        }

                        @Override
                        public void onReLoadBtnClick() {

                        }
                    });
        }
    }

    /**
     * Clears the selection only while it is still the article the failed refresh asked about.
     */
    private void clearIfStill(HomePagerParserC.HomeFlowDataVO.HomeArticleVo dataVo) {
        synchronized (LOCK) {
            // Reference comparison: a newer selection set during the request is left in place.
            if (mDataVo == dataVo) {
                setClickTieziID(null, null);
            }
        }
    }

    /**
     * Does not use or change the selection and takes no lock; data must be non-null since its id
     * is read at once.
     */
    public void postThePraiseToService(final HomePagerParserC.HomeFlowDataVO.HomeArticleVo data) {
        HashMap<String, Object> hash_params = new HashMap<String, Object>();
        hash_params.put("token", AppMMkvData.getUserMMKV().getToken());
        hash_params.put("articleId", data.id);
        List<String> cancel_task_ids = new ArrayList<String>();
        cancel_task_ids.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v60/community/praise", hash_params, false, cancel_task_ids, new HttpReqCallback() {
            @Override
            public void onResponse(String resp) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A successful response does nothing more here; only a failed
                                // result leads to a dialog.
                                BaseParser bp = new BaseParser(resp);
                                if (!bp.isSucessed()) {
                                    // 在回调中处理ui变更
                                    AtCommonDialogTool.simpleDialog(mActivity, bp.resMsg, new AtCommonDialogTool.DialogOptCb() {
                                        @Override
                                        public void onConfirm() {
                                            mFlushTieZiHelperCB.reset_isPraised(data);
                                            // Result code 200008 also marks the login as expired
                                            // and opens the login screen, but only when the user
                                            // confirms.
                                            if ("200008".equals(bp.resCode)) {
                                                LoginChecker.setLoginExpired(mActivity);
                                                LoginActivity.startThisAct(mActivity);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            mFlushTieZiHelperCB.reset_isPraised(data);
                                        }

                                        @Override
                                        public void onBack() {
                                            mFlushTieZiHelperCB.reset_isPraised(data);
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                // A network error resets the liked state right away, without a dialog.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFlushTieZiHelperCB.reset_isPraised(data);
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * flushClickTiezi receives the selected holder and the article after its like data was
     * refreshed; reset_isPraised receives the article whose like was rejected or failed.
     */
    public interface FlushTieZiHelperCB {
        void flushClickTiezi(HpListContentAdapter.ContentItemViewHolder holder, HomePagerParserC.HomeFlowDataVO.HomeArticleVo dataVo);

        void reset_isPraised(HomePagerParserC.HomeFlowDataVO.HomeArticleVo data);
    }
}
