/*
 * Lets the user pick a car brand, type, model and registration year from wheel dialogs, then asks
 * the server for an estimated sharing value for that car. Brand lists come from CarBrandDatabase
 * when the brand button is tapped. Each choice in dataDialog fills the lists for the next level,
 * so a type needs a chosen brand and a model needs a chosen type. The count button checks that all
 * four text fields are filled. postInfo then sends modelId and year, and SendAlter shows the
 * returned price range and clears the selection.
 */
package com.Galnelio.v530_owner_carlist.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.global_data.CarBrandDatabase;
import com.Galnelio.model.CalculateFeed;
import com.Galnelio.network.response.CalculateResponse;
import com.Galnelio.widget.AlertDialogTool;
import com.Galnelio.widget.ArrayWheelAdapter;
import com.Galnelio.widget.MinWheelView;
import com.Galnelio.widget.ScreenInfo;
import com.Galnelio.widget.WheelMain;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class NewCalculateActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.left_button)
	private View left_button;

	private AlertDialogTool alertDialogTool;

	/**
	 * Filled from the income response in postInfo and read by SendAlter for the price range.
	 */
	private CalculateFeed calculateFeed;
	@ViewInject(R.id.cal_brand)
	private Button cal_brandButton;

	@ViewInject(R.id.cal_type)
	private Button cal_typeButton;

	@ViewInject(R.id.cal_model)
	private Button cal_modelButton;

	@ViewInject(R.id.cal_count)
	private Button cal_countButton;

	@ViewInject(R.id.cal_year)
	private Button cal_yearButton;

	@ViewInject(R.id.title_back_b)
	private TextView title_back_b;

	/**
	 * brandId, typeId and modelId hold database keys for the current choices; brand, type, model
	 * and year hold the display text that is checked before submitting.
	 */
	private String brandId;

	private String typeId;

	private String modelId;

	private String brand = "" ;

	private String type = "" ;

	private String model ;

	private String year = "" ;

	/**
	 * Full brand values, including the trailing character that brandString drops; the brand dialog
	 * checks that character.
	 */
	private String[] flagStrings;

	private String[] brandString ;

	private String[] brandIds ;

	private Map<String, String> typeMap ;

	private String[] typeString ;

	private String[] typeIds ;

	private HashMap<String, String> modelMap ;

	private String[] modelString ;

	private String[] modelIds ;

	private AutoHttpService mAutoHttpService;

	/**
	 * Ten registration years for the year wheel, filled in onCreate.
	 */
	private String[] years = new String[10];

	private Map<String, String> brandMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = LayoutInflater.from(this).inflate(R.layout.newcalculating, null);
		setContentView(rootView);
		ViewUtils.inject(this,rootView);
		ImmersionBarUtils.changeStatusBarFitWindows(this);
		title_back_b.setText("计算器");
		mAutoHttpService = new AutoHttpService(rootView);
		findViewById(R.id.newcalculating_bg).setBackgroundResource(R.drawable.upload_bg);
		Calendar calendar = Calendar.getInstance();
		int max = 10;
		// Index 0 holds the current year and index 9 the year nine years earlier, which is the
		// order the wheel shows.
		for (int i = 0; i < max; i++) {
			years[i] = String.valueOf(calendar.get(Calendar.YEAR)-i);
		}

		cal_brandButton.setOnClickListener(this);
		cal_typeButton.setOnClickListener(this);
		cal_modelButton.setOnClickListener(this);
		cal_countButton.setOnClickListener(this);
		cal_yearButton.setOnClickListener(this);
		left_button.setOnClickListener(this);
		alertDialogTool = new AlertDialogTool(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		// Sets the shared static wheel text size from screen height: 1600 pixels falls in the
		// middle band and gives 40, 1920 or more gives 50, and below 1280 gives 30.
		if (height>=1920) {
			MinWheelView.TEXT_SIZE = 50;
		}else if (height<1920&&height>=1280) {
			MinWheelView.TEXT_SIZE = 40;
		}else {
			MinWheelView.TEXT_SIZE = 30;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.cal_brand:
				Calendar.getInstance().get(Calendar.YEAR);
				// Builds three parallel arrays in map iteration order, so one wheel index selects
				// the name, its id and its flag together.
				brandMap = CarBrandDatabase.GetBrand();
				brandString = new String[brandMap.size()];
				brandIds = new String[brandMap.size()];
				flagStrings = new String[brandMap.size()];
				int num = 0 ;
				for (Map.Entry<String, String> entry : brandMap.entrySet()) {
					flagStrings[num] = entry.getValue();
					// Drops the last character of the stored value for display; the full value
					// stays in flagStrings.
					brandString[num] = entry.getValue().substring(0, entry.getValue().length()-1);
					brandIds[num] = entry.getKey();
					num++;
				}
				dataDialog(brandString, 1, "请选择品牌");
				break;

			case R.id.cal_type:
				// Type and model lists stay null until a brand or type has been picked, so these
				// taps do nothing before then.
				if(typeString==null||typeString.length==0){
					return;
				}
				dataDialog(typeString, 2, "请选择车型");
				break;

			case R.id.cal_model:
				if(modelString==null||modelString.length==0){
					return;
				}
				dataDialog(modelString, 3, "请选择型号");
				break;

			case R.id.cal_year:
				dataDialog(years, 4, "请选择年份");
				break;

			case R.id.cal_count:
				// If any of the four fields is still empty, an incomplete-information alert is
				// shown instead of sending the request.
				if(brand.equals("")||type.equals("")||model.equals("")||year.equals("")){
					alertDialogTool.SendAlterBC("车辆信息不完整");
				}else {
					postInfo();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Shows a wheel of the given strings in a dialog. On confirm, the mode decides what the
	 * selected index fills: 1 is brand, 2 type, 3 model and 4 year. Cancel only closes the dialog.
	 */
	private void dataDialog(final String[] strings, final int mode,String title){
		View view1 = LayoutInflater.from(this).inflate(R.layout.starttime_layout, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		WheelMain wheelMain = new WheelMain(view1);
		wheelMain.setHeightAndMode(screenInfo.getHeight(), -1);
		final MinWheelView infoView = view1.findViewById(R.id.datainfo);
		infoView.setAdapter(new ArrayWheelAdapter<String>(strings));
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setView(view1)
		.setPositiveButton("确定",
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				int i =infoView.getCurrentItem();
				// Brand choice: when the full value at the selected index ends with "0", the entry
				// one index later supplies the id and name; otherwise the selected entry is used.
				if (mode==1) {
					if (flagStrings[i].endsWith("0")) {
						typeMap = CarBrandDatabase.GetType(brandIds[i+1]);
						brandId = brandIds[i+1];
						brand = brandString[i+1];
					}else {
						typeMap = CarBrandDatabase.GetType(brandIds[i]);
						brandId = brandIds[i];
						brand = brandString[i];
					}
					// Rebuilds the type lists for the new brand and clears the type and model
					// text, so an old choice cannot be submitted with the new brand.
					typeString = new String[typeMap.size()];
					typeIds = new String[typeMap.size()];
					int num = 0 ;
					for (Map.Entry<String, String> entry : typeMap.entrySet()) {
						typeString[num] = entry.getValue();
						typeIds[num] = entry.getKey();
						num++;
					}
					cal_brandButton.setText(brand);

					cal_typeButton.setText("请选择车型");
					cal_modelButton.setText("请选择型号");
					type = "";
					model = "";
				}
				else if (mode==2) {
					typeId = typeIds[i];
					type = typeString[i];
					// Loads models for the chosen brand and type; brandId must already be set by a
					// brand choice.
					modelMap = CarBrandDatabase.GetModel(brandId, typeId);
					modelString = new String[modelMap.size()];
					modelIds = new String[modelMap.size()];
					int num = 0 ;
					for (Map.Entry<String, String> entry : modelMap.entrySet()) {
						modelString[num] = entry.getValue();
						modelIds[num] = entry.getKey();
						num++;
					}
					cal_typeButton.setText(type);

					model = "";
					cal_modelButton.setText("请选择型号");
				}
				else if (mode==3) {
					modelId = modelIds[i];
					model = modelString[i];

					CarBrandDatabase.GetCarInfo(brandId, typeId, modelId).get("use_type");

					cal_modelButton.setText(model);
				}
				else if (mode==4) {
					// The year index maps straight into the years array built in onCreate.
					year = years[i];
					cal_yearButton.setText(year+"年");
				}
			}
		}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).show();
	}

	/**
	 * Shows the result dialog. The window content is set after show so the custom layout replaces
	 * the default one, and the text shows dayPrice and maxDayPrice joined by a dash.
	 */
	private void SendAlter(){
		final AlertDialog dlg = new AlertDialog.Builder(this,R.style.myCusstomDialog).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.calculate_dialog);
		Button sure = window.findViewById(R.id.sure);
		TextView textView = window.findViewById(R.id.dialogtext);
		TextView dayprice = window.findViewById(R.id.dayprice);
		textView.setText("经初步估算，您爱车的共享价值约为: ");
		dayprice.setText(calculateFeed.calculate.dayPrice+"-"+calculateFeed.calculate.maxDayPrice);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming clears the four text fields and resets the button labels, so another
				// estimate needs a new full selection; ids and lists are left as they are.
				brand = "";
				type = "";
				model = "";
				year = "";

				cal_brandButton.setText("请选择品牌");
				cal_typeButton.setText("请选择车型");
				cal_modelButton.setText("请选择型号");
				cal_yearButton.setText("请选择注册年份");
				dlg.dismiss();
			}
		});

	}

	/**
	 * Sends the chosen city code, modelId and year to the v30/income endpoint. modelId and year
	 * are converted with Integer.valueOf, so both must be numeric strings.
	 */
	private void postInfo() {
		HashMap<String , Object> map = new HashMap<String , Object>();
		map.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode()) ;
		map.put("modelId", Integer.valueOf(modelId)) ;
		map.put("year",Integer.valueOf(year));
		//小动画
		mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v30/income", map, false, null, new HttpReqCallback() {

			@Override
			public void onResponse(String str) {
				// Parses the reply into a new feed, then posts SendAlter to the UI thread because
				// it creates and updates views.
				CalculateResponse calculateResponse = new CalculateResponse();
				calculateFeed = new CalculateFeed();
				calculateResponse.parseResponse(calculateFeed, str);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						SendAlter();
					}
				});
			}

			@Override
			public void onErrorResponse() {}

			@Override
			public void onReLoadBtnClick() {
				// Reload repeats the same request with the current fields.
				postInfo();
			}
		});
	}
}
