/*
 * Adapts one brand's car series list for a list view and marks the rows whose model is in the
 * selected list. The brand-and-series history in mSelectModel is kept newest first; the three add
 * methods update it and then call findSelectCarCount, which rebuilds the selected list from every
 * group and refreshes the rows. addOrDeleteSelectCarModel toggles the selected list directly, so
 * its change lasts only until the next rebuild. getView asks the owning dialog for each model's
 * brand to prefix the row text.
 */
package com.Galnelio.search_choose_car_brand.sub_adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.model.bean.BrandModels;
import com.Galnelio.model.bean.CarBrandModels;
import com.Galnelio.model.bean.CarModel;
import com.Galnelio.search_choose_car_brand.BrandChooseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CarTypeAdapter extends BaseAdapter {

    private Activity mActivity;

    /**
     * Rows shown by the adapter; setCarModels swaps in the caller's list object rather than
     * copying it.
     */
    private CopyOnWriteArrayList<CarModel> carModels = new CopyOnWriteArrayList<>();//某个品牌下的车系列表

    /**
     * Derived from mSelectModel by findSelectCarCount; getView checks each row against it with
     * contains, so CarModel.equals decides what counts as selected.
     */
    private List<CarModel> selectCarModel = new ArrayList<>();//已选择的车系列表

    private BrandChooseDialog mBrandChooseDialog;

    private List<CarBrandModels> mSelectModel = new ArrayList<>();     // 品牌和车系的model

    public CarTypeAdapter(Activity activity, BrandChooseDialog dialog) {
        this.mActivity = activity;
        this.mBrandChooseDialog = dialog;
    }

    /**
     * 把选择的车系添加到最近列表中(只将具体的车系加入到历史列表中)
     */
    @SuppressWarnings("WeakerAccess")
    public void addSelectCarModel(BrandModels modelAll, ArrayList<CarModel> carModels) {
        if (mSelectModel != null && mSelectModel.size() > 0) {
            CarBrandModels carBrandModels = new CarBrandModels(modelAll, carModels);
            // contains compares groups with CarBrandModels.equals; on a match the existing group
            // keeps its place and the passed list is not stored, only the first "全部车系" entry found
            // from the end is removed, e.g. [全部车系, A] becomes [A].
            if (!mSelectModel.contains(carBrandModels)) {
                mSelectModel.add(0, carBrandModels);
            } else { // 更新之前已经存在的品牌的数据
                for (int i = 0; i < mSelectModel.size(); i++) {
                    CarBrandModels brandCars = mSelectModel.get(i);
                    if (brandCars.brandModels.equals(modelAll)) {
                        ArrayList<CarModel> lists = brandCars.arrCarModel;
                        for (int j = lists.size() - 1; j >= 0; j--) {
                            CarModel temp = lists.get(j);
                            if (temp.getModelName().equals("全部车系")) {
                                lists.remove(j);
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // mSelectModel is never reassigned, so this branch is reached only for an empty
            // history; new groups always go to index 0.
            mSelectModel.add(0, new CarBrandModels(modelAll, carModels));
        }
        findSelectCarCount();
    }

    /**
     * 把品牌加入到最近列表中(只将品牌下的所有车系加入到历史列表中)
     */
    @SuppressWarnings("WeakerAccess")
    public void addSelectBrandModel(BrandModels modelAll, ArrayList<CarModel> carModels) {
        if (mSelectModel != null && mSelectModel.size() > 0) {
            CarBrandModels carBrandModels = new CarBrandModels(modelAll, carModels);
            // On a match the existing group is cut down to its "全部车系" entries and the passed list
            // is ignored, e.g. [A, 全部车系, B] becomes [全部车系].
            if (!mSelectModel.contains(carBrandModels)) {
                mSelectModel.add(0, carBrandModels);
            } else {  // 更新之前已经存在的品牌的数据
                for (int i = 0; i < mSelectModel.size(); i++) {
                    CarBrandModels brandCars = mSelectModel.get(i);
                    if (brandCars.brandModels.equals(modelAll)) {
                        // 只保留"全部车系"
                        ArrayList<CarModel> lists = brandCars.arrCarModel;
                        // Walking backward keeps the indices still to visit valid while entries
                        // are removed.
                        for (int j = lists.size() - 1; j >= 0; j--) {
                            CarModel temp = lists.get(j);
                            if (temp.getModelName().equals("全部车系")) {
                                continue;
                            }
                            lists.remove(j);
                        }
                    }
                }
            }
        } else {
            mSelectModel.add(0, new CarBrandModels(modelAll, carModels));
        }
        findSelectCarCount();
    }

    /**
     * 切换车系的选择状态
     */
    @SuppressWarnings("WeakerAccess")
    public void addOrDeleteSelectCarModel(CarModel carModel) {
        // 已经选择则取消选择，否则加入
        if (this.selectCarModel.contains(carModel)) {
            this.selectCarModel.remove(carModel);
        } else {
            this.selectCarModel.add(0,carModel);
        }
        notifyDataSetChanged();
    }

    /**
     * 如果历史记录中没有该条数据，则添加进去
     * 如果包含，则替换该品牌下的车系
     */
    @SuppressWarnings("WeakerAccess")
    public void addAllCarModel(BrandModels modelAll, ArrayList<CarModel> carModels) {
        if (mSelectModel != null && mSelectModel.size() > 0) {
            CarBrandModels carBrandModels = new CarBrandModels(modelAll, carModels);
            // Every group whose brand equals modelAll gets the caller's list object itself, so
            // later changes to that list show up in the history.
            if (mSelectModel.contains(carBrandModels)) {
                for (int i = 0; i < mSelectModel.size(); i++) {
                    CarBrandModels brandCars = mSelectModel.get(i);
                    if (brandCars.brandModels.equals(modelAll)) {
                        brandCars.arrCarModel = carModels;
                    }
                }
            } else {
                mSelectModel.add(0, carBrandModels);
            }
        } else {
            mSelectModel.add(0, new CarBrandModels(modelAll, carModels));
        }
        findSelectCarCount();
    }

    /**
     * 计算总共选择了多少辆车
     */
    @SuppressWarnings("WeakerAccess")
    public void findSelectCarCount() {
        // Rebuilt from scratch, so any toggle made through addOrDeleteSelectCarModel is dropped
        // here.
        selectCarModel.clear();

        for (int index = 0; index < mSelectModel.size(); index++) {
            CarBrandModels carBrandModel = mSelectModel.get(index);

            ArrayList<CarModel> carList = carBrandModel.arrCarModel;
            if (carList != null && carList.size() > 0) {
                for (int i = 0; i < carList.size(); i++) {
                    CarModel model = carList.get(i);
                    // 如果已经选择了的话 不需要重新添加
                    if (!selectCarModel.contains(model)) {
                        selectCarModel.addAll(0, carList);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears both the selection and the history, refreshing only when something was there.
     */
    public void clearData() {
        if (selectCarModel.size() > 0) {
            selectCarModel.clear();
            notifyDataSetChanged();
        }

        if (mSelectModel.size() > 0) {
            mSelectModel.clear();
            notifyDataSetChanged();
        }
    }


    public void setCarModels(CopyOnWriteArrayList<CarModel> carModels) {
        this.carModels = carModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return carModels.size();
    }

    @Override
    public Object getItem(int position) {
        return carModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuses a recycled row's holder from its tag; new rows are inflated without a parent and
        // tagged once.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.v460_car_type_item_view, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception while filling the row, such as from the brand lookup, is printed and the
        // view is returned with whatever had been set before it.
        try {
            final CarModel model = carModels.get(position);
            if (selectCarModel.contains(model)) {
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
                viewHolder.tv.setTextColor(mActivity.getResources()
                        .getColor(R.color.green));
                convertView
                        .setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
            } else {
                viewHolder.ivSelect.setVisibility(View.GONE);
                viewHolder.tv.setTextColor(mActivity.getResources().getColor(
                        R.color.poputext));
                convertView.setBackgroundResource(R.drawable.area_right_bkg_selector);
            }
            // Ids containing "111111" are shown by model name alone; other rows get the brand name
            // from findBrand2Car and two spaces, e.g. brand X and model Y show as "X  Y".
            String modelId = model.getModelID();
            //如果是品牌下的"全部车系"标签
            if (modelId.indexOf("111111") != -1) {
                viewHolder.tv.setText(model.getModelName());
                //如果是具体车辆车系
            } else {
                BrandModels brandModels = mBrandChooseDialog.findBrand2Car(model);
                String preStr = brandModels.getBrandName();
                viewHolder.tv.setText(preStr + "  " + model.getModelName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Holds one row's views; ButterKnife.bind fills them through the matching view binding class,
     * so the field names and ids must stay in step with it.
     */
    public class ViewHolder {
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv)
        TextView tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
