/*
 * When a search finds no cars, fills a FlowTagLayout with tags for the filters currently saved for
 * the chosen car type. show() resolves the filter group for that type, loads a separate
 * FilterContentListAdapter with the saved selection and hands it to NoCarTagsChoosedAdapter. When
 * a tag is removed, the state is saved, the shortcut tags are reapplied and the scene manager is
 * told of the change. It returns the number of laid-out lines, capped at 6.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.app.Activity;

import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.FilterContentListAdapter;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.FilterTopChoosedAdapter;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.NoCarTagsChoosedAdapter;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.one.BaseOneFiltAdapter;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.List;

/**
 * 未搜索到任何车辆时，展示当前已选筛选条件的标签列表
 */
public class NoCarTagsWidget {

    /**
     * Callback type that receives the removed chosen item.
     */
    public interface NoCarTagsWidgetCb{
        public void onDelTag(FilterTopChoosedAdapter.FilterChoosedBean delVal);
    }

    /**
     * 填充 ftl 容器，返回显示的行数（最多 6 行）
     */
    public static int show(Activity activity, String sceneCode, SceneFilterManagerV660 adapt, FlowTagLayout ftl){
        // 确定 groupKey
        String keyVal = FiltDataManager.getInstance(adapt.getSceneCode()).getData().commonModel.getValue("carType");
        MyLog.i("s-car", "dev675, no_car() groupKey = " + keyVal);
        List<FilterConditionBean.CarTypeConfigVoList.CarTypeConfigVo> carTypeConfigVos = adapt.getBean().carTypeConfigVoList.data;
        // The default is the first config's group key, so the config list must not be empty.
        String filterItemGroupKey = carTypeConfigVos.get(0).filterItemGroupKey;

        // Without a stored car type the default stays. The loop does not break, so the last config
        // whose typeKey matches wins.
        if(StringUtil.isNotEmpty(keyVal)){
            for (int i=0; i<adapt.getBean().carTypeConfigVoList.data.size(); ++i) {
                if(keyVal.equals(adapt.getBean().carTypeConfigVoList.data.get(i).typeKey)){
                    filterItemGroupKey = adapt.getBean().carTypeConfigVoList.data.get(i).filterItemGroupKey;
                }
            }
        }

        MyLog.i("s-car", "dev675, no_car() filterItemGroupKey = " + filterItemGroupKey);

        // 获取
        FilterConditionBean.DynamicFilterGroupList obj = adapt.getBean().dynamicFilterGroupMap.get(filterItemGroupKey);
        // An unknown group shows a toast and reports 0 lines.
        if(obj == null){
            ToastUtil.show("dev675, no_car 数据存在错误： filterItemGroupKey = " + filterItemGroupKey);
            return 0;
        }

        // 类似于 FilterContentListAdapter.initSelectedData(); 的构建过程
        FilterContentListAdapter listData = new FilterContentListAdapter(activity, sceneCode, new BaseOneFiltAdapter.OneFiltSelectChangeSyncCB(){
            @Override
            public void onSyncData() {
                MyLog.i("s-car", "dev675, no_car  onSyncData() ");
            }
        });
        // setData then initSelectedData loads the saved selection into this local adapter, apart
        // from the filter popup's own adapter.
        listData.setData(obj.filterContentList, adapt.getBean().filterBaseData);
        listData.initSelectedData();


        // Old tags are removed before the new adapter fills the layout.
        ftl.removeAllViews();
        NoCarTagsChoosedAdapter fxcAdatpter = new NoCarTagsChoosedAdapter(activity);
        // After removal, the state is saved and the shortcut buttons are forced. Then each
        // shortcut tag is reapplied to listData before the change is reported with false.
        fxcAdatpter.setData(listData, (FilterTopChoosedAdapter.FilterChoosedBean bean) -> {
            listData.saveAll();
            adapt.getFastKeyBtnAdapter().forceSetChooseAsFilterWidget();

            List<FilterConditionBean.stShortcutTagConfigList.ShortcutTag> allChoosedTag = adapt.getFastKeyBtnAdapter().getAllData();
            for(int i = 0; i<allChoosedTag.size(); ++i){
                FilterConditionBean.stShortcutTagConfigList.ShortcutTag curTag = allChoosedTag.get(i);
                listData.forceSetChooseAsFilterWidget(curTag);
            }

            adapt.getChangedCb().onChanged(false);
        });

        ftl.setAlignMode(1);

        // A limit of 100 lets every line lay out, so the count is real before the cap at the end.
        ftl.setMaxLineCount(100);

        // Available width is the screen width minus 73dp. For example, 1080px at density 3 gives
        // 1080 − 219 = 861px.
        int line = ftl.setAdapter(fxcAdatpter, (CommonUtils.getScreenWidth(activity) - CommonUtils.Dp2Px(activity, 73.0F)));
        ftl.reloadData();

        MyLog.i("s-car", "dev675, lineCount = " + line);

        // For example, 8 laid-out lines are reported as 6, and 4 stay 4.
        return (line>6)?6:line;
    }

}
