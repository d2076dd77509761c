/*
 * Shows a horizontally scrolling strip of recommended car types, each with an image and a search
 * text, and turns a tap on an image into a new search. The constructor stores its collaborators
 * and installs a horizontal LinearLayoutManager and an inner adapter on the given RecyclerView.
 * The adapter reads the model's list live, both when counting and when binding items. A tap writes
 * the item's search text into the scene filter manager, refreshes its title view and fires its
 * change callback with false.
 */
package com.Galnelio.search_car_list_v660.car_adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.search_car_list_v660.parser.V620carTypeRecommendModel;
import com.Galnelio.search_car_list_v660.sub_bar.SceneFilterManagerV660;

public class CarTypeRecommendationV660 {

    private Activity activity;
    private RecyclerView recyclerView;
    private SceneFilterManagerV660 sceneFilterManager;
    /**
     * The adapter reads carTypeRecommendVoList on every count and bind and keeps no copy, so the
     * list must be non-null by the first layout.
     */
    private V620carTypeRecommendModel v620carTypeRecommendModel;

    public CarTypeRecommendationV660(Activity activity,
                                     RecyclerView _recyclerView,
                                     SceneFilterManagerV660 _sceneFilterManager,
                                     V620carTypeRecommendModel _v620carTypeRecommendModel) {
        this.activity = activity;
        this.recyclerView = _recyclerView;
        this.sceneFilterManager = _sceneFilterManager;
        this.v620carTypeRecommendModel = _v620carTypeRecommendModel;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // OVER_SCROLL_NEVER turns off the edge glow, so the strip stops flat at both ends.
        _recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        _recyclerView.setLayoutManager(linearLayoutManager);
        RecommendationAdapter adapter = new RecommendationAdapter();
        _recyclerView.setAdapter(adapter);
    }

    public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.RecommendationHolder> {

        @NonNull
        @Override
        public RecommendationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets RecyclerView attach the item itself while the
            // parent's layout params still apply.
            View view = LayoutInflater.from(activity).inflate(R.layout.cartype_re_item_view,
                    parent, false);
            RecommendationHolder recommendationHolder = new RecommendationHolder(view);
            return recommendationHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecommendationHolder holder, int position) {

            // The item is final so the click listener below captures the item of this bind. A
            // recycled holder gets a new listener the next time it is bound.
            final V620carTypeRecommendModel.CarTypeRecommendVo carTypeRecommendVo = v620carTypeRecommendModel.carTypeRecommendVoList.get(position);

            // The path goes through AtzucheReleaseSwitch.checkImgUrl before loading, in the same
            // way the car list item treats its cover picture.
            String checked_imageUrl = AtzucheReleaseSwitch.checkImgUrl(carTypeRecommendVo.imagePath);

            GlideUtils.loadImg(activity, holder.carTypeImg, checked_imageUrl);
            holder.carTypeTv.setText(carTypeRecommendVo.searchText);
            holder.carTypeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order matters here. The search value is set first, so the title refresh
                    // and the change callback both see the new text.
                    sceneFilterManager.setSearchWhatValue(carTypeRecommendVo.searchText);
                    sceneFilterManager.iniTitleViewValue();
                    sceneFilterManager.getChangedCb().onChanged(false);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the list size, so an empty list shows an empty strip.
            return v620carTypeRecommendModel.carTypeRecommendVoList.size();
        }

        public class RecommendationHolder extends RecyclerView.ViewHolder {
            ImageView carTypeImg;
            TextView carTypeTv;

            public RecommendationHolder(@NonNull View itemView) {
                super(itemView);
                carTypeImg = itemView.findViewById(R.id.carTypeImg);
                carTypeTv = itemView.findViewById(R.id.carTypeTv);
            }
        }

    }
}
