/*
 * Shows the currently selected filter items as a list of labelled rows, each item being a map
 * whose MAP_CHIL_VALUE entry is the label and whose MAP_CHIL_KEY entry identifies it. Callers add,
 * toggle, replace or clear items through setData, setCleanData, remove and clearData, and most of
 * these redraw the whole list with notifyDataSetChanged. Click handlers are attached when holders
 * are created and report the holder's layout position to a single RecyclerClickListener. That
 * listener must therefore be set before the RecyclerView creates its rows.
 */
package com.Galnelio.search_car_filter_condition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrentSubAdapter extends RecyclerView.Adapter<CurrentSubAdapter.ViewHodler> {
    private List<Map<String, Object>> mList = new ArrayList<>();

    /**
     * Returns the live backing list, not a copy; changes made through it skip the redraw calls.
     */
    public List<Map<String, Object>> getmList() {
        return mList;
    }

    private CurrentSubAdapter.RecyclerClickListener recyclerClickListener;
    private Context context;
    private LayoutInflater inflater;
    public static final String MAP_CHIL_KEY ="map_chil_key";
    public static final String MAP_CHIL_VALUE ="map_chil_value";
    public static final String MAP_CHIL_LINKAGE ="map_chil_linkage";
    public static final String MAP_CHIL_STYLE = "";

    private Map<String, Object> carAgeMap;

    public CurrentSubAdapter(Context context) {
        carAgeMap = new HashMap<>();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Toggles one item: if an equal map is already present it is removed, otherwise the map is
     * inserted at the front so the newest selection shows first. For example, calling this twice
     * with the same map leaves the list as it was before.
     */
    public void setData(Map<String, Object> objectMap){

        if(mList.contains(objectMap)){
            mList.remove(objectMap);
        }else{
            mList.add(0,objectMap);
        }
        notifyDataSetChanged();
    }


    //根据key映射目前展示的内容
    public Map<String,Object> findOldMap(String key){
        // Returns the first item whose MAP_CHIL_KEY value equals key, or null when none matches;
        // every item must hold a MAP_CHIL_KEY entry.
        Map<String,Object> objectMap=null;
        for(int i=0;i<mList.size(); i++){
            Map<String, Object> map = mList.get(i);
            Object linkage = map.get(MAP_CHIL_KEY);
            if (linkage.equals(key)){
                objectMap = map;
                break;
            }
        }
        return objectMap;
    }
    /**
     * Unlike the setData variants, this does not call notifyDataSetChanged, so the caller must
     * refresh the view afterwards.
     */
    public void remove(Map<String, Object> objectMap){
        if(mList.contains(objectMap)){
            mList.remove(objectMap);
        }
    }
    /**
     * Single-selection variant: an item already present is removed and the rest are kept;
     * otherwise the list is emptied and then holds only this item.
     */
    public void setCleanData(Map<String, Object> objectMap){

        if(mList.contains(objectMap)){
            mList.remove(objectMap);
        }else {

            mList.clear();
            mList.add(objectMap);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends every entry of list after the current items without checking for duplicates; an
     * empty list changes nothing and skips the redraw.
     */
    public void setData(List<Map<String, Object>> list){

        if(list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mList.add(list.get(i));
            }
            notifyDataSetChanged();
        }
    }



    /**
     * Skips the redraw when the list is already empty.
     */
    public void clearData(){
        if(mList.size() > 0){
            mList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.current_sub_item_view,parent,false);
        final ViewHodler hodler = new ViewHodler(view);
        // The row's views are looked up once here and kept on the holder for onBindViewHolder.
        hodler.stateButton = view.findViewById(R.id.bt);
        hodler.delImg = view.findViewById(R.id.delImg);
        // Listeners are attached only if one was set before this holder was created; holders
        // created earlier get no click handling.
        if(recyclerClickListener!=null){
            //设置item监听
            hodler.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The position is read at click time, so it matches the item now shown even
                    // after new items were inserted at the front.
                    int position = hodler.getLayoutPosition();
                    recyclerClickListener.onItemClick(view, position);
                }
            });

            // Taps on the label are reported as delete clicks, while taps elsewhere on the row are
            // reported as item clicks.
            hodler.stateButton.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    int position = hodler.getLayoutPosition();
                    recyclerClickListener.onDeliteClick(hodler.stateButton, position);
                }
            });
        }
        return hodler;
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int position) {
        // The label text comes from MAP_CHIL_VALUE through toString, so every item needs that
        // entry.
        holder.stateButton.setText(mList.get(position).get(MAP_CHIL_VALUE).toString());
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHodler extends RecyclerView.ViewHolder {
        TextView stateButton;
        ImageView delImg;

        public ViewHodler(View itemView) {
            super(itemView);

        }
    }




   public void setOnItemClickListener(CurrentSubAdapter.RecyclerClickListener listener){
        this.recyclerClickListener=listener;
    }

    public interface RecyclerClickListener{
        void onItemClick(View view, int postion);
        void onDeliteClick(View view, int position);

    }
}
