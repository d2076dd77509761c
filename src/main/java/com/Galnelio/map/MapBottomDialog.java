/*
 * Shows a bottom dialog listing map apps, where tapping a row dismisses the dialog and opens that
 * row's map app at the stored coordinates and address name. showMapDialog builds the dialog from
 * an Activity, shows it, then stretches its window to the display width and pins it to the bottom.
 * In onCreate the dialog gives the adapter one MapCallback, and the adapter passes it to every row
 * holder on bind. The only job of that callback is to dismiss the dialog, and the cancel button
 * does the same.
 */
package com.Galnelio.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseDialogInBottom;
import com.Galnelio.utils.MapTool;

import java.util.List;

public class MapBottomDialog extends BaseDialogInBottom {

    /**
     * Kept as given and read by the adapter at bind time, so a null or empty list simply yields
     * zero rows.
     */
    private List<MapData> mapDataList;
    public MapBottomDialog(Context context, List<MapData> mapDataList) {
        super(context);
        this.mapDataList = mapDataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_map_bottom);

        RecyclerView recyclerView = findViewById(R.id.dialog_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        MapAdapter adapter = new MapAdapter(getContext(), mapDataList);
        // The callback is set before setAdapter, so every row bound afterwards receives it.
        adapter.setCallback(new MapCallback() {
            @Override
            public void clickCall() {
                MapBottomDialog.this.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapBottomDialog.this.dismiss();
            }
        });
    }

    /**
     * Inflates item_app_info rows and hands each holder its MapData plus the shared callback.
     */
    private static class MapAdapter extends RecyclerView.Adapter<MapHolder> {

        List<MapData> infoList;
        LayoutInflater layoutInflater;
        private MapCallback callback;

        public MapAdapter(Context context, List<MapData> infoList) {
            layoutInflater = LayoutInflater.from(context);
            this.infoList = infoList;
        }

        public void setCallback(MapCallback callback) {
            this.callback = callback;
        }

        @Override
        public MapHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.item_app_info, parent, false);
            return new MapHolder(view);
        }

        @Override
        public void onBindViewHolder(MapHolder holder, int position) {
            holder.setupData(getItem(position), callback);
        }

        /**
         * A null list gives null here, but getItemCount then reports 0, so binding never asks for
         * an item.
         */
        private MapData getItem(int p) {
            return infoList == null ? null : infoList.get(p);
        }

        @Override
        public int getItemCount() {
            return infoList == null ? 0 : infoList.size();
        }
    }

    private static class MapHolder extends RecyclerView.ViewHolder {

        TextView appName;
        public MapHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.item_txt_name);
        }

        /**
         * A null entry leaves the row as inflated, with no name and no click handler attached.
         */
        public void setupData(MapData data, MapCallback callback) {
            if (data != null) {
                appName.setText(data.appName);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses first, then opens the map. It uses the clicked view's context,
                        // and lat and lon are passed as strings.
                        if (callback != null) {
                            callback.clickCall();
                        }
                        MapTool.openMap(data.mapPackage, view.getContext(), data.lat, data.lon, data.addressName);
                    }
                });
            }
        }
    }

    public static class MapData {
        public String appName;
        public String mapPackage;
        public Drawable icon;
        public String lat;
        public String lon;
        public String addressName;
    }

    public interface MapCallback {
        void clickCall();
    }

    /**
     * Cancel-on-outside-touch and cancelable are both enabled after showDialog, so tapping outside
     * or pressing back closes it.
     */
    public static void showMapDialog(Activity activity, List<MapData> list) {
        MapBottomDialog dialog = new MapBottomDialog(activity, list);
        dialog.showDialog(0, 0);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值

        p.width = d.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The full attribute set read from the window is written back, so only the width changes
        // and the other parameters keep their current values.
        dialog.getWindow().setAttributes(p);
    }
}
