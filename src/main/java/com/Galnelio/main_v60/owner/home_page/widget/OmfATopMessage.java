/*
 * Splits each car's notice texts (special settings, three-month no-order notice, quick reminders
 * and auto-audit failure) into pieces that fit the screen width, and rotates them through one
 * marquee line in the owner car list row. showCarTipErrorInfoView builds the pieces through the
 * createTopMessage overloads, giving each notice group a consecutive group ID. It wraps the pieces
 * with the row's views in a holder, shows the first piece, and registers the holder in
 * mAllHolderList when it has more than one piece. Each animTopMessage call then advances every
 * registered holder by one piece. A click runs the shown piece's action, and a quick reminder is
 * also reported to the server and its group removed and renumbered, with all holder-list work done
 * under one shared lock.
 */
package com.Galnelio.main_v60.owner.home_page.widget;

import android.app.Activity;
import android.view.View;

import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.text.AtMarqueeTextView2;
import com.Galnelio.main_v60.owner.home_page.sub_fm.adapter.OwnerParkAdapter;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v530_owner_carlist.parser.OwnerCarListParser;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**车主首页 -- 车辆列表提示文字内容*/
public class OmfATopMessage{
    public static final int FLASH_TOP_MSG_DELAY_SEC = 3000;
    /**
     * Holders that are currently rotating. There is at most one per adapter position, because
     * showCarTipErrorInfoView removes the old entry for a position before it adds a new one, and
     * it registers only holders with more than one piece.
     */
    private List<stTopMessageHolder>mAllHolderList = new ArrayList<>();
    /**
     * Pixel width one piece may take, worked out on the first split as screen width minus 100dp
     * and reused after that; -1 means it is not yet computed.
     */
    private float mMaxLength = -1.0f;
    /**
     * Shared monitor that guards mAllHolderList and the holder changes made by the show, click,
     * clear and animate paths.
     */
    private static final String Lock_OmfATopMessage = "Lock_OmfATopMessage";
    private AutoHttpService mAutoHttpService;
    public OmfATopMessage(AutoHttpService oAutoHttpService){
        mAutoHttpService = oAutoHttpService;
    }

    //====================================
    /**容器00：显示文字，点击数据*/
    public class stTopMessage_Click{
        /**
         * A piece uses one of three click routes, checked in this order: goUrl, then
         * nativeProperties, then the popup fields.
         */
        public String goUrl;//跳转h5页面url
        public String nativeProperties;//app端native页面标记
        public String popTitle;//弹框标题
        public String popMsgItem;//弹框失败项
        public String popMsgReason;//弹框失败原因
        /**
         * Link route: a web URL and/or a native page mark.
         */
        public stTopMessage_Click(String goUrl,String nativeProperties){
            this.goUrl = goUrl;
            this.nativeProperties = nativeProperties;
        }
        /**
         * Dialog route, used for the auto-audit failure notice.
         */
        public stTopMessage_Click(String popTitle,String popMsgItem,String popMsgReason ){
            this.popTitle = popTitle;
            this.popMsgItem = popMsgItem;
            this.popMsgReason = popMsgReason;
        }
    }
    /**容器01：显示文字，点击数据*/
    public class stTopMessage
    {
        public Activity mActivity;
        /**
         * Pieces cut from one notice share this ID, and removeGroupMsg uses it to drop the whole
         * notice.
         */
        public int groupID;
        public String msgShow;//显示的原始文字
        public stTopMessage_Click topMessageClick;
        /**
         * Set to the group ID on the group's first piece only, and left -1 on its other pieces, so
         * removeGroupMsg counts groups as pieces with index >= 1.
         */
        public int index = -1;//显示的序号
        public boolean isFirst;//是否是首个，是否要显示index
        public boolean isEnd;//是否是末个，是否要显示 >
        public String type;//QuickRemind==快速提醒；threeMonthNoSuccessOrderContent==3个月，没有接单
        public String qrId;//type==QuickRemind时才有值！
        public String carNo;//type==QuickRemind时才有值！
        public stTopMessage(Activity mActivity,int groupID,String msgShow,stTopMessage_Click topMessageClick){
            this.mActivity = mActivity;
            this.groupID = groupID;
            this.msgShow = msgShow;
            this.topMessageClick = topMessageClick;
        }
        public void setType_carNo_qrId(String type,String carNo,String qrId){
            this.type = type;
            this.carNo = carNo;
            this.qrId = qrId;
        }
        public void setType(String type){
            this.type = type;
        }

        //点击处理，返回是否移除该组消息
        public boolean onClick(){
            // Returns true only for the QuickRemind type, which also posts the reminder status;
            // the caller then removes the whole group. Every other type stays after the click.
            boolean bOK = false;
            MyLog.e("msg","alex, type = " + type);
            MyLog.e("msg","alex, topMessageClick.goUrl = " + topMessageClick.goUrl);
            MyLog.e("msg","alex, topMessageClick.nativeProperties = " + topMessageClick.nativeProperties);
            MyLog.e("msg","alex, topMessageClick.popTitle = " + topMessageClick.popTitle);
            MyLog.e("msg","alex, topMessageClick.popMsgItem = " + topMessageClick.popMsgItem);
            MyLog.e("msg","alex, topMessageClick.popMsgReason = " + topMessageClick.popMsgReason);

            // A URL opens the web page with request code 10001. Otherwise a native mark opens the
            // native page. Otherwise a dialog opens when both title and item are set, or when a
            // reason is set.
            if( StringUtil.isNotEmpty(topMessageClick.goUrl) == true ){
                stH5Para h5Para = new stH5Para(topMessageClick.goUrl);
                BannerViewTencentActivity.startThisActForResult(mActivity,h5Para,10001);
            }else if( StringUtil.isNotEmpty(topMessageClick.nativeProperties) == true ){
                OpenAutoLinkTool.doOpenNativeAct(mActivity,topMessageClick.goUrl,topMessageClick.nativeProperties,"0","0");
            }else if( (StringUtil.isNotEmpty(topMessageClick.popTitle)==true && StringUtil.isNotEmpty(topMessageClick.popMsgItem)==true)
                || StringUtil.isNotEmpty(topMessageClick.popMsgReason) == true ){
                // Item and reason are joined by a blank line and shown under the title with a
                // single blue button.
                String popMsg = topMessageClick.popMsgItem + "\n\n" + topMessageClick.popMsgReason;
                V460DialogTool.stTitleMsgData stTitleMsgData = new V460DialogTool.stTitleMsgData(topMessageClick.popTitle,"",popMsg);
                V460DialogTool.stTwoBtnData v460TwoBtnData = new V460DialogTool.stTwoBtnData("我知道了",null);
                v460TwoBtnData.setBuleMode();
                V460DialogTool.showDialog(mActivity,stTitleMsgData,null,v460TwoBtnData,null);
            }

            // The three-month notice and untyped notices (special settings, audit failure) are
            // kept after a click.
            if( "QuickRemind".equals(type)==true ){
                bOK = true;
                updateNoticeStatus(carNo,qrId);
            }else if( "threeMonthNoSuccessOrderContent".equals(type)==true ){
                //不移除
            }
            return bOK;
        }
        /**
         * Uses the same three conditions as onClick's routing; l_show uses it to decide whether to
         * add " >".
         */
        public boolean isCanClick(){
            if( StringUtil.isNotEmpty(topMessageClick.goUrl) == true ){
                return true;
            }else if( StringUtil.isNotEmpty(topMessageClick.nativeProperties) == true ){
                return true;
            }else if( (StringUtil.isNotEmpty(topMessageClick.popTitle)==true && StringUtil.isNotEmpty(topMessageClick.popMsgItem)==true)
                    || StringUtil.isNotEmpty(topMessageClick.popMsgReason) == true ){
                return true;
            }else{
                return false;
            }
        }
    }
    /**容器02：[显示文字，点击数据]对应的---> 动画控件类*/
    public class stTopMessageHolder
    {
        View msg_tip_ll;
        AtMarqueeTextView2 msg_tip_tv;
        /**
         * Pieces of every group for one row, in display order.
         */
        List<stTopMessage>mAllMsgList = new ArrayList<>();
        /**
         * Starting at -1 makes the first getNextMsg return item 0.
         */
        int showIndex = -1;
        /**
         * The number prefix and the " >" mark are added only while this is above 1.
         */
        int msgCount = 0;//消息组数量
        int position_adapter = -1;//在车列表mList的显示位置
        public stTopMessageHolder(OwnerParkAdapter.LocalViewHolder holder,List<stTopMessage>mAllMsgList,int msgCount,int position_adapter){
            this.msg_tip_ll = holder.msg_tip_ll;
            this.msg_tip_tv = holder.msg_tip_tv;
            this.mAllMsgList = mAllMsgList;
            showIndex = -1;
            this.msgCount = msgCount;
            this.position_adapter = position_adapter;
        }
        /**
         * Steps cyclically: with 3 pieces, calls return items 0, 1, 2, 0 and so on. It returns
         * null when the list is null or empty, which makes l_show do nothing.
         */
        public stTopMessage getNextMsg(){
            stTopMessage oNextMsg = null;
            if( mAllMsgList == null || mAllMsgList.isEmpty() == true ){
                return oNextMsg;
            }

            showIndex ++;
            if( showIndex >= mAllMsgList.size() ){
                showIndex = 0;
            }
            oNextMsg = mAllMsgList.get(showIndex);
            return oNextMsg;
        }
        public void removeGroupMsg(stTopMessage oSrcGroupMsg){
            // Removes each piece of the clicked group; i-- rechecks the slot that the next element
            // shifts into.
            for(int i=0; i<mAllMsgList.size(); i++){
                stTopMessage mTempMsg = mAllMsgList.get(i);
                if( mTempMsg.groupID == oSrcGroupMsg.groupID ){
                    mAllMsgList.remove(i);
                    i--;
                }
            }
            //重新装载【序号】
            int canSetIndexCount = 0;
            for(int i=0; i<mAllMsgList.size(); i++){
                stTopMessage mTempMsg = mAllMsgList.get(i);
                if( mTempMsg.index >= 1 ){
                    canSetIndexCount ++;
                }
            }
            msgCount = canSetIndexCount;
            if( canSetIndexCount > 1 ){
                int current = 1;
                for(int i=0; i<mAllMsgList.size(); i++){
                    stTopMessage mTempMsg = mAllMsgList.get(i);
                    if( mTempMsg.index >= 1 ){
                        mTempMsg.index = current;
                        current++;
                    }
                }
            }
            // Restart the rotation from the first remaining piece.
            showIndex = -1;
        }
        public void merge(stTopMessageHolder holderOld){
            if( holderOld != null ){
              // Keeps the rotation position of the previous holder for the same row across
              // rebinds. If the list is now shorter, getNextMsg wraps to 0.
              showIndex = holderOld.showIndex;
            }
        }
        public String toString(){
            return "msg_tip_ll = " + msg_tip_ll
                    + "\nmsg_tip_tv = " + msg_tip_tv
                    + "\nmAllMsgList.size() = " + mAllMsgList.size()
                    + "\nmAllMsgList.get(0).index = " + mAllMsgList.get(0).index
                    + "\nmAllMsgList.get(0).msgShow = " + mAllMsgList.get(0).msgShow
                    + "\nshowIndex = " + showIndex
                    + "\nmsgCount = " + msgCount
                    + "\nposition_adapter = " + position_adapter;
        }
    }
    //====================================

    //根据每一个文字显示length，拆分字符串
    private List<stTopMessage> l_createTopMessage(Activity mActivity,int groupID,String srcMsg,stTopMessage_Click oTopMessage_Click){
        List<stTopMessage> mResultTopMsg = new ArrayList<>();
        if( mMaxLength <= 0 ){
            int screenWidth = CommonUtils.getScreenWidth(mActivity);
            int rightWidth = CommonUtils.Dp2Px(mActivity,100);
            mMaxLength = (screenWidth - rightWidth);
        }
        float oneLength = mMaxLength;
        if( StringUtil.isNotEmpty(srcMsg) == true ){
            String srcMsgList[] = srcMsg.split("\n");
            for(int i=0; i<srcMsgList.length; i++){
                String oneMsg = srcMsgList[i];
                float msgLen = CommonUtils.getTextViewWidth2(mActivity,oneMsg,12);//用字体大小==12，计算出像素宽度
                while(true){
                    if( msgLen <= oneLength ){
                        stTopMessage temp1 = new stTopMessage(mActivity,groupID,oneMsg,oTopMessage_Click);
                        mResultTopMsg.add(temp1);
                        break;
                    }
                    int length = (int)(oneLength / msgLen * oneMsg.length());
                    String newMsg = oneMsg.substring(0,length);
                    oneMsg = oneMsg.substring(length);
                    stTopMessage temp1 = new stTopMessage(mActivity,groupID,newMsg,oTopMessage_Click);
                    mResultTopMsg.add(temp1);
                    msgLen = msgLen - oneLength;
                }
            }
        }
        // The first piece carries the number and the last may carry " >"; a one-piece group gets
        // both marks. A null or empty text gives an empty list.
        if( mResultTopMsg.isEmpty() == false ){
            mResultTopMsg.get(0).isFirst = true;//需要加编号
            mResultTopMsg.get(0).index = groupID;//设置序号
            mResultTopMsg.get(mResultTopMsg.size()-1).isEnd = true;//末个可加 >
        }

        return mResultTopMsg;
    }
    public List<stTopMessage> createTopMessage(Activity mActivity,int groupID,String oTopMsg,String goUrl){
        // Special settings notice: URL route, with type left null so it stays after a click.
        stTopMessage_Click oTopMessage_Click = new stTopMessage_Click(goUrl,null);
        List<stTopMessage> mResultTopMsg = l_createTopMessage(mActivity,groupID,oTopMsg,oTopMessage_Click);
        return mResultTopMsg;
    }
    public List<stTopMessage> createTopMessage(Activity mActivity,int groupID,String oTopMsg){
        // Three-month notice: it has no click data, so it is not clickable; it is typed so that
        // onClick keeps it.
        stTopMessage_Click oTopMessage_Click = new stTopMessage_Click(null,null);
        List<stTopMessage> mResultTopMsg = l_createTopMessage(mActivity,groupID,oTopMsg,oTopMessage_Click);
        for(int i=0; i<mResultTopMsg.size(); i++){
            mResultTopMsg.get(i).setType("threeMonthNoSuccessOrderContent");
        }
        return mResultTopMsg;
    }
    //车列表快速提醒
    public List<stTopMessage> createTopMessage(Activity mActivity,String carNo , int groupID, OwnerCarListParser.QuickRemind oTopMsg){
        // Quick reminder: URL or native route, and it keeps carNo and the reminder id for the
        // status update sent on click.
        stTopMessage_Click oTopMessage_Click = new stTopMessage_Click(oTopMsg.url,oTopMsg.nativeProperties);
        List<stTopMessage> mResultTopMsg = l_createTopMessage(mActivity,groupID,oTopMsg.content,oTopMessage_Click);
        for(int i=0; i<mResultTopMsg.size(); i++){
            mResultTopMsg.get(i).setType_carNo_qrId("QuickRemind",carNo,oTopMsg.id);
        }
        return mResultTopMsg;
    }
    //车自动审核失败
    public List<stTopMessage> createTopMessage(Activity mActivity,int groupID, OwnerCarListParser.CarAutoAuditFailNoticeVo oTopMsg){
        // Audit failure: dialog route built from the popup fields, with failDescInfo as the shown
        // text.
        stTopMessage_Click oTopMessage_Click = new stTopMessage_Click(oTopMsg.popTitle,oTopMsg.popMsgItem,oTopMsg.popMsgReason);
        List<stTopMessage> mResultTopMsg = l_createTopMessage(mActivity,groupID,oTopMsg.failDescInfo,oTopMessage_Click);
        return mResultTopMsg;
    }

    public void showCarTipErrorInfoView(Activity mActivity,int position, OwnerParkAdapter.LocalViewHolder holder, OwnerCarListParser.OwnerCarEntity oOwnerCarEntity){
        // The separate arrow view is hidden; clickability is shown by the " >" text instead.
        holder.msg_tip_arrow.setVisibility(View.GONE);

        // Groups get IDs 1, 2, ... in a fixed order. Quick reminders and the audit failure give
        // their ID back when they produce no pieces, so the IDs stay consecutive and the count
        // matches the groups shown.
        int msgID_Set = 0;
        List<stTopMessage> oAllMsgList = new ArrayList<>();
        if( StringUtil.isNotEmpty(oOwnerCarEntity.specialSettingDesc) == true ){
            msgID_Set ++;
            List<stTopMessage> listMsg = createTopMessage(mActivity,msgID_Set,oOwnerCarEntity.specialSettingDesc,oOwnerCarEntity.specialSettingUrl);
            oAllMsgList.addAll(listMsg);
        }
        if(StringUtil.isNotEmpty(oOwnerCarEntity.threeMonthNoSuccessOrderContent)==true ){
            msgID_Set ++;
            List<stTopMessage> listMsg = createTopMessage(mActivity,msgID_Set,oOwnerCarEntity.threeMonthNoSuccessOrderContent);
            oAllMsgList.addAll(listMsg);
        }
        if( oOwnerCarEntity.quickRemindList != null ){
            for(int i=0; i<oOwnerCarEntity.quickRemindList.size(); i++){
                msgID_Set ++;
                List<stTopMessage> listMsg = createTopMessage(mActivity,oOwnerCarEntity.carNo,msgID_Set,oOwnerCarEntity.quickRemindList.get(i));
                if( listMsg.isEmpty() == true ){
                    msgID_Set --;
                }
                oAllMsgList.addAll(listMsg);
            }
        }
        if( oOwnerCarEntity.mCarAutoAuditFailNoticeVo != null ){
            msgID_Set ++;
            List<stTopMessage> listMsg = createTopMessage(mActivity,msgID_Set,oOwnerCarEntity.mCarAutoAuditFailNoticeVo);
            if( listMsg.isEmpty() == true ){
                msgID_Set --;
            }
            oAllMsgList.addAll(listMsg);
        }

        synchronized(Lock_OmfATopMessage){
            //注册到容器里
            stTopMessageHolder old = null;
            // Drops the old holder registered for this adapter position, so a recycled row does
            // not keep rotating stale content.
            for(int j=0; j<mAllHolderList.size(); j++){
                stTopMessageHolder mTempolder = mAllHolderList.get(j);
                if( mTempolder.position_adapter == position ){
                    old = mAllHolderList.get(j);
                    mAllHolderList.remove(j);
                    break;
                }
            }
            // Shows the line only when at least one group was counted; otherwise it is hidden.
            if( msgID_Set > 0 ){//所有快速令注册，启动滚动动画
                stTopMessageHolder holderThis = new stTopMessageHolder(holder,oAllMsgList,msgID_Set,position);
                holderThis.merge(old);
                // A single piece is shown statically and not registered for rotation.
                if( oAllMsgList.isEmpty() == false && oAllMsgList.size() > 1 ){
                    mAllHolderList.add(holderThis);
                }
                // Shows the first (or resumed) piece at once, without animation.
                l_show(holderThis,false);
                holder.msg_tip_ll.setVisibility(View.VISIBLE);
            }else{
                holder.msg_tip_ll.setVisibility(View.GONE);
            }
        }
    }
    private void l_show(stTopMessageHolder item,boolean autoScroll){
        // Advances the holder and shows the next piece. A true autoScroll calls next() on the
        // marquee; false calls closeAnim.
        final stTopMessage topMessage = item.getNextMsg();
        if( topMessage != null ) {
            if( autoScroll == true ){
                item.msg_tip_tv.next();
            }else{
                item.msg_tip_tv.closeAnim();
            }

            String showMsg = topMessage.msgShow;
            // With more than one group, the first piece of a group gets its number, e.g. "2. abc",
            // and the last piece gets " >" if clickable.
            if( item.msgCount > 1 ){
                if( topMessage.isFirst == true ){
                    showMsg = topMessage.index + ". " + showMsg;
                }
                if( topMessage.isEnd == true && topMessage.isCanClick() == true ){
                    showMsg = showMsg + " >";
                }
            }

            item.msg_tip_tv.setText(showMsg);//不用传递index序号
            // The listener is set again on every show, so a click acts on the piece now on screen.
            item.msg_tip_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Only a QuickRemind click returns true. Its group is then removed under the
                    // lock, and the line is hidden if nothing is left, or else the next piece is
                    // shown without animation. An emptied holder stays registered, but l_show
                    // skips it.
                    boolean bOK = topMessage.onClick();
                    if (bOK == true) {
                        synchronized (Lock_OmfATopMessage) {
                            item.removeGroupMsg(topMessage);
                            if( item.mAllMsgList.isEmpty() == true ){
                                item.msg_tip_ll.setVisibility(View.GONE);
                            }else{
                                l_show(item,false);
                            }
                        }
                    }
                }
            });
        }
    }
    public void clear(){
        // Only empties the registrations; visible rows keep their current text.
        synchronized (Lock_OmfATopMessage) {
            mAllHolderList.clear();
        }
    }
    //触发【自动】触发【滚动】动画
    public void animTopMessage(){
        // Advances every registered holder by one piece with animation; the caller sets the timing
        // between calls.
        synchronized (Lock_OmfATopMessage) {
            for (int i = 0; i < mAllHolderList.size(); i++) {
                stTopMessageHolder item = mAllHolderList.get(i);
                l_show(item,true);
            }
        }
    }

    //更新快速提醒状态
    private void updateNoticeStatus(String carNo,String qrId){
        // 创建 post 请求参数集合
        HashMap<String, Object> param = new HashMap<>();
        // Posts the user token and car number, plus the reminder id when it is non-empty, with no
        // loading animation.
        param.put("token", AppMMkvData.getUserMMKV().getToken());
        param.put("carNo",carNo);//车牌号
        if( StringUtil.isNotEmpty(qrId) ){
            param.put("qrId", qrId);
        }
        List<String> eTages = new ArrayList<>();
        eTages.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v592/qr/upd", param, false, eTages, null);
    }
    //清理3个月没有订单弹框提示
    private void clearOwnerCarListOrderPop(){
        // 创建 post 请求参数集合
        HashMap<String, Object> param = new HashMap<>();
        // Posts only the user token to clear the three-month no-order popup.
        param.put("token", AppMMkvData.getUserMMKV().getToken());
        List<String> eTages = new ArrayList<>();
        eTages.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v62/v625/clear/ownerCarListOfOrderToast", param, false, eTages, null);
    }
}
