/*
 * Turns one order-detail JSON response into public fields that screens can read directly, grouped
 * into one inner-class object per nested section. The constructor passes the raw response to the
 * base parser, then builds each section object from the parsed `this.resData`. Each section looks
 * up its own key and leaves its fields at Java defaults when that key is absent. The section
 * classes are non-static, so they share this instance's helper `parseToBoolean`.
 * `transStatusProgressVo` also writes back into the outer `mOrderStatus`, which makes it the one
 * place where section parsing changes top-level state.
 */
package com.Galnelio.order.sp4_sub;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.parser.IDVerifyTipsParser;
import com.Galnelio.network.parser.ReturnCarIncomeParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.news.bp4_sub.OrderDetailsOfRentParser;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailsOfOwerParser extends IBaseParser {
	
	/**
	 * Stays 0 unless the transStatusProgressInfo section exists. In that case the
	 * `transStatusProgressVo` constructor overwrites it with the parsed `currentStatus`.
	 */
	public int mOrderStatus=0;
	public String memEncMobile;
	/**
	 * Boxed Boolean so that null can mean the key was missing from the response, as distinct from
	 * an explicit false.
	 */
	public Boolean isNewOrder;
	public Boolean ownerHomeDelivery;
	
	public transModificationInfo mTransModificationInfo;
	public transStatusProgressVo mTransStatusProgressInfo;
	public transAcceptInfo mTransAcceptInfo;
	public getReturnCarProgressInfo mGetReturnCarProgressInfo;
	public renterInfo mRenterInfo;
	public carBasicInfo mCarBasicInfo;
	public getReturnCarInfo mGetReturnCarInfo;
	public transInfo mTransInfo;
	public itemUrlInfo mItemUrlInfo;
	public detailButtonInfo mDetailButtonInfo;
	public OrderDetailsOfRentParser.shareRedPacketsVo mShareRedPackets;
	public InviteGiftSharePopupVO mInviteGiftSharePopupVO;
	public DeliveryInformationDTO mDeliveryInformationDTO;
	public OrderDetailsOfRentParser.HuaweiNumberViewVo mHuaweiNumberViewVo;
	public returnCarQRCodeVO mReturnCarQRCodeVO;
	public ReturnCarIncomeParser  mReturnCarIncomeParser;

	/**
	 * Every section object is always created, even when `resData` has no matching key. Callers can
	 * therefore dereference `mRenterInfo`, `mCarBasicInfo` and the others without null checks,
	 * though their fields may still be null.
	 */
	public OrderDetailsOfOwerParser(String resData) {
		super(resData);

		memEncMobile = JsonUtil.getValueOfStr2(this.resData, "memEncMobile");
		mTransModificationInfo=new transModificationInfo(this.resData);
		// Building this section has a side effect: it sets the outer `mOrderStatus`, so that field
		// is only meaningful after this line runs.
		mTransStatusProgressInfo=new transStatusProgressVo(this.resData);
		mTransAcceptInfo=new transAcceptInfo(this.resData);
		mGetReturnCarProgressInfo=new getReturnCarProgressInfo(this.resData);	
		mRenterInfo = new renterInfo(this.resData);
		mCarBasicInfo = new carBasicInfo(this.resData);
		mGetReturnCarInfo = new getReturnCarInfo(this.resData);
		mTransInfo = new transInfo(this.resData);
		mItemUrlInfo=new itemUrlInfo(this.resData);
		mDetailButtonInfo=new detailButtonInfo(this.resData);
		mReturnCarQRCodeVO=new returnCarQRCodeVO(this.resData);
		mReturnCarIncomeParser= new ReturnCarIncomeParser(this.resData);
		mShareRedPackets=new OrderDetailsOfRentParser.shareRedPacketsVo(this.resData);
		mInviteGiftSharePopupVO=new InviteGiftSharePopupVO(this.resData);
		mDeliveryInformationDTO=new DeliveryInformationDTO(this.resData);
		mHuaweiNumberViewVo = new OrderDetailsOfRentParser.HuaweiNumberViewVo(this.resData);
		// The two flags are read only when their keys are present. Otherwise they stay null rather
		// than false.
		if(this.resData!=null){
			if(this.resData.has("isNewOrder")){
				isNewOrder = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(this.resData,"isNewOrder"));
			}
			if(this.resData.has("ownerHomeDelivery")){
				ownerHomeDelivery = StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(this.resData,"ownerHomeDelivery"));
			}
		}
	}
	
	/**
	 * Treats only the exact string "1" as true. For example, "1" gives true, while "0", "true" and
	 * "" give false. Flags that go through `StringUtil.parseToBoolean` or `getValueOfInt(...)==1`
	 * elsewhere in this file use different rules, so keep each field on the parser it already
	 * uses.
	 */
	private boolean parseToBoolean(String data){
		
		return (StringUtil.isNotEmpty(data) && data.equals("1"));
	}
	
	/**
	 * 租客信息
	 * */	
	public class  renterInfo {
	
		public String renterName;
		public String renterPortrait;
		public String renterDriveAgeText;
		public String unreadmsgCount;	
		public String memNo;	
		public String renterAuditText;
		public String renterCommunityUrl;
		public String renterMemNo;
		public JSONArray transAdditionalDriverList;
		
		/**
		 * Reads the renterInfo sub-object; when it is missing, every field, including
		 * `transAdditionalDriverList`, stays null.
		 */
		public renterInfo(JSONObject o){
			JSONObject o1=JsonUtil.getValueOfObject(o,"renterInfo");
			if(o1!=null){
				renterName=JsonUtil.getValueOfStr2(o1,"renterName");
				renterPortrait=AtzucheReleaseSwitch.checkImgUrl(JsonUtil.getValueOfStr2(o1,"renterPortrait"));
	            renterDriveAgeText=JsonUtil.getValueOfStr2(o1,"renterDriveAgeText");
	            unreadmsgCount=JsonUtil.getValueOfStr2(o1,"unreadmsgCount");
	            memNo=JsonUtil.getValueOfStr2(o1,"memNo");
	            renterAuditText=JsonUtil.getValueOfStr2(o1,"renterAuditText");
	            renterCommunityUrl=JsonUtil.getValueOfStr2(o1,"renterCommunityUrl");
	            renterMemNo=JsonUtil.getValueOfStr2(o1,"renterMemNo");
				transAdditionalDriverList =  JsonUtil.getValueOfJsonArray(o1, "transAdditionalDriverList");
			}							
		}
		
		/**
		 * The three get_ helpers take one element of `transAdditionalDriverList`, not the
		 * response, and read a single key from it.
		 */
		public String get_driverName(JSONObject o){
			return 	JsonUtil.getValueOfStr2(o,"driverName");		
		}
		public boolean get_isSelf(JSONObject o){
			// True only when the element's isSelf value equals "1".
			return 	JsonUtil.getValueOfStr2(o,"isSelf").equals("1");		
		}
		public String get_idCard(JSONObject o){
			return 	JsonUtil.getValueOfStr2(o,"idCard");		
		}
	}
	
	/**
	 * 车辆基本信息
	 * */
	public class  carBasicInfo {
		
		public String picPath;
		public String plateNum;
		public String brandInfo;
		public String sweptVolum;	
		public String gbType;		
		public String limitMileage;	
		public String carNo;
		public String toast;
		
		/**福利公里数*/
		public String carOwnerTypePlanTitle;
		
		/**超出福利公里单价*/
		public String dayLimitPrice;
		
		public carBasicInfo(JSONObject o){
			JSONObject o1=JsonUtil.getValueOfObject(o,"carBasicInfo");
			if(o1!=null){
				picPath=AtzucheReleaseSwitch.checkImgUrl(JsonUtil.getValueOfStr2(o1,"picPath"));
				plateNum=JsonUtil.getValueOfStr2(o1,"plateNum");
	            brandInfo=JsonUtil.getValueOfStr2(o1,"brandInfo");
	            sweptVolum=JsonUtil.getValueOfStr2(o1,"sweptVolum");
	            gbType=JsonUtil.getValueOfStr2(o1,"gbType");
	            limitMileage=JsonUtil.getValueOfStr2(o1,"limitMileage");
	            carNo=JsonUtil.getValueOfStr2(o1,"carNo");
	            toast=JsonUtil.getValueOfStr2(o1,"toast");
	            carOwnerTypePlanTitle=JsonUtil.getValueOfStr2(o1,"carOwnerTypePlanTitle");
	            dayLimitPrice=JsonUtil.getValueOfStr2(o1,"dayLimitPrice");
	            // Wraps a non-empty unit price into display text. For example, "2" becomes "超里程单价
	            // 2元/公里". An empty value is left as it came.
	            if(StringUtil.isNotEmpty(dayLimitPrice)){
	            	dayLimitPrice="超里程单价 "+dayLimitPrice+"元/公里";
	            }
			}		
			
		}
	}
	
	
	/**
	 *获取取/还车信息
	 * */
	public class  getReturnCarInfo {
		
		public String rentTimeText;
		public String revertTimeText;
		public boolean getCarFlag;
		public boolean returnCarFlag;
		public String getCarTimeText;
		public String getCarAddressText;
		public String srvGetLon;
		public String srvGetLat;	
		public String returnCarTimeText;
		public String returnCarAddressText;
		public String srvReturnLon;
		public String srvReturnLat;
		public String useTimeText;
		public String getReturnCarTypeText;
		public String getReturnCarTypeHintsText;
		public String getReturnCarTypeUrl;
		public String carCity;
		public String getCarText;
		public String returnCarText;
		public String onTimeSignUrl;
		
		public String getCarModeText;
		public String returnCarModeText;
		public String getCarModeUrl;
		public String returnCarModeUrl;
		public String getCarModeTipUrl;
		public String returnCarModeTipUrl;
		
		/** 真实取车地点*/
		public String realPickUpAddressTxt;
		
		
		/**预计收益*/
		public String earningsText;
		public String earnings;
		public String earningsUrl;
		
		/**车主分期车辆标题提示*/
		public String carOwnerTypePlanEarningsText;
		
		/**
		 * Reads two separate sub-objects of the response, getReturnCarInfo and earningsInfo, each
		 * with its own null check. Either one can be filled while the other stays null.
		 */
		public getReturnCarInfo(JSONObject o){
			JSONObject o1=JsonUtil.getValueOfObject(o,"getReturnCarInfo");
			if(o1!=null){
				rentTimeText=JsonUtil.getValueOfStr2(o1,"rentTimeText");
				revertTimeText=JsonUtil.getValueOfStr2(o1,"revertTimeText");
	            // These two flags use the outer "1"-only rule.
	            getCarFlag=parseToBoolean(JsonUtil.getValueOfStr2(o1,"getCarFlag"));
	            returnCarFlag=parseToBoolean(JsonUtil.getValueOfStr2(o1,"returnCarFlag"));
	            getCarTimeText=JsonUtil.getValueOfStr2(o1,"getCarTimeText");
	            getCarAddressText=JsonUtil.getValueOfStr2(o1,"getCarAddressText");
	            srvGetLon=JsonUtil.getValueOfStr2(o1,"srvGetLon");
	            srvGetLat=JsonUtil.getValueOfStr2(o1,"srvGetLat");
	            returnCarTimeText=JsonUtil.getValueOfStr2(o1,"returnCarTimeText");
	            returnCarAddressText=JsonUtil.getValueOfStr2(o1,"returnCarAddressText");
	            srvReturnLon=JsonUtil.getValueOfStr2(o1,"srvReturnLon");
	            srvReturnLat=JsonUtil.getValueOfStr2(o1,"srvReturnLat");
	            useTimeText=JsonUtil.getValueOfStr2(o1,"useTimeText");
	            getReturnCarTypeText=JsonUtil.getValueOfStr2(o1,"getReturnCarTypeText");
	            getReturnCarTypeHintsText=JsonUtil.getValueOfStr2(o1,"getReturnCarTypeHintsText");
	            getReturnCarTypeUrl=JsonUtil.getValueOfStr2(o1,"getReturnCarTypeUrl");
	            carCity=JsonUtil.getValueOfStr2(o1,"carCity");
	            getCarText=JsonUtil.getValueOfStr2(o1,"getCarText");
	            returnCarText=JsonUtil.getValueOfStr2(o1,"returnCarText");
	            onTimeSignUrl=JsonUtil.getValueOfStr2(o1,"onTimeSignUrl");
	            
	            getCarModeText=JsonUtil.getValueOfStr2(o1,"getCarModeText");
	            returnCarModeText=JsonUtil.getValueOfStr2(o1,"returnCarModeText");
	            getCarModeUrl=JsonUtil.getValueOfStr2(o1,"getCarModeUrl");
	            returnCarModeUrl=JsonUtil.getValueOfStr2(o1,"returnCarModeUrl");
	            getCarModeTipUrl=JsonUtil.getValueOfStr2(o1,"getCarModeTipUrl");
	            returnCarModeTipUrl=JsonUtil.getValueOfStr2(o1,"returnCarModeTipUrl");
	            
	            realPickUpAddressTxt=JsonUtil.getValueOfStr2(o1,"realPickUpAddressTxt");
	            
			}	
			
			// 收益信息
			o1 = JsonUtil.getValueOfObject(o,"earningsInfo");
			if (o1 != null) {
				earningsText = JsonUtil.getValueOfStr2(o1, "earningsText");
				earnings = JsonUtil.getValueOfStr2(o1, "earnings");
				earningsUrl = JsonUtil.getValueOfStr2(o1, "earningsUrl");
				
				carOwnerTypePlanEarningsText=JsonUtil.getValueOfStr2(o1, "carOwnerTypePlanEarningsText");
			}
			
		}
	}
	
	
	/**
	 * 交易信息
	 * */
	
	public class transInfo {
		
		public String orderNo;
		public String orderNoShow;
		public String orderTimeText;
	
		public transInfo(JSONObject o){
			JSONObject o1=JsonUtil.getValueOfObject(o,"transInfo");
			if(o1!=null){
				// The copy for display is taken before spaces are stripped. For example, "12 345
				// 678" stays as-is in `orderNoShow`, while `orderNo` becomes "12345678" for use as
				// an identifier. Swapping these two lines would lose the spaced form.
				orderNo=JsonUtil.getValueOfStr2(o1,"orderNo");
				orderNoShow=orderNo;
				orderNo=orderNo.replaceAll(" ","");
				orderTimeText=JsonUtil.getValueOfStr2(o1,"orderTimeText");
			}
		}
	}
	
	
	public class itemUrlInfo{
		public boolean isShowEnteringMileage;
		public String enteringMileageText;
		public boolean isShowUploadPicture;
		public String uploadPictureText;
		public String illegalDepositRuleUrl;
		public String peccancyUrl;
		public boolean isShowClaimManagement;
		public String claimManagementUrl;
		public String claimManagementText;
		public String adjustPricePageUrl;//修改价格页
		public String custSrvCenterUrl;
		public String shareOrderTxt;
		public String shareCarDetailPageUrl;
		public String onLineCustomServiceUrl;
		/**车险理赔管理+icon*/
		public String claimManagementV67Url;
		/**车险理赔最新事故案件状态*/
		public String latestAccidentCaseStatusDesc;
		public String oilMileageName;	
		public String goCommunityPageUrl;
		/**取车提示URL*/
		public String getBackTipUrl;
		/**展示爱车多图H5URL*/
		public String showCarPhotoUrl;
		/**燃油费*/
		public boolean isShowEnergyFeeUrl;
		public String energyFeeUrl;
		public boolean isShowMileageUrl;
		public String mileageUrl;
		
		/**迟还车规则*/
		public boolean isShowDelayRerurnCarRuleUrl;
		public String delayRerurnCarRuleUrl;
		/**提前还车规则*/
		public boolean isShowAheadRerurnCarRuleUrl;
		public String aheadRerurnCarRuleUrl;
		
		public itemUrlInfo(JSONObject o){
			JSONObject o1=JsonUtil.getValueOfObject(o,"itemUrlInfo");
			if(o1!=null){
				// The first three visibility flags compare an integer value with 1. Any other
				// number gives false.
				isShowEnteringMileage=JsonUtil.getValueOfInt(o1,"isShowEnteringMileage")==1?true:false;
				enteringMileageText=JsonUtil.getValueOfStr2(o1,"enteringMileageText");
				isShowUploadPicture=JsonUtil.getValueOfInt(o1,"isShowUploadPicture")==1?true:false;
				uploadPictureText=JsonUtil.getValueOfStr2(o1,"uploadPictureText");
				illegalDepositRuleUrl=JsonUtil.getValueOfStr2(o1,"illegalDepositRuleUrl");
				peccancyUrl=JsonUtil.getValueOfStr2(o1,"peccancyUrl");
				isShowClaimManagement=JsonUtil.getValueOfInt(o1,"isShowClaimManagement")==1?true:false;
				claimManagementUrl=JsonUtil.getValueOfStr2(o1,"claimManagementUrl");
				claimManagementText=JsonUtil.getValueOfStr2(o1,"claimManagementText");
				adjustPricePageUrl=JsonUtil.getValueOfStr2(o1,"adjustPricePageUrl");
				custSrvCenterUrl=JsonUtil.getValueOfStr2(o1,"custSrvCenterUrl");
				shareOrderTxt=JsonUtil.getValueOfStr2(o1,"shareOrderTxt");
				shareCarDetailPageUrl=JsonUtil.getValueOfStr2(o1,"shareCarDetailPageUrl");
				onLineCustomServiceUrl=JsonUtil.getValueOfStr2(o1,"onLineCustomServiceUrl");
				claimManagementV67Url=JsonUtil.getValueOfStr2(o1,"claimManagementV67Url");
				latestAccidentCaseStatusDesc=JsonUtil.getValueOfStr2(o1,"latestAccidentCaseStatusDesc");
				// A missing or empty status description falls back to a fixed pending-review
				// message, so this field is never null or empty after parsing when the section
				// exists.
				if(latestAccidentCaseStatusDesc ==null || latestAccidentCaseStatusDesc.isEmpty()){
					latestAccidentCaseStatusDesc = "事故审核中，预计3个工作日内完成";
				}
				oilMileageName=JsonUtil.getValueOfStr2(o1,"oilMileageName");
				goCommunityPageUrl=JsonUtil.getValueOfStr2(o1,"goCommunityPageUrl");
				getBackTipUrl=JsonUtil.getValueOfStr2(o1,"getBackTipUrl");
				
				showCarPhotoUrl=JsonUtil.getValueOfStr2(o1,"showCarPhotoUrl");
				// These later flags go through `StringUtil.parseToBoolean`, not the outer "1"-only
				// helper.
				isShowEnergyFeeUrl=StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowEnergyFeeUrl"));
				energyFeeUrl=JsonUtil.getValueOfStr2(o1,"energyFeeUrl");
				isShowMileageUrl=StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowMileageUrl"));
				mileageUrl=JsonUtil.getValueOfStr2(o1,"mileageUrl");
				
				isShowDelayRerurnCarRuleUrl=StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowDelayRerurnCarRuleUrl"));
				delayRerurnCarRuleUrl=JsonUtil.getValueOfStr2(o1,"delayRerurnCarRuleUrl");
				isShowAheadRerurnCarRuleUrl=StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowAheadRerurnCarRuleUrl"));
				aheadRerurnCarRuleUrl=JsonUtil.getValueOfStr2(o1,"aheadRerurnCarRuleUrl");
			}
		}
	}
	
	
	public class detailButtonInfo{
		
		public String cancelOrderUrl;
		public String confirmUrl;
		public String commentToRenterUrl;
		public boolean isShowCancelButton;
		public boolean confirmButtonType;
		public boolean isShowConfirmButton;
		public boolean isShow4HoursConfirmButton;
		public boolean isShowEvaluateButton;
		public boolean isShowModificationAddressButton;
		/**押金*/
		public boolean isShowDepositButton;
		public String payDepositUrl;
		
		public detailButtonInfo(JSONObject o){
			JSONObject o1=JsonUtil.getValueOfObject(o,"detailButtonInfo");
			if(o1!=null){
				cancelOrderUrl=JsonUtil.getValueOfStr2(o1,"cancelOrderUrl");
				confirmUrl=JsonUtil.getValueOfStr2(o1,"confirmUrl");
				commentToRenterUrl=JsonUtil.getValueOfStr2(o1,"commentToRenterUrl");
				// Most button flags use the outer "1"-only rule. `isShowDepositButton` below uses
				// `StringUtil.parseToBoolean` instead.
				isShowCancelButton=parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowCancelButton"));
				confirmButtonType=parseToBoolean(JsonUtil.getValueOfStr2(o1,"confirmButtonType"));
				isShowConfirmButton=parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowConfirmButton"));
				isShow4HoursConfirmButton=parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShow4HoursConfirmButton"));
				isShowEvaluateButton=parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowEvaluateButton"));
				isShowModificationAddressButton=parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowModificationAddressButton"));
				isShowDepositButton=StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowDepositButton"));
				payDepositUrl=JsonUtil.getValueOfStr2(o1,"payDepositUrl");
				
				
			}
		}
		
	}
	
	public class returnCarQRCodeVO{
		
		/** 显示取车按钮 */
		public boolean showGetCarButton;		
		/** 取还车码 */
		public String returnCarCode;		
		/** 提示文案 */
		public String noticeText;		
		/** 二维码图片路径 */
		public String qrCodePath;		
		
		/**
		 * `showGetCarButton` is read from the top level of the response, outside the
		 * returnCarQRCodeVO sub-object. It is set even when that sub-object is missing, while the
		 * code, notice and QR path then stay null.
		 */
		public returnCarQRCodeVO(JSONObject o){
			
			showGetCarButton=parseToBoolean(JsonUtil.getValueOfStr2(o,"showGetCarButton"));
			
			JSONObject o1=JsonUtil.getValueOfObject(o,"returnCarQRCodeVO");
			if(o1!=null){
				returnCarCode=JsonUtil.getValueOfStr2(o1,"returnCarCode");
				noticeText=JsonUtil.getValueOfStr2(o1,"noticeText");
				qrCodePath=JsonUtil.getValueOfStr2(o1,"qrCodePath");
			}
		}
	}
	
	
	public class getReturnCarProgressInfo{
		/**
		 * Created eagerly with null so that `mOrderTips` is never null, even when the progress
		 * section is missing and `init` is never called.
		 */
		public IDVerifyTipsParser mOrderTips = new IDVerifyTipsParser(null);
		public String mapHints;
		public String serviceUrl;
		public boolean isShowMap;
		public boolean isUseCarService;
		public String addrLat;
		public String addrLon;
		public OrderDetailsOfRentParser.HuaweiNumberViewVo stewardCallMobileVo;
		
		public getReturnCarProgressInfo(JSONObject o){	
			
			JSONObject o1=JsonUtil.getValueOfObject(o,"getReturnCarProgressInfo");
			if(o1!=null){
				mapHints=JsonUtil.getValueOfStr2(o1,"mapHints");
				serviceUrl=JsonUtil.getValueOfStr2(o1,"serviceUrl");
				isShowMap=parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowMap"));
				isUseCarService=parseToBoolean(JsonUtil.getValueOfStr2(o1,"isUseCarService"));
				addrLat=JsonUtil.getValueOfStr2(o1,"addrLat");
				addrLon=JsonUtil.getValueOfStr2(o1,"addrLon");
				// This phone-number view is built from the progress sub-object. The outer
				// `mHuaweiNumberViewVo` is built from the whole response, so the two can hold
				// different data. It stays null when the progress section is absent.
				stewardCallMobileVo= new OrderDetailsOfRentParser.HuaweiNumberViewVo(o1);
				// Passes the tipsList value, looked up as an object inside the progress section,
				// to the tips parser created above.
				mOrderTips.init(JsonUtil.getValueOfObject(o1, "tipsList"));
			}
		}
	}
	
	public class transAcceptInfo{
		
		/**
		 * Becomes true only when at least one of `hintsTop`, `countdown` or `hintsFoot` is
		 * non-empty. The button flags and penalty fields do not affect it.
		 */
		public boolean isHaveData = false;
		
		/** 待接受订单文案 */
		public String hintsTop;		
		/** 倒计时文案 */
		public String countdown;		
		/** 免费取消订单文案 */
		public String hintsFoot;		
		/** 罚金规则url */
		public String penaltyRuleUrl;		
		/** 拒接费用文案 */
		public String refuseFineInfoText;		
		/** 接受订单按钮 */
		public boolean isShowAcceptButton;
		/** 拒绝订单按钮 */
		public boolean isShowRefuseButton;
		/** 订单罚金规则 */
		public boolean isShowPenaltyRuleKey;
		
		
		public transAcceptInfo(JSONObject o){	
			
			JSONObject o1=JsonUtil.getValueOfObject(o,"transAcceptInfo");
			if(o1!=null){
				hintsTop=JsonUtil.getValueOfStr2(o1,"hintsTop");
				countdown=JsonUtil.getValueOfStr2(o1,"countdown");
				hintsFoot=JsonUtil.getValueOfStr2(o1,"hintsFoot");
				penaltyRuleUrl=JsonUtil.getValueOfStr2(o1,"penaltyRuleUrl");
				refuseFineInfoText=JsonUtil.getValueOfStr2(o1,"refuseFineInfoText");
				isShowAcceptButton=parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowAcceptButton"));
				isShowRefuseButton=parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowRefuseButton"));
				isShowPenaltyRuleKey=parseToBoolean(JsonUtil.getValueOfStr2(o1,"isShowPenaltyRuleKey"));
				if(StringUtil.isNotEmpty(hintsTop) || StringUtil.isNotEmpty(countdown) || StringUtil.isNotEmpty(hintsFoot)){
					isHaveData = true;
				}
			}
		}
	}
	
	public class transModificationInfo{
		
		/**修改文案*/
		public String hints;
		
		/**倒计时*/
		public String countdown;
		
		/**修改订单地址*/
		public String modifyOrderUrl;
		
		public String nativeProperties;
	
		public transModificationInfo(JSONObject o){
			JSONObject o1=JsonUtil.getValueOfObject(o,"transModificationInfo");
			if(o1!=null){
				hints=JsonUtil.getValueOfStr2(o1,"hints");
				countdown=JsonUtil.getValueOfStr2(o1,"countdown");
				modifyOrderUrl=JsonUtil.getValueOfStr2(o1,"modifyOrderUrl");
				nativeProperties=JsonUtil.getValueOfStr2(o1,"nativeProperties");
				
			}
			
		}
		
		
	}
	public class transStatusProgressVo{
		
		/**交易状态*/
		public String currentStatus;
		
		/**交易状态文案*/
		public String currentStatusText;
		/**
		 * Initialised empty so that callers can iterate over it even when the section or its array
		 * is missing.
		 */
		public ArrayList<stTransStatusList> transStatusList = new ArrayList<>();
		public String hints;
		public String penaltyTypeText;
		public String penalty;
		public String penaltyRuleUrl;
		public String penaltyRuleKey;
		public String onlineServiceKey;
		public String onlineServiceUrl;
		
		/**
		 * Builds the status timeline from transStatusInfoList, then sets the outer `mOrderStatus`
		 * from `currentStatus`. Both steps are skipped when transStatusProgressInfo is absent.
		 */
		public transStatusProgressVo(JSONObject o){
			JSONObject o1=JsonUtil.getValueOfObject(o,"transStatusProgressInfo");
			if(o1!=null){
				currentStatus=JsonUtil.getValueOfStr2(o1,"currentStatus");
				currentStatusText=JsonUtil.getValueOfStr2(o1,"currentStatusText");

				JSONArray jsonArray=JsonUtil.getValueOfJsonArray(o1,"transStatusInfoList");
				if (jsonArray!=null){
					// Tracks position relative to the current status. Entries before the first
					// match get -1, the matching entry gets 0, and entries after it get 1. For
					// example, statuses "1","2","3" with `currentStatus` "2" give modes -1, 0, 1.
					// If nothing matches, every entry keeps -1.
					int statusMode = -1;
					for (int i=0; i<jsonArray.length(); i++) {
						try {
							
							String statusText = JsonUtil.getValueOfStr2(jsonArray.getJSONObject(i), "statusText");
							String status = JsonUtil.getValueOfStr2(jsonArray.getJSONObject(i), "status");
							// Every entry whose status equals `currentStatus` is marked 0, so
							// duplicates of the current status all show as current.
							if(status.equals(currentStatus)){
								stTransStatusList object = new stTransStatusList(statusText,status,0);
								transStatusList.add(object);
								statusMode = 1;
							}else{
								stTransStatusList object = new stTransStatusList(statusText,status, statusMode);
								transStatusList.add(object);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Writes the outer field. This happens whether or not the status array existed, as
				// long as the section itself was present.
				mOrderStatus=StringUtil.parseToInt(currentStatus);
				hints=JsonUtil.getValueOfStr2(o1,"hints");
				penaltyTypeText=JsonUtil.getValueOfStr2(o1,"penaltyTypeText");
				penalty=JsonUtil.getValueOfStr2(o1,"penalty");
				penaltyRuleUrl=JsonUtil.getValueOfStr2(o1,"penaltyRuleUrl");
				penaltyRuleKey=JsonUtil.getValueOfStr2(o1,"penaltyRuleKey");
				onlineServiceKey=JsonUtil.getValueOfStr2(o1,"onlineServiceKey");
				onlineServiceUrl=JsonUtil.getValueOfStr2(o1,"onlineServiceUrl");
			}
		}
		public class stTransStatusList{
			public String statusText;
			public String status;
			/**
			 * Package-private, unlike the other fields: only code in this package can read the
			 * mode directly.
			 */
			int statusMode = -1;
			
			public stTransStatusList(String text, String status, int statusMode) {
				// Turns each two-character sequence "/n" from the server into a real line break.
				// For example, "已接单/n10:00" is shown on two lines.
				statusText=text.replaceAll("/n", "\n");
				this.status = status;
				this.statusMode = statusMode;
			}
		}
	}

	public class DeliveryInformationDTO {
		
		/**配送方式图片链接	*/
		public String distributionModeImageUrl;
		/**配送方式文案*/
		public String distributionModeText;
		/**配送提示跳转H5链接*/
		public String distributionTipUrl;
		/** 配送方式文案 */
		public String distributionModeCopyWriting;
		
		/**车主端取车状态展示文案*/
		public String getCarShowText;
		/**车主端还车状态展示文案*/
		public String returnCarShowText;
		/**车主取车提示文案*/
		public String getCarText;
		/**车主还车提示文案*/
		public String returnCarText;
		
		/**
		 * Only the whole response is null-checked here. The deliveryInformationDTO value is passed
		 * to each `JsonUtil` lookup as returned, without its own check.
		 */
		public DeliveryInformationDTO(JSONObject o){
			if (o!=null){
				JSONObject o1 = JsonUtil.getValueOfObject(o, "deliveryInformationDTO");
				distributionModeImageUrl = JsonUtil.getValueOfStr2(o1,"distributionModeImageUrl");
				distributionModeText = JsonUtil.getValueOfStr2(o1,"distributionModeText");
				distributionTipUrl = JsonUtil.getValueOfStr2(o1,"distributionTipUrl");
				distributionModeCopyWriting = JsonUtil.getValueOfStr2(o1,"distributionModeCopyWriting");
				getCarShowText = JsonUtil.getValueOfStr2(o1,"getCarShowText");
				returnCarShowText = JsonUtil.getValueOfStr2(o1,"returnCarShowText");
				getCarText = JsonUtil.getValueOfStr2(o1,"getCarText");
				returnCarText = JsonUtil.getValueOfStr2(o1,"returnCarText");
				
			}
		}
	}
	
	public class InviteGiftSharePopupVO{
		/** 分享出去后，分享平台icon图片显示的宽度;单位px */
		public int shareIconWidth;
		/** 分享出去后，分享平台icon图片显示的高度;单位px */
		public int shareIconHeigth;
		/** 分享出去后,平台分享icon点击打开  图片的宽度;单位px */
		public int shareImgWidth;
		/** 分享出去后,平台分享icon点击打开  图片的高度;单位px */
		public int shareImgHeigth;
		/** 分享图片 */
		public String shareImg;
		/** icon图片 */
		public String shareIcon;
		/** 分享点击后跳转的activity地址 */
		public String shareUrl;
		
		/**
		 * Like `DeliveryInformationDTO`, this checks only the response for null before reading
		 * inviteGiftSharePopupVO. The four sizes are read as integers, the rest as strings.
		 */
		public InviteGiftSharePopupVO(JSONObject o){
			if (o!=null){
				JSONObject o1 = JsonUtil.getValueOfObject(o, "inviteGiftSharePopupVO");
				shareIconWidth = JsonUtil.getValueOfInt(o1, "shareIconWidth");
				shareIconHeigth = JsonUtil.getValueOfInt(o1, "shareIconHeigth");
				shareImgWidth = JsonUtil.getValueOfInt(o1, "shareImgWidth");
				shareImgHeigth = JsonUtil.getValueOfInt(o1, "shareImgHeigth");
				shareImg = JsonUtil.getValueOfStr2(o1, "shareImg");
				shareIcon = JsonUtil.getValueOfStr2(o1, "shareIcon");
				shareUrl = JsonUtil.getValueOfStr2(o1, "shareUrl");
			}
		}
	}

}
