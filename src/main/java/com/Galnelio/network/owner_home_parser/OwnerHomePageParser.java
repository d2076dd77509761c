/*
 * Parses the car owner's home page JSON response into public fields that callers read directly.
 * All parsing happens once, in the constructor, in a fixed order: flags, banners, entrances, the
 * redirect link, the car list with each car's nested parts, articles, car level, floating window,
 * tip window, and finally the self-introduction. Missing keys leave lists empty and object fields
 * null. One exception stops every section after it. After construction, isExistVerifySuccess scans
 * carLists, and getNowDate turns the compact server time string into a Date for each car.
 */
package com.Galnelio.network.owner_home_parser;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OwnerHomePageParser extends IBaseParser {

	/**
	 * True only when isShowAllCar is exactly the string "1". Any other value, a missing key, or
	 * missing response data leaves it false.
	 */
	public boolean isShowAllCar;
	public String remindContent;
	/**
	 * Filled in response order. It stays empty when bannerList is missing or empty, or when
	 * parsing stops before this section.
	 */
	public List<OwnerBannerData> mBannerDatas = new ArrayList<OwnerBannerData>(); // banners
	public List<OwnerEntrance> mEntranceDatas = new ArrayList<OwnerEntrance>(); // 导航区
	/**
	 * Built only when carListRedirectBo exists and has a bestOwnerUrl key, so callers must check
	 * it for null.
	 */
	public CarListRedirectBo redirectBo;
	public List<OwnerCarList> carLists = new ArrayList<OwnerHomePageParser.OwnerCarList>();
	/**
	 * Built as the last step even when selfIntroduction is absent. It is null only when resData is
	 * null or an earlier exception stopped the parse.
	 */
	public SelfIntroduction mSelfIntroduction;

	public List<ArticleVO> articleVOList = new ArrayList<OwnerHomePageParser.ArticleVO>(); // 文章列表

	public OwnerHomePageParser(String data) {
		super(data);
		// With no response data, every list stays empty, every object field stays null and
		// isShowAllCar stays false.
		if (null == resData) {
			return;
		}
		// A single try covers every section. An exception anywhere, such as a ClassCastException
		// when an array element is not a JSON object, ends parsing at that point. Sections already
		// filled keep their data and later sections stay unset, so the order below decides what
		// survives bad input.
		try {

			isShowAllCar = "1".equals(JsonUtil.getValueOfStr2(resData, "isShowAllCar"));
			remindContent = JsonUtil.getValueOfStr2(resData, "remindContent");

			/**
			 * 解析首页滚动 部分
			 */
			JSONArray bannerArray = JsonUtil.getValueOfJsonArray(resData, "bannerList");
			if (null != bannerArray && bannerArray.length() > 0) {
				for (int i = 0; i < bannerArray.length(); i++) {
					// The cast throws if an element is not a JSONObject, which ends parsing of all
					// remaining banners and every section after them.
					JSONObject bannerObj = (JSONObject) bannerArray.get(i);
					OwnerBannerData item = new OwnerBannerData();
					item.title = JsonUtil.getValueOfStr2(bannerObj, "title");
					item.imageUrl = JsonUtil.getValueOfStr2(bannerObj, "imageUrl");
					item.bannerId = JsonUtil.getValueOfStr2(bannerObj, "bannerId");
					item.goUrl = JsonUtil.getValueOfStr2(bannerObj, "goUrl");

					item.nativeProperties = JsonUtil.getValueOfStr2(bannerObj, "nativeProperties");

					mBannerDatas.add(item);
				}
			}

			/**
			 * 解析入口部分
			 */
			JSONArray entranceArray = JsonUtil.getValueOfJsonArray(resData, "entranceList");
			if (null != entranceArray && entranceArray.length() > 0) {
				for (int i = 0; i < entranceArray.length(); i++) {
					JSONObject entranceObj = (JSONObject) entranceArray.get(i);
					OwnerEntrance item = new OwnerEntrance();
					item.title = JsonUtil.getValueOfStr2(entranceObj, "title");
					item.goUrl = JsonUtil.getValueOfStr2(entranceObj, "goUrl");
					item.imageUrl = JsonUtil.getValueOfStr2(entranceObj, "imageUrl");
					item.nativeProperties = JsonUtil.getValueOfStr2(entranceObj, "nativeProperties");
					mEntranceDatas.add(item);
				}
			}

			/**
			 * 解析 操作解析 部分
			 */
			JSONObject redirectObj = JsonUtil.getValueOfObject(resData, "carListRedirectBo");
			// Checking has before reading keeps redirectBo null when the object exists but lacks
			// bestOwnerUrl, instead of creating an object with an empty link.
			if (null != redirectObj && redirectObj.has("bestOwnerUrl")) {
				redirectBo = new CarListRedirectBo();
				redirectBo.bestOwnerUrl = JsonUtil.getValueOfStr2(redirectObj, "bestOwnerUrl");
			}

			/**
			 * 解析 车辆列表
			 */
			JSONArray carListArray = JsonUtil.getValueOfJsonArray(resData, "carList");
			if (null != carListArray && carListArray.length() > 0) {
				for (int i = 0; i < carListArray.length(); i++) {

					JSONObject carObj = (JSONObject) carListArray.get(i);
					OwnerCarList carItem = new OwnerCarList();

					// 特殊设置spicalSet
					SpecialSettingBo settingBo = null;
					JSONObject spicalSetObj = JsonUtil.getValueOfObject(carObj, "specialSettingBo");
					if (null != spicalSetObj) {
						settingBo = new SpecialSettingBo();
						settingBo.specialSettingDesc = JsonUtil.getValueOfStr2(spicalSetObj, "specialSettingDesc");
						settingBo.specialSettingTitle = JsonUtil.getValueOfStr2(spicalSetObj, "specialSettingTitle");
						settingBo.specialSettingUrl = JsonUtil.getValueOfStr2(spicalSetObj, "specialSettingUrl");
					}
					// 只有不为空 才赋值
					if (null != settingBo) {
						carItem.settingBo = settingBo;
					}

					// carRedirectBo 跳转信息
					CarRedirectBo carRedirect = null;
					JSONObject carRedirectObj = JsonUtil.getValueOfObject(carObj, "carRedirectBo");

					if (null != carRedirectObj) {
						carRedirect = new CarRedirectBo();
						carRedirect.collectionUrl = JsonUtil.getValueOfStr2(carRedirectObj, "collectionUrl");
						carRedirect.setPriceUrl = JsonUtil.getValueOfStr2(carRedirectObj, "setPriceUrl");
						carRedirect.acceptanceRequirementUrl = JsonUtil.getValueOfStr2(carRedirectObj, "acceptanceRequirementUrl");
						carRedirect.levelUrl = JsonUtil.getValueOfStr2(carRedirectObj, "levelUrl");
						carRedirect.useGuideUrl = JsonUtil.getValueOfStr2(carRedirectObj, "useGuideUrl");
						carRedirect.onlineService = JsonUtil.getValueOfStr2(carRedirectObj, "onlineService");
						carRedirect.setWeekRentUrl = JsonUtil.getValueOfStr2(carRedirectObj, "setWeekRentUrl");
						carRedirect.setMonthRentUrl = JsonUtil.getValueOfStr2(carRedirectObj, "setMonthRentUrl");

					}
					// 只有不为空 才赋值
					if (null != carRedirect) {
						carItem.carRedirectBo = carRedirect;
					}

					// carBaseInfoBo 车辆基本信息
					CarBaseInfoBo baseInfoBo = null;
					JSONObject carBaseObj = JsonUtil.getValueOfObject(carObj, "carBaseInfoBo");
					if (null != carBaseObj) {
						baseInfoBo = new CarBaseInfoBo();
						// stepPage 取自车辆条目本身
						baseInfoBo.stepPage = StringUtil.parseToInt(JsonUtil.getValueOfStr2(carObj, "stepPage"));
						baseInfoBo.brandTxt = JsonUtil.getValueOfStr2(carBaseObj, "brandTxt");
						baseInfoBo.typeTxt = JsonUtil.getValueOfStr2(carBaseObj, "typeTxt");
						baseInfoBo.carNo = JsonUtil.getValueOfStr2(carBaseObj, "carNo");
						baseInfoBo.ccUnit = JsonUtil.getValueOfStr2(carBaseObj, "ccUnit");
						baseInfoBo.cylinderCapacity = JsonUtil.getValueOfStr2(carBaseObj, "cylinderCapacity");
						baseInfoBo.dayPrice = JsonUtil.getValueOfStr2(carBaseObj, "dayPrice");
						baseInfoBo.todayPrice = JsonUtil.getValueOfStr2(carBaseObj, "todayPrice");
						baseInfoBo.holidayPrice = JsonUtil.getValueOfStr2(carBaseObj, "holidayPrice");
						baseInfoBo.weekendPrice = JsonUtil.getValueOfStr2(carBaseObj, "weekendPrice");
						baseInfoBo.gearboxType = JsonUtil.getValueOfStr2(carBaseObj, "gearboxType");
						baseInfoBo.getCarAddr = JsonUtil.getValueOfStr2(carBaseObj, "getCarAddr");
						baseInfoBo.getCarLat = JsonUtil.getValueOfStr2(carBaseObj, "getCarLat");
						baseInfoBo.getCarLon = JsonUtil.getValueOfStr2(carBaseObj, "getCarLon");
						baseInfoBo.picPath = JsonUtil.getValueOfStr2(carBaseObj, "picPath");
						baseInfoBo.plateNum = JsonUtil.getValueOfStr2(carBaseObj, "plateNum");
						baseInfoBo.status = JsonUtil.getValueOfStr2(carBaseObj, "status");
						baseInfoBo.ownerCouponFlag = JsonUtil.getValueOfStr2(carBaseObj, "ownerCouponFlag");

						baseInfoBo.isShowUnloadGPS = JsonUtil.getValueOfStr2(carBaseObj, "isShowUnloadGPS");
						baseInfoBo.isClickUnloadGPS = JsonUtil.getValueOfStr2(carBaseObj, "isClickUnloadGPS");
						baseInfoBo.enableClick = JsonUtil.getValueOfStr2(carBaseObj, "enableClick");
						baseInfoBo.unloadGpsContent = JsonUtil.getValueOfStr2(carBaseObj, "unloadGpsContent");
						baseInfoBo.unloadGpsUrl = JsonUtil.getValueOfStr2(carBaseObj, "unloadGpsUrl");
						baseInfoBo.useNewUnloadGps = JsonUtil.getValueOfStr2(carBaseObj, "useNewUnloadGps");
						baseInfoBo.unloadGpsTipTitle = JsonUtil.getValueOfStr2(carBaseObj, "unloadGpsTipTitle");
						baseInfoBo.unloadGpsTipText = JsonUtil.getValueOfStr2(carBaseObj, "unloadGpsTipText");

					}

					// 只有不为空 才赋值
					if (null != baseInfoBo) {
						carItem.carBaseInfoBo = baseInfoBo;
					}

					// carOtherInfoBo 车辆附加信息
					CarOtherInfoBo otherInfoBo = null;
					JSONObject carOtherObj = JsonUtil.getValueOfObject(carObj, "carOtherInfoBo");
					if (null != carOtherObj) {
						otherInfoBo = new CarOtherInfoBo();
						otherInfoBo.succTransCount = JsonUtil.getValueOfStr2(carOtherObj, "succTransCount");
						otherInfoBo.evalCount = JsonUtil.getValueOfStr2(carOtherObj, "evalCount");
						otherInfoBo.evalPageUrl = JsonUtil.getValueOfStr2(carOtherObj, "evalPageUrl");
						otherInfoBo.totalIncome = JsonUtil.getValueOfStr2(carOtherObj, "totalIncome");
						otherInfoBo.competitiveScore = JsonUtil.getValueOfStr2(carOtherObj, "competitiveScore");
						otherInfoBo.competitiveScoreUrl = JsonUtil.getValueOfStr2(carOtherObj, "competitiveScoreUrl");
						otherInfoBo.isShowIncome = JsonUtil.getValueOfStr2(carOtherObj, "isShowIncome");
						otherInfoBo.rating = JsonUtil.getValueOfStr2(carOtherObj, "rating");
						otherInfoBo.collectionCount = JsonUtil.getValueOfStr2(carOtherObj, "collectionCount");
						// The raw array is kept as well. The busyTime list is built only for a
						// non-empty array, so busyTime stays null when the key is missing or the
						// array is empty, while busyTimeArr may hold an empty array.
						otherInfoBo.busyTimeArr = JsonUtil.getValueOfJsonArray(carOtherObj, "busyTime");
						if(null != otherInfoBo.busyTimeArr && otherInfoBo.busyTimeArr.length()> 0){
							List<String> busyTimeList = new ArrayList<String>();
							for (int j = 0; j < otherInfoBo.busyTimeArr.length(); j++) {
								// A non-string element, such as a number, throws
								// ClassCastException here. That drops this car and every later car
								// and section.
								String bustTime = (String) otherInfoBo.busyTimeArr.get(j);

								busyTimeList.add(bustTime);
							}
							otherInfoBo.busyTime = busyTimeList;
						}

						// Stored as a raw JSONArray with no conversion, so consumers must read its
						// entries themselves.
						otherInfoBo.priceCalendarArr = JsonUtil.getValueOfJsonArray(carOtherObj, "priceCalendar");

						String serverTime = JsonUtil.getValueOfStr2(carOtherObj, "serverTime"); // 获取服务器time
						// serverTime can still end up null when the key is present, because
						// getNowDate returns null for a string that does not match its pattern.
						if(null != serverTime){
							otherInfoBo.serverTime = getNowDate(serverTime);
						}
					}
					// 只有不为空 才赋值
					if (null != otherInfoBo) {
						carItem.carOtherInfoBo = otherInfoBo;
					}

					// 快捷入口
					JSONArray quickRemindArr = JsonUtil.getValueOfJsonArray(carObj, "quickRemindList");
					// Unlike busyTime, the list is created even for an empty array. So an empty
					// list means the key was present with no entries, and null means the key was
					// absent.
					if (null != quickRemindArr) {

						carItem.quickRemindList = new ArrayList<QuickRemind>();
						for (int j = 0; j < quickRemindArr.length(); j++) {
							QuickRemind item = new QuickRemind();
							// getJSONObject throws a JSONException for a non-object element, which
							// ends the whole parse here.
							JSONObject object = quickRemindArr.getJSONObject(j);
							item.id = JsonUtil.getValueOfStr2(object, "id");
							item.content = JsonUtil.getValueOfStr2(object, "content");
							item.url = JsonUtil.getValueOfStr2(object, "url");
							item.nativeProperties = JsonUtil.getValueOfStr2(object, "nativeProperties");
							item.linkType = JsonUtil.getValueOfStr2(object, "linkType");
							item.toFlag = JsonUtil.getValueOfStr2(object, "toFlag");

							carItem.quickRemindList.add(item);
						}

					}

					// 车辆审核失败弹窗数据
					JSONObject autoAuditObj = JsonUtil.getValueOfObject(carObj, "carAutoAuditFailNoticeVo");
					if (null != autoAuditObj) {
						carItem.carAutoAuditFailNoticeVo = new CarAutoAuditFailNoticeVo(autoAuditObj);
					}

					// A car is added only after all of its parts are read. A failure partway
					// through a car leaves that car and all later ones out of carLists.
					carLists.add(carItem);

				}
			}

			/**
			 * 解析 文章列表 列表
			 */
			JSONArray articleArray = JsonUtil.getValueOfJsonArray(resData, "articleVOList");
			// No length check is needed here, because an empty array runs the loop zero times.
			if (null != articleArray) {
				for (int i = 0; i < articleArray.length(); i++) {
					JSONObject articleObj = (JSONObject) articleArray.get(i);
					ArticleVO item = new ArticleVO();
					item.title = JsonUtil.getValueOfStr2(articleObj, "title");
					item.goUrl = JsonUtil.getValueOfStr2(articleObj, "goUrl");
					item.imagePath = JsonUtil.getValueOfStr2(articleObj, "imagePath");
					item.portraitPath = JsonUtil.getValueOfStr2(articleObj, "portraitPath");
					item.publisher = JsonUtil.getValueOfStr2(articleObj, "publisher");

					articleVOList.add(item);
				}
			}

			/**
			 * 解析 车辆等级
			 */
			JSONObject resLevelObj = JsonUtil.getValueOfObject(resData, "ownerCarLevelVO");
			if (null != resLevelObj) {

				carLevelVO = new OwnerCarLevelVO();

				carLevelVO.ownerCarLevel = JsonUtil.getValueOfStr2(resLevelObj, "ownerCarLevel");
				carLevelVO.ownerCarUrl = JsonUtil.getValueOfStr2(resLevelObj, "ownerCarUrl");
			}

			/**
			 * 解析 floatingWindowResVo部分
			 */
			JSONObject floatRes = JsonUtil.getValueOfObject(resData, "floatingWindowResVo");
			if (null != floatRes) {

				windowResVo = new FloatingWindowResVo();

				windowResVo.goUrl = JsonUtil.getValueOfStr(floatRes, "goUrl");
				windowResVo.imagePath = JsonUtil.getValueOfStr(floatRes, "imagePath");
			}

			/**mem 合规提示弹窗信息
			 * */

			JSONObject memHeguiTipObj = JsonUtil.getValueOfObject(resData, "memHeguiTipWindowVo");
			if (null != memHeguiTipObj) {

				memHeguiTipWindowVo = new MemHeguiTipWindowVo();

				memHeguiTipWindowVo.title = JsonUtil.getValueOfStr2(memHeguiTipObj, "title");
				memHeguiTipWindowVo.subTitle = JsonUtil.getValueOfStr2(memHeguiTipObj, "subTitle");
			}


			/*****车主自我介绍******/
			JSONObject introductionObj = JsonUtil.getValueOfObject(resData, "selfIntroduction");
			// Receives null when the key is missing. The SelfIntroduction constructor then leaves
			// the title null and the video list empty.
			mSelfIntroduction = new SelfIntroduction(introductionObj);

		} catch (Exception e) {
			// The exception is only printed. The caller gets a partly filled parser with no signal
			// that parsing stopped early.
			e.printStackTrace();
		}
	}

	/**
	 * Null unless the response contains ownerCarLevelVO.
	 */
	public OwnerCarLevelVO carLevelVO; // 车辆等级

	/**
	 * Inner classes here are non-static, so code outside the parser must create them through a
	 * parser instance.
	 */
	public class SelfIntroduction{
		public String title;
		public List<SelfIntroductionVideo> mVideoList = new ArrayList<SelfIntroductionVideo>();

		public SelfIntroduction(JSONObject mJsonObj){
			if(null != mJsonObj){
				title = JsonUtil.getValueOfStr2(mJsonObj,"title");
				JSONArray mArray = JsonUtil.getValueOfJsonArray(mJsonObj,"videoList");
				if(null != mArray){
					for (int i = 0; i < mArray.length() ; i++) {
						// Each video has its own try, so a malformed element is skipped and the
						// other videos are still added.
						try {
							JSONObject mObj = (JSONObject) mArray.get(i);
							SelfIntroductionVideo mTemVideo = new SelfIntroductionVideo();
							mTemVideo.coverImgUrl = JsonUtil.getValueOfStr2(mObj, "coverImgUrl");
							// The video address is read from the key "url", not "videoUrl".
							mTemVideo.videoUrl = JsonUtil.getValueOfStr2(mObj, "url");
							mVideoList.add(mTemVideo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		public class SelfIntroductionVideo{
			public String coverImgUrl;
			public String videoUrl;
		}
	}

	/**
	 * 车辆等级
	 */
	public class OwnerCarLevelVO {
		public String ownerCarLevel;
		public String ownerCarUrl;
	}

	/**
	 * 车主banner图
	 */
	public class OwnerBannerData {
		public String title;
		public String imageUrl;
		public String bannerId;
		public String goUrl;
		public String nativeProperties;
	}

	/**
	 * 首页入口数据
	 */
	public class OwnerEntrance {
		public String title;
		public String imageUrl;
		public String goUrl;
		public String nativeProperties;
	}

	/**
	 * 跳转的数据--> carListRedirectBo
	 */
	public class CarListRedirectBo {
		public String bestOwnerUrl; // 最佳车主
	}

	/**
	 * 我的车辆列表
	 */
	public class OwnerCarList {

		public CarRedirectBo carRedirectBo; // 跳转URL的集合
		public CarBaseInfoBo carBaseInfoBo; // 车辆基本信息
		public CarOtherInfoBo carOtherInfoBo; // 车辆附加信息
		public SpecialSettingBo settingBo; // 广告位
		public List<QuickRemind> quickRemindList;//快捷入口
		public CarAutoAuditFailNoticeVo carAutoAuditFailNoticeVo;// 车辆审核失败弹窗数据

	}

	/**
	 * 车辆广告位
	 */
	public class SpecialSettingBo {
		public String specialSettingDesc;
		public String specialSettingTitle;
		public String specialSettingUrl;
	}

	/**
	 * 详情中的一堆URL
	 */
	public class CarRedirectBo {
		public String collectionUrl;
		public String setPriceUrl;
		public String acceptanceRequirementUrl;
		public String levelUrl;
		public String useGuideUrl;
		public String onlineService;
		/**
		 * 长租设置
		 */
		public String setWeekRentUrl;
		public String setMonthRentUrl;
	}

	/**
	 * 快捷入口
	 */
	public class QuickRemind {
		public String id;
		public String content;//快捷入口中的文字
		public String url;//点击后需要跳转的URL
		public String nativeProperties;
		public String linkType;//0=后台运营，1=普通action，2=H5页面，3=native页面
		public String toFlag;//如果 toFlag==false 用app webview打开,如果 toFlag==true 用手机系统webview打开
	}

	/**
	 * 车辆基本信息
	 */
	public class CarBaseInfoBo {

		public String brandTxt;
		public String typeTxt;
		public String carNo;
		public String ccUnit;
		public String cylinderCapacity;
		public String dayPrice;
		public String todayPrice;//今天的价格
		public String holidayPrice;
		public String weekendPrice;
		public String gearboxType;
		public String getCarAddr;
		public String getCarLat;
		public String getCarLon;
		public String picPath;
		public String plateNum;
		public String status; // 审核状态 1=通过
		public String ownerCouponFlag;// 车主是否有卡券 0 否 1是';
		/**
		 * Set from the car entry's stepPage string through StringUtil.parseToInt, not from
		 * carBaseInfoBo's JSON.
		 */
		public int stepPage; // 发布进来的哪步 >=1 才有值

		public String isShowUnloadGPS;// 是否显示卸载状态--1=红色卸载，2=绿色在线--'N',

		public String isClickUnloadGPS;// GPS的文案部分是否可以点击--1=是，0=否--'N',

		public String enableClick;// 显示状态文案文案是否可以点击--1=是，0=否--'N',

		public String unloadGpsContent;// 卸载状态文案--为Y时--'N',

		public String unloadGpsUrl;// 卸载状态跳转地址--为Y时--'N',

		public String useNewUnloadGps;// 是否使用新的卸载状态弹窗true 使用1 不使用0 'N',

		public String unloadGpsTipTitle;// 卸载状态title--为C时--'N',

		public String unloadGpsTipText;// 卸载状态text--为C时'N',

	}

	/**
	 * 车辆mem信息
	 * */
	public class CarOtherInfoBo {
		public String succTransCount;
		public String evalCount;
		public String evalPageUrl;
		public String totalIncome;//总收入，　假如被隐藏需要隐藏成　3个＊*
		public String competitiveScore;//竞争力分数
		public String competitiveScoreUrl;//竞争力url
		public String isShowIncome;//显示总收入--1是显示,0是隐藏--'N
		public String collectionCount;
		public JSONArray busyTimeArr;
		/**
		 * Holds the strings from busyTimeArr in the same order. It is null when that array is
		 * missing or empty.
		 */
		public List<String> busyTime;//车辆设置的繁忙时间.格式:["0808082020","101010102020"]
		public JSONArray priceCalendarArr; //价格日历数据
		/**
		 * Null when serverTime is missing or does not match the yyyyMMddHHmmss pattern.
		 */
		public Date serverTime;
		public String rating; // 评分
	}

	/**
	 * 文章数据
	 */
	public class ArticleVO {
		public String title;
		public String goUrl;
		public String imagePath;
		public String portraitPath;
		public String publisher;

	}

	/**
	 * 车辆审核失败弹窗数据
	 */
	public class CarAutoAuditFailNoticeVo{
		public String failDescInfo;//车辆审核失败item string
		public String popMsgItem;// 车辆审核失败item[;] string
		public String popMsgReason;//车辆审核失败reason string
		public String popTitle;//	车辆审核失败title

		public CarAutoAuditFailNoticeVo(JSONObject object){
			// A null object leaves all four fields null instead of throwing.
			if (null != object) {
				failDescInfo =  JsonUtil.getValueOfStr2(object, "failDescInfo");
				popTitle =  JsonUtil.getValueOfStr2(object, "popTitle");
				popMsgItem =  JsonUtil.getValueOfStr2(object, "popMsgItem");
				popMsgReason =  JsonUtil.getValueOfStr2(object, "popMsgReason");
			}

		}

	}

	/**
	 * Returns true as soon as one car has base info whose status is "1". For example, for cars
	 * with statuses "0", then no base info, then "1", it skips the first two and returns true at
	 * the third. An empty list, or cars that all lack base info or have other statuses, gives
	 * false.
	 */
	public boolean isExistVerifySuccess() {
		if (carLists.size() > 0) { // 有车辆列表
			for (int j = 0; j < carLists.size(); j++) {
				CarBaseInfoBo baseInfoBo = carLists.get(j).carBaseInfoBo;
				// 审核状态 1=通过 0=未通过 'N'
				if (null != baseInfoBo && "1".equals(baseInfoBo.status)) {
					return true;
				}
			}
		}
		return false;
	}

	public class MemHeguiTipWindowVo {
		public String title;
		public String subTitle;
	}

	/**
	 * Null unless the response contains floatingWindowResVo.
	 */
	public FloatingWindowResVo windowResVo;
	/**
	 * Null unless the response contains memHeguiTipWindowVo.
	 */
	public MemHeguiTipWindowVo memHeguiTipWindowVo;

	/**
	 * Expects a compact 14-digit string: a four-digit year, then two digits each for month, day,
	 * hour, minute and second, read in the default time zone. A fresh formatter per call means no
	 * instance is shared between threads. On a ParseException it prints the error and returns
	 * null, so callers must handle null. The call site checks the input for null first, because
	 * parse does not accept null.
	 */
	public static Date getNowDate(String serverTime) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			return formatter.parse(serverTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
}
