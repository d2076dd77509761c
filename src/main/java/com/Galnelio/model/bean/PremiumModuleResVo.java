/*
 * Parses a premium-module JSON object into a tree of public-field value objects, then lets the UI
 * read and change which service option is selected. The outer init fills baseCostList from the
 * checkButtonSwitches array. It builds portfolioInsuranceResVo only when that key is present, and
 * that object in turn parses its detail rows, radio options and price block. Selection state lives
 * in each ServiceRadioListItem's selected string, where "1" means chosen; the outer select methods
 * rewrite those strings, and getCurKey and h5Parameter read them back. Call init first, because
 * upSelctedItem and matchKeySelctedItem require portfolioInsuranceResVo to be non-null.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 保费模块的实体对象
 * 
 */
public class PremiumModuleResVo {
	
	public String topUrl;

	/**
	 * 标准计价项目
	 * 
	 */
	public List<BaseCostItem> baseCostList = new ArrayList<BaseCostItem>();

	/**
	 * Array elements that fail to parse are printed and skipped, so baseCostList can be shorter
	 * than checkButtonSwitches. Items are appended to the existing list rather than replacing it.
	 */
	public void init(JSONObject jobj) {
		
		topUrl = JsonUtil.getValueOfStr2(jobj, "topUrl");
		JSONArray jArr = JsonUtil.getValueOfJsonArray(jobj, "checkButtonSwitches");
		if (jArr != null && jArr.length() > 0) {
			for (int i = 0; i < jArr.length(); i ++) {
				try {
					JSONObject object = jArr.getJSONObject(i);
					BaseCostItem item = new BaseCostItem();
					item.init(object);
					baseCostList.add(item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// portfolioInsuranceResVo stays null when the key is missing, which is why
		// getSelctedItemIndex and forceSelectedItem test it before use.
		JSONObject object = JsonUtil.getValueOfObject(jobj, "portfolioInsuranceResVo");
		if (object != null) {
			PortfolioInsuranceResVo portfolioInsuranceResVo = new PortfolioInsuranceResVo();
			portfolioInsuranceResVo.init(object);
			this.portfolioInsuranceResVo = portfolioInsuranceResVo;
		}

	}

	/**
	 * 组合式保费
	 * 
	 */
	public PortfolioInsuranceResVo portfolioInsuranceResVo;
	
	/**
	 * Nested classes here are non-static inner classes, so each one is created through an
	 * enclosing instance, as the init methods do with plain new.
	 */
	public class PortfolioInsuranceResVo {
		
		public List<ServiceRadioListItem> serviceRadioList = new ArrayList<ServiceRadioListItem>();
		private List<InsuranceDetailListItem> insuranceDetailList = new ArrayList<InsuranceDetailListItem>();// 套餐详情
		private List<InsuranceDetailListItem> sub_insuranceDetailList = new ArrayList<InsuranceDetailListItem>();// ----分割线----上面

		public TotalPriceVO totalPriceVO = new TotalPriceVO();
		public boolean isShowMoreInfo = true ;// 是否展示套分割线以上的内容, true：分割线下面的内容都要显示出来
		public String goUrl;
		public String comments;
		/**
		 * Holds the JSON array index of the first row whose isSplitItem is "1", or -1 when no row
		 * is marked.
		 */
		public int switchRowPos = -1;
		
		public void init(JSONObject jobj) {
			if (jobj == null) return ;
			
			goUrl = JsonUtil.getValueOfStr2(jobj, "goUrl");
			comments = JsonUtil.getValueOfStr2(jobj, "comments");
			// Rows default to shown and fold only when isFold parses as true through
			// StringUtil.parseToBoolean.
			isShowMoreInfo = !StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(jobj, "isFold"));
			switchRowPos = -1 ;
			
			JSONArray jArr = JsonUtil.getValueOfJsonArray(jobj, "insuranceDetailList");
			if (jArr != null && jArr.length() > 0) {
				// Rows are copied into the folded list up to and including the first split row.
				// For isSplitItem values 0, 0, 1, 0 the folded list gets the first three rows and
				// switchRowPos becomes 2. With no split row, both lists hold every row. Because i
				// counts JSON array positions, a bad element that was skipped still counts.
				boolean isSplitRow = false ;
				for (int i = 0; i < jArr.length(); i ++) {
					try {
						JSONObject object = jArr.getJSONObject(i);
						// 解析数据
						InsuranceDetailListItem item = new InsuranceDetailListItem();
						item.init(object);
						insuranceDetailList.add(item);
						
						if (!isSplitRow) {
							sub_insuranceDetailList.add(item);
							isSplitRow = "1".equals(item.isSplitItem);
						}
						
						if (isSplitRow && switchRowPos < 0) {
							switchRowPos = i ;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			jArr = JsonUtil.getValueOfJsonArray(jobj, "serviceRadioList");
			if (jArr != null && jArr.length() > 0) {
				for (int i = 0; i < jArr.length(); i ++) {
					try {
						JSONObject object = jArr.getJSONObject(i);
						ServiceRadioListItem item = new ServiceRadioListItem();
						item.init(object);
						serviceRadioList.add(item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			
			JSONObject object = JsonUtil.getValueOfObject(jobj, "totalPriceVO");
			// totalPriceVO is created with its field, so it is never null at this point.
			totalPriceVO.init(object);
		}
		
		/**
		 * @desc 获取增值服务的参数串
		 * @param carNo
		 * @return
		 */
		public String h5Parameter(String carNo) {
			// Returns an empty string when goUrl is empty.
			if (StringUtil.isNotEmpty(goUrl)) {
				StringBuffer buffer = new StringBuffer();
				// Pairs price entries with radio options by position. Each pair uses the option's
				// itemKey, or "base" when that key is empty, and joins the price's discount, price
				// and condition texts with underscores.
				for (int i = 0; i < totalPriceVO.servicePriceList.size(); i++) {
					ServiceRadioListItem i_item = serviceRadioList.get(i);
					TotalPriceVO.ServicePriceVO item = totalPriceVO.servicePriceList.get(i);
					String key = "base";
					if (StringUtil.isNotEmpty(i_item.itemKey)) {
						key = i_item.itemKey;
					}
					buffer.append("&").append(key).append("=").append(item.discountDesc)
						.append("_").append(item.priceDesc)
						.append("_").append(item.conditionDesc);
				}
				
				if (StringUtil.isNotEmpty(carNo)) {
					buffer.append("&carNo=").append(carNo);
				}
				
				// flag is joined with "?" or "&" depending on whether goUrl already has a query.
				// For example, goUrl P, selected key k, one keyless option, one price with texts
				// d, p, c and carNo A1 give P?flag=k&base=d_p_c&carNo=A1. flag is empty when
				// nothing is selected.
				return goUrl + (-1 != goUrl.indexOf("?") ? "&flag=" : "?flag=") + getCurKey() + buffer.toString(); 
			}
			return "";
		}
		
		/**
		 * @desc 获取当前选择的名字
		 * @param i
		 * @return
		 */
		public String getCurName(int i) {
			// Returns the itemName at index i, or an empty string when i is outside the list.
			if (serviceRadioList.size() > 0) {
				for (int j = 0; j < serviceRadioList.size(); j++) {
					ServiceRadioListItem item = serviceRadioList.get(j);
					if (i == j) {
						return item.itemName ;
					}
				}
			}
			return "" ;
		}
		
		/**
		 * @desc 获取当前选择的key
		 * @return
		 */
		public String getCurKey() {
			// Returns the first option that is selected and has a non-empty itemKey, or an empty
			// string when none qualifies.
			if (serviceRadioList.size() > 0) {
				for (int j = 0; j < serviceRadioList.size(); j++) {
					ServiceRadioListItem item = serviceRadioList.get(j);
					if(item.isSelected() && StringUtil.isNotEmpty(item.itemKey)) {
						return item.itemKey ;
					}
				}
			}
			return "" ;
		}
		
		/**
		 * @desc 获取对应的数据列表
		 * @return
		 */
		public List<InsuranceDetailListItem> getShow_insuranceDetailList() {
			// Returns the field itself, so changes a caller makes to the list change the parsed
			// data.
			if (isShowMoreInfo) {
				return insuranceDetailList ;
			}
			return sub_insuranceDetailList ;
		}

	 /**
	  * Selection is the string "1" in selected; isSelected treats every other value as not
	  * selected.
	  */
	 public class ServiceRadioListItem {
		
		public String itemName; // B,D等
		public String selected;
		public String tips;
		public String itemKey;// 增值服务
		public String required;// 是否不可选
        public String topTipText; // 服务顶部提示文字
		public String iconUrl;
			
			public void init(JSONObject jobj) {
				itemKey = JsonUtil.getValueOfStr2(jobj, "itemKey");
				itemName = JsonUtil.getValueOfStr2(jobj, "itemName");
				selected = JsonUtil.getValueOfStr2(jobj, "selected");
				tips = JsonUtil.getValueOfStr2(jobj, "tips");
				required = JsonUtil.getValueOfStr2(jobj, "required");
				iconUrl = JsonUtil.getValueOfStr2(jobj, "iconUrl");
                topTipText = JsonUtil.getValueOfStr2(jobj, "topTipText");
			}
			
			public boolean isSelected() {
				return "1".equals(selected);
			}
		}
		
		public class TotalPriceVO {
			public String name;
			public String conditionDesc;
			public String discountName;
			public String reduceName;
			/**
			 * h5Parameter matches these entries to serviceRadioList by index.
			 */
			public List<ServicePriceVO> servicePriceList = new ArrayList<ServicePriceVO>();

			public void init(JSONObject jobj) {
				name = JsonUtil.getValueOfStr2(jobj, "name");
				conditionDesc = JsonUtil.getValueOfStr2(jobj, "conditionDesc");
				discountName = JsonUtil.getValueOfStr2(jobj, "discountName");
				reduceName = JsonUtil.getValueOfStr2(jobj, "reduceName");
				JSONArray jArr = JsonUtil.getValueOfJsonArray(jobj, "servicePriceList");
				if (jArr != null && jArr.length() > 0) {
					for (int i = 0; i < jArr.length(); i ++) {
						try {
							JSONObject object = jArr.getJSONObject(i);
							ServicePriceVO item = new ServicePriceVO();
							item.init(object);
							servicePriceList.add(item);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			
			public class ServicePriceVO {
				public String priceDesc ;
				public String discountDesc;
				public String conditionDesc;
				
				public void init(JSONObject jobj) {
					priceDesc = JsonUtil.getValueOfStr2(jobj, "priceDesc");
					discountDesc = JsonUtil.getValueOfStr2(jobj, "discountDesc");
					conditionDesc = JsonUtil.getValueOfStr2(jobj, "conditionDesc");
				}
			}
		}
		
		public class InsuranceDetailListItem {
			
			public String insuranceName ;
			private List<ServiceItemVO> serviceItemList = new ArrayList<>();
			public String isSplitItem ;
			
			public void init(JSONObject jobj) {
				insuranceName = JsonUtil.getValueOfStr2(jobj, "insuranceName");
				isSplitItem = JsonUtil.getValueOfStr2(jobj, "isSplitItem");
				JSONArray jArr = JsonUtil.getValueOfJsonArray(jobj, "serviceItemList");
				if (jArr != null && jArr.length() > 0) {
					for (int i = 0; i < jArr.length(); i ++) {
						try {
							JSONObject object = jArr.getJSONObject(i);
							ServiceItemVO item = new ServiceItemVO();
							item.init(object);
							serviceItemList.add(item);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			
			/**
			 * Returns null rather than an item when position is at or past the end of
			 * serviceItemList.
			 */
			public ServiceItemVO getServiceItemList(int position) {
				if (position < serviceItemList.size()) {
					return serviceItemList.get(position);
				}
				return null;
			}
			
			public class ServiceItemVO {
				public String type;
				public String value ;
				public void init(JSONObject jobj) {
					type = JsonUtil.getValueOfStr2(jobj, "type");
					value = JsonUtil.getValueOfStr2(jobj, "value");
				}
			}
		}
	}
	
	public class BaseCostItem{
		
		public String itemButtonValue;
		public String itemContent;
		public String itemFeeAmt;
		public String itemFormula;
		public String itemHintUrl;
		public String itemKey;
		public String itemName;
		public String itemType;
		public List<String> serviceDescList = new ArrayList<String>();
		
		public void init(JSONObject jobj) {
			if (jobj == null) return;
			
			itemButtonValue = JsonUtil.getValueOfStr2(jobj, "itemButtonValue");
			itemContent = JsonUtil.getValueOfStr2(jobj, "itemContent");
			itemFeeAmt = JsonUtil.getValueOfStr2(jobj, "itemFeeAmt");
			itemFormula = JsonUtil.getValueOfStr2(jobj, "itemFormula");
			itemHintUrl = JsonUtil.getValueOfStr2(jobj, "itemHintUrl");
			itemName = JsonUtil.getValueOfStr2(jobj, "itemName");
			itemType = JsonUtil.getValueOfStr2(jobj, "itemType");
			itemKey = JsonUtil.getValueOfStr2(jobj, "itemKey");
			
			JSONArray jArr = JsonUtil.getValueOfJsonArray(jobj, "serviceDescList");
			if (jArr != null && jArr.length() > 0) {
				for (int i = 0; i < jArr.length(); i ++) {
					try {
						// Each element is cast to String, so a non-string element throws and is
						// printed and skipped.
						String value = (String)jArr.get(i);
						serviceDescList.add(value);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		}
	}
	
	
	/**
	 * 获取当前价格的索引
	 * 
	 * @return
	 */
	public int getSelctedItemIndex() {
		// Returns the index of the first option with a non-empty itemKey and selected "1". It
		// returns -1 when portfolioInsuranceResVo is null, the list is empty or no option matches.
		// Options without a key never count, even if they are selected.
		if (portfolioInsuranceResVo != null && portfolioInsuranceResVo.serviceRadioList != null
				&& portfolioInsuranceResVo.serviceRadioList.size() > 0) {
			for (int i = 0; i < portfolioInsuranceResVo.serviceRadioList.size(); i++) {
				if (StringUtil.isNotEmpty(portfolioInsuranceResVo.serviceRadioList.get(i).itemKey)
						&& "1".equals(portfolioInsuranceResVo.serviceRadioList.get(i).selected)) {
					return i;
				} else if ("1".equals(portfolioInsuranceResVo.serviceRadioList.get(i).required)) {
				}
			}
		}

		return -1;
	}

	/**
	 * Toggles every option at sPosition or with a matching itemKey and clears all the others. With
	 * two options where index 0 is selected, calling with position 0 leaves none selected, while
	 * position 1 selects index 1 and clears index 0.
	 */
	public void upSelctedItem(int sPosition, String itemKey) {
		if (portfolioInsuranceResVo.serviceRadioList.size() > 0) {
			for (int j = 0; j < portfolioInsuranceResVo.serviceRadioList.size(); j++) {
				if (sPosition == j || StringUtil.equals(itemKey, portfolioInsuranceResVo.serviceRadioList.get(j).itemKey)) {
					portfolioInsuranceResVo.serviceRadioList.get(j).selected = portfolioInsuranceResVo.serviceRadioList
							.get(j).isSelected() ? "0" : "1";
				} else {
					portfolioInsuranceResVo.serviceRadioList.get(j).selected = "0";
				}
			}
		}
	}

	/**
	 * First checks whether any radio option carries itemKey, and if so selects exactly the
	 * matching options. Otherwise, including when portfolioInsuranceResVo is null, it sets
	 * itemButtonValue to "1" on base cost items with that key and leaves the other base cost items
	 * unchanged.
	 */
	public void forceSelectedItem(String itemKey) {
		boolean isKey = false ;
		if (portfolioInsuranceResVo == null || portfolioInsuranceResVo.serviceRadioList.size() <= 0) {
			
		} else {
			for (int j = 0; j < portfolioInsuranceResVo.serviceRadioList.size(); j++) {
				if (StringUtil.equals(itemKey, portfolioInsuranceResVo.serviceRadioList.get(j).itemKey)) {
					isKey = true ;
				}
			}
		}
		
		if (isKey) {
			if (portfolioInsuranceResVo != null) {
				for (int j = 0; j < portfolioInsuranceResVo.serviceRadioList.size(); j++) {
					if (StringUtil.equals(itemKey, portfolioInsuranceResVo.serviceRadioList.get(j).itemKey)) {
						portfolioInsuranceResVo.serviceRadioList.get(j).selected = "1";
					} else {
						portfolioInsuranceResVo.serviceRadioList.get(j).selected = "0";
					}
				}
			}
		} else {
			if (baseCostList != null && baseCostList.size() > 0) {
				for (int j = 0; j < baseCostList.size(); j++) {
					if (StringUtil.equals(itemKey, baseCostList.get(j).itemKey)) {
						baseCostList.get(j).itemButtonValue = "1";
					}
				}
			}
		}
	}

	/**
	 * An empty key changes nothing. Otherwise matching options are set to "1" and the rest to "0",
	 * so a key that matches nothing clears every option.
	 */
	public void matchKeySelctedItem(String itemKey) {
		if (StringUtil.isEmpty(itemKey)) return ;
		
		for (int j = 0; j < portfolioInsuranceResVo.serviceRadioList.size(); j++) {
			if (StringUtil.equals(itemKey, portfolioInsuranceResVo.serviceRadioList.get(j).itemKey)) {
				portfolioInsuranceResVo.serviceRadioList.get(j).selected = "1";
			} else {
				portfolioInsuranceResVo.serviceRadioList.get(j).selected = "0";
			}
		}
		
	}

}
