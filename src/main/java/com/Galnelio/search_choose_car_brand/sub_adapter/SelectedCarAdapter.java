/*
 * Keeps the user's chosen car models grouped by brand, flattens them into one list and shows each
 * model as a labelled row with a delete icon. Every mutating method edits mSelectModel and then
 * calls reflushSelectCarModelsList, which rebuilds allCarModelsList, sorts it by modify time and
 * notifies the RecyclerView. Rows are bound only from allCarModelsList, so a change to
 * mSelectModel shows up only after that rebuild. Labels that lack a combined brand-and-model name
 * fall back to brand lookups on the BrandChooseDialog given to the constructor. Row and delete
 * clicks are forwarded to a RecyclerClickListener.
 */
package com.Galnelio.search_choose_car_brand.sub_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.auto.R;
import com.Galnelio.model.bean.BrandModels;
import com.Galnelio.model.bean.CarBrandModels;
import com.Galnelio.model.bean.CarModel;
import com.Galnelio.search_choose_car_brand.BrandChooseDialog;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectedCarAdapter extends RecyclerView.Adapter<SelectedCarAdapter.ViewHodler> {
    /**
     * Brand groups, newest first: every add inserts at index 0.
     */
    private List<CarBrandModels> mSelectModel = new ArrayList<>();
    private BrandChooseDialog mBrandChooseDialog;
    private LayoutInflater inflater;
    private RecyclerClickListener recyclerClickListener;
    /**
     * Flattened, sorted models that back the rows; getAll returns this same list, so callers see
     * later rebuilds and clearData.
     */
    private ArrayList<CarModel> allCarModelsList = new ArrayList<>();

    public ArrayList<CarModel> getAll() {
        return allCarModelsList;
    }

    public SelectedCarAdapter(Context context, BrandChooseDialog mBrandChooseDialog) {
        this.mBrandChooseDialog = mBrandChooseDialog;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Adds a new brand group at the front, or, when contains reports a matching group, replaces
     * the model list of each group whose brand equals brandModels. It always ends by rebuilding
     * the rows.
     */
    public void setHotBrandCarModel(BrandModels brandModels, ArrayList<CarModel> arrCarModel) {
        if (mSelectModel != null && mSelectModel.size() > 0) {
            if (!mSelectModel.contains(new CarBrandModels(brandModels, arrCarModel))) {
                mSelectModel.add(0, new CarBrandModels(brandModels, arrCarModel));
            } else {
                for (int i = 0; i < mSelectModel.size(); i++) {
                    CarBrandModels m = mSelectModel.get(i);
                    BrandModels b = m.brandModels;
                    if (b.equals(brandModels)) {
                        m.arrCarModel = arrCarModel;
                    }
                }
            }
        } else {
            mSelectModel.add(0, new CarBrandModels(brandModels, arrCarModel));
        }
        reflushSelectCarModelsList();
    }

    public List<CarBrandModels> getSelectModel() {
        return mSelectModel;
    }

    /**
     * Linear scan of the groups that returns the first brand whose ID equals brandId, or null when
     * none match or nothing is selected.
     */
    public BrandModels findBrandByBrandId(String brandId) {
        BrandModels brandModels = null;
        if (mSelectModel != null && mSelectModel.size() > 0) {
            for (int i = 0; i < mSelectModel.size(); i++) {
                BrandModels b = mSelectModel.get(i).brandModels;
                if (brandId.equals(b.getBrandID())) {
                    brandModels = b;
                    break;
                }
            }
        }
        return brandModels;
    }

    /**
     * Scans the groups front to back and returns the brand of the first one holding a model with
     * this ID, or null when none does.
     */
    public BrandModels findBrandByCarId(String carId) {
        BrandModels brandModels = null;
        if (mSelectModel != null && mSelectModel.size() > 0) {
            for (int i = 0; i < mSelectModel.size(); i++) {
                CarBrandModels carBrandModels = mSelectModel.get(i);
                BrandModels b = carBrandModels.brandModels;
                ArrayList<CarModel> arrCarModels = carBrandModels.arrCarModel;
                for (int index = 0; index < arrCarModels.size(); index++) {
                    if (carId.equals(arrCarModels.get(index).getModelID())) {
                        return b;
                    }
                }
            }
        }
        return brandModels;
    }

    /**
     * Same flow as setHotBrandCarModel, except that an existing group's list is replaced only when
     * it currently holds a model named "全部车系"; otherwise the group keeps its models.
     */
    public void setData(BrandModels brandModels, ArrayList<CarModel> arrCarModel) {
        if (mSelectModel != null && mSelectModel.size() > 0) {
            if (!mSelectModel.contains(new CarBrandModels(brandModels, arrCarModel))) {
                mSelectModel.add(0, new CarBrandModels(brandModels, arrCarModel));
            } else {
                for (int i = 0; i < mSelectModel.size(); i++) {
                    CarBrandModels carBrandModels = mSelectModel.get(i);
                    BrandModels b = carBrandModels.brandModels;
                    if (b.equals(brandModels)) {
                        ArrayList<CarModel> carModels = carBrandModels.arrCarModel;
                        for (int y = carModels.size() - 1; y >= 0; y--) {
                            CarModel c = carModels.get(y);
                            if (c.getModelName().equals("全部车系")) {
                                carBrandModels.arrCarModel = arrCarModel;
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            mSelectModel.add(0, new CarBrandModels(brandModels, arrCarModel));
        }
        reflushSelectCarModelsList();
    }

    /**
     * With a non-empty list, a matching group is replaced only if it holds a "全部车系" model; with a
     * null or empty list, the matching group is removed instead.
     */
    public void delData(BrandModels b, ArrayList<CarModel> carModelsList) {
        if (mSelectModel != null && mSelectModel.size() > 0) {
            if (!mSelectModel.contains(new CarBrandModels(b, carModelsList))) {
                mSelectModel.add(0, new CarBrandModels(b, carModelsList));
            } else {
                for (int i = 0; i < mSelectModel.size(); i++) {
                    CarBrandModels carBrandModels = mSelectModel.get(i);
                    BrandModels models = carBrandModels.brandModels;
                    if (models.equals(b)) {
                        if (carModelsList != null && carModelsList.size() != 0) {
                            ArrayList<CarModel> carModels = carBrandModels.arrCarModel;
                            for (int y = carModels.size() - 1; y >= 0; y--) {
                                CarModel c = carModels.get(y);
                                if (c.getModelName().equals("全部车系")) {
                                    carBrandModels.arrCarModel = carModelsList;
                                    break;
                                }
                            }
                        } else {
                            mSelectModel.remove(i);
                            // Steps back so that the entry shifted into slot i by remove is not
                            // skipped.
                            i--;
                        }
                    }
                }
            }
        } else {
            mSelectModel.add(0, new CarBrandModels(b, carModelsList));
        }
        reflushSelectCarModelsList();
    }


    /**
     * Same flow as setHotBrandCarModel: matching groups take arrCarModel as is, with no check on
     * their current contents.
     */
    public void setCarModel(BrandModels brandModels, ArrayList<CarModel> arrCarModel) {
        if (mSelectModel != null && mSelectModel.size() > 0) {
            if (!mSelectModel.contains(new CarBrandModels(brandModels, arrCarModel))) {
                mSelectModel.add(0, new CarBrandModels(brandModels, arrCarModel));
            } else {
                for (int i = 0; i < mSelectModel.size(); i++) {
                    CarBrandModels carBrandModels = mSelectModel.get(i);
                    BrandModels models = carBrandModels.brandModels;
                    if (models.equals(brandModels)) {
                        carBrandModels.arrCarModel = arrCarModel;
                    }
                }
            }
        } else {
            mSelectModel.add(0, new CarBrandModels(brandModels, arrCarModel));
        }
        reflushSelectCarModelsList();
    }


    /**
     * 将选择的车型组合成一个list 并刷新adapter
     */
    public void reflushSelectCarModelsList() {
        allCarModelsList.clear();
        // Walks the groups from the last index, so older selections are appended before newer
        // ones. That order survives only among models the comparator ranks equal, because
        // Collections.sort is stable.
        for (int i = mSelectModel.size() - 1; i >= 0; i--) {
            CarBrandModels carBrandModels = mSelectModel.get(i);
            ArrayList<CarModel> carModels = carBrandModels.arrCarModel;
            if (null != carModels && carModels.size() > 0) {
                for (int x = carModels.size() - 1; x >= 0; x--) {
                    CarModel carModel = carModels.get(x);
                    // The first model not yet present causes the whole group list to be appended,
                    // after which contains finds the group's models.
                    if (!allCarModelsList.contains(carModel)) {
                        allCarModelsList.addAll(carModels);
                    }
                }

            }
        }
        // Puts the newest modify time first and empty times last (see CarTypeTagComparator).
        CarTypeTagComparator mCompare = new CarTypeTagComparator();
        Collections.sort(allCarModelsList, mCompare);
        notifyDataSetChanged();
    }

    /**
     * Empties both lists, so no rows show until a setter runs again.
     */
    public void clearData() {
        if (mSelectModel.size() > 0) {
            mSelectModel.clear();
        }
        if (allCarModelsList.size() > 0) {
            allCarModelsList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = inflater.inflate(R.layout.current_sub_item_view, parent, false);
        final ViewHodler hodler = new ViewHodler(rowView);
        hodler.stateButton = rowView.findViewById(R.id.bt);
        hodler.delImg = rowView.findViewById(R.id.delImg);
        // Listeners are wired only if setOnItemClickListener ran before this holder was created;
        // holders made earlier never report clicks.
        if (recyclerClickListener != null) {
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the index matches the row as it is
                    // currently laid out rather than when the holder was made.
                    int index = hodler.getLayoutPosition();
                    recyclerClickListener.onItemClick(rowView, index);
                }
            });
            hodler.delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = hodler.getLayoutPosition();
                    recyclerClickListener.onDeliteClick(hodler.delImg, index);
                }
            });
        }
        return hodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {

        try {
            CarModel c = allCarModelsList.get(position);
            // Picks one of three label formats by markers in the model ID: an ID containing
            // "111111", an ID containing "10001", or any other ID.
            if (c.getModelID().indexOf("111111") != -1) {
                // the brand ID is the part of the model ID before the first '-'
                String[] split = c.getModelID().split("-");
                if (!TextUtils.isEmpty(c.getBrandNameAndModelName())) {
                    holder.stateButton.setText(c.getBrandNameAndModelName());
                } else {
                    // For example, an ID of "25-111111" without a combined name looks up brand
                    // "25" in the dialog.
                    BrandModels b = mBrandChooseDialog.findBrand2BrandId(split[0]);
                    holder.stateButton.setText(b.getBrandName() + "  " + c.getModelName());
                }
            } else if (c.getModelID().indexOf("10001") != -1) {
                holder.stateButton.setText(c.getModelName());
            } else {
                if (StringUtil.isNotEmpty(c.getBrandNameAndModelName())) {
                    holder.stateButton.setText(c.getBrandNameAndModelName());
                } else {
                    // Looks the brand up by the full model ID.
                    BrandModels b = mBrandChooseDialog.findBrand2CarId(c.getModelID());
                    holder.stateButton.setText(b.getBrandName() + "  " + c.getModelName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Shows at most 25 rows: with 30 models, only the first 25 after sorting, which are the
        // most recently modified, appear.
        return allCarModelsList.size() > 25 ? 25 : allCarModelsList.size();
    }

    /**
     * Holds the label and delete icon, which are looked up once in onCreateViewHolder.
     */
    class ViewHodler extends RecyclerView.ViewHolder {
        TextView stateButton;
        ImageView delImg;

        public ViewHodler(View itemView) {
            super(itemView);
        }
    }

    /**
     * Must be called before rows are created, for the reason given in onCreateViewHolder.
     */
    public void setOnItemClickListener(RecyclerClickListener listener) {
        this.recyclerClickListener = listener;
    }

    public interface RecyclerClickListener {
        public void onItemClick(View view, int position);

        public void onDeliteClick(View view, int position);

    }

    /**
     * Sorts by modifyTime strings in descending order; models with an empty time go last.
     */
    public class CarTypeTagComparator implements Comparator {

        /**
         * Compares modify times as plain strings, lexicographically, with the operands swapped to
         * give descending order.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            CarModel carA = (CarModel) lhs;
            CarModel carB = (CarModel) rhs;
            boolean aEmpty = StringUtil.isEmpty(carA.getModifyTime());
            boolean bEmpty = StringUtil.isEmpty(carB.getModifyTime());
            if (aEmpty || bEmpty) {
                // For example, an empty time for A against a non-empty time for B gives 1, so A
                // sorts after B; two empty times tie at 0.
                return aEmpty == bEmpty ? 0 : (aEmpty ? 1 : -1);
            }
            return carB.getModifyTime().compareTo(carA.getModifyTime());
        }
    }
}
