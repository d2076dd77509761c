/*
 * Shows a horizontal row of cities, each with a photo and a name, inside a view the caller
 * supplies. The constructor binds that view's RecyclerView through CityTitleViewHolder and then
 * sets up CityRecyclerAdapter, which reads the list passed in. Tapping a city passes that city to
 * the V500FilterChangedCityCb callback.
 */
package com.Galnelio.search_car_list_v660.pick_widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.recycler_manager.FullyLinearLayoutManager;
import com.Galnelio.search_car_list_v660.parser.V500CarListParser;
import com.Galnelio.widget.RoundImageView;

import java.util.List;

/**
 *  暂无开通城市（查看更多）
 */
public class V500noOpenCityView{
    /**
     * Kept by reference and read by the adapter on each bind and count, so changes to the caller's
     * list show up on the next refresh.
     */
    List<V500CarListParser.City> list_city;
    Activity mActivity;
    private CityRecyclerAdapter mCityAdapter;
    private CityTitleViewHolder viewHolder;
    public V500FilterChangedCityCb mV500Citycb;
    public interface V500FilterChangedCityCb {
        void onChanged(V500CarListParser.City city);
    }


    public V500noOpenCityView(Activity mActivity, View mainView, List<V500CarListParser.City> list_city, V500FilterChangedCityCb onV500FilterChangedCityCb) {
        this.mActivity = mActivity;
        this.list_city = list_city;
        this.mV500Citycb = onV500FilterChangedCityCb;
        // The holder must be bound before initView, which reads cityRecyclerView.
        viewHolder = new CityTitleViewHolder(mainView);
        initView();
    }


    private void initView() {
        mCityAdapter = new CityRecyclerAdapter();
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(mActivity);
        // Horizontal orientation lays the cities out in a single scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Nested scrolling is turned off, and fixed size tells RecyclerView that adapter changes
        // do not alter its own size.
        viewHolder.cityRecyclerView.setNestedScrollingEnabled(false);
        viewHolder.cityRecyclerView.setLayoutManager(linearLayoutManager);
        viewHolder.cityRecyclerView.setHasFixedSize(true);
        viewHolder.cityRecyclerView.setAdapter(mCityAdapter);
        // Both callbacks only pass the event on to the superclass.
        viewHolder.cityRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    class CityTitleViewHolder {
        @BindView(R.id.cityRecyclerView)
        RecyclerView cityRecyclerView;
        CityTitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class CityRecyclerAdapter extends RecyclerView.Adapter<CityRecyclerAdapter.CityViewHolder> {
        @NonNull
        @Override
        public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = mActivity.getLayoutInflater().inflate(R.layout.v500_noopencity_item_view, parent, false);
            return new CityViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
            try {
                // The position stays within the list because getItemCount sizes it; any exception
                // while binding, such as a null entry, is printed and that row keeps its previous
                // content.
                final V500CarListParser.City itemData = list_city.get(position);
                // The image path goes through checkImgUrl before it is loaded.
                GlideUtils.loadImg(mActivity,holder.ivCityPhoto, AtzucheReleaseSwitch.checkImgUrl(itemData.imagePath));
                holder.tvCityName.setText(itemData.cityName);

                // Set anew on every bind, so a recycled row reports the city it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mV500Citycb.onChanged(itemData);
                    }
                });

                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false leaves the touch unconsumed, so the click listener still
                        // fires.
                        return false;
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so no rows are created or bound.
            if (list_city == null){
                return 0;
            } else {
                return list_city.size();
            }
        }

        class CityViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_city_photo)
            RoundImageView ivCityPhoto;
            @BindView(R.id.tv_city_name)
            TextView tvCityName;
            @BindView(R.id.item_view)
            LinearLayout itemView;
            CityViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

}
