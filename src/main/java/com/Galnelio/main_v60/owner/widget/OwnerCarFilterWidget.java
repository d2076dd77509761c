/*
 * Shows a popup where the owner picks one of their cars or "all cars", and reports the choice to
 * an onCarFilterListener. createPopupWindow inflates the layout, binds the views and builds the
 * popup in initView. After that, show displays it and updateCarFilter swaps in a new car list and
 * resizes the list view. Picking a car passes that car to onChange and "all cars" passes null.
 * Closing the popup leads to onDismiss. The ownerCarInfos field is shared state, and both adapter
 * classes read it on every count and bind.
 */
package com.Galnelio.main_v60.owner.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.network.owner_home_parser.OwnerOderParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车主-车筛选
 */
public class OwnerCarFilterWidget{

    @BindView(R.id.mListView)
    ListView mListView;


    @BindView(R.id.tv_all_car)
    TextView tvAllCar;
    @BindView(R.id.close_popw)
    View closePopw;
    /**
     * Null until createPopupWindow runs, so before that show does nothing and isShowing returns
     * false.
     */
    private PopupWindow mPopupWindow;
    private Activity mActivity;
    private onCarFilterListener mCallBack;
    private View rootView;




    /**
     * Starts empty so the list shows no rows before the first update. Rows index straight into
     * this list, so its order is the row order.
     */
    private List<OwnerOderParser.OwnerCarInfo> ownerCarInfos = new ArrayList<>();

    public OwnerCarFilterWidget(Activity mActivity, onCarFilterListener  mCallBack) {
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
    }

    /**
     * Must be called before show or updateCarFilter. Binding has to come before initView, which
     * reads the bound views.
     */
    public PopupWindow  createPopupWindow() {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.v520_car_filter_view,null,false);
        ButterKnife.bind(this,rootView);
        initView();
        return mPopupWindow;
    }

    public void show(View view){
        if(mPopupWindow!=null){
            CommonUtils.showPopupWindow(mActivity,mPopupWindow,view);
        }
    }

    public boolean isShowing(){
        if(mPopupWindow!=null){
            return mPopupWindow.isShowing();
        }
        return false;
    }


    public void initView() {
        // Spans the full width, and its height follows the content, which updateCarFilter limits.
        mPopupWindow = new PopupWindow(rootView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with the focusable and outside-touchable settings, lets
        // a tap outside the popup close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);

        // Acting on ACTION_DOWN and returning true consumes the whole gesture, so no touch reaches
        // the views below. If the popup was showing, dismiss() already fires the dismiss listener,
        // so onDismiss is called here only when the popup was not showing.
        closePopw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                    if(mPopupWindow!=null&&mPopupWindow.isShowing()){
                        mPopupWindow.dismiss();
                    }else if(mCallBack!=null){
                        mCallBack.onDismiss();
                    }

                }
                return true;
            }
        });


        tvAllCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCallBack!=null){
                    // Null stands for "all cars", so listeners must accept a null car.
                    mCallBack.onChange(null);
                }

                // dismiss fires the dismiss listener below, so onDismiss arrives right after
                // onChange.
                if(mPopupWindow!=null&&mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }

                AtLog.w(23, 315, null); //车主端，点击"所有车"



            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(mPopupWindow!=null&&mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
                // Forwards each popup close to the listener, whether it comes from an outside tap,
                // the close area or a selection.
                if(mCallBack!=null){
                    mCallBack.onDismiss();
                }
            }
        });


        // If createPopupWindow runs again, the existing adapter is reused, so the new popup keeps
        // the cars already loaded.
        if(mAdapter==null){
            mAdapter = new OrderCarFilterAdapter();
            mListView.setAdapter(mAdapter);
        }else{
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to this ListView, so position indexes ownerCarInfos
                // directly.
                final OwnerOderParser.OwnerCarInfo ownerCarInfo = ownerCarInfos.get(position);
                if(mCallBack!=null){
                    mCallBack.onChange(ownerCarInfo);
                }

                if(mPopupWindow!=null&&mPopupWindow.isShowing()){
                    mPopupWindow.dismiss();
                }
                // Logs the click together with the chosen car's number.
                Map<String, String> map = new HashMap<String, String>();
                map.put("carNo", ownerCarInfo.CarNo);
                AtLog.w(23, 314, map);//车主端，点击车筛选列表项
            }
        });


    }

    /**
     * Created once in initView and kept for the widget's lifetime.
     */
    private OrderCarFilterAdapter mAdapter;


    /**
     * Stores the caller's list itself, not a copy. A null list is replaced with an empty one, so
     * the adapters never see null.
     */
    public void updateCarFilter(List<OwnerOderParser.OwnerCarInfo> ownerCarInfos){
        this.ownerCarInfos = ownerCarInfos != null ? ownerCarInfos : new ArrayList<OwnerOderParser.OwnerCarInfo>();
        // This tests the parameter, which shadows the field, so a null argument leaves the list
        // view's previous height unchanged.
        if(ownerCarInfos != null) {
            // With 7 cars the height becomes five 50dp rows converted to pixels, so five rows show
            // and the rest scroll. With 3 cars the height wraps the content.
            if(ownerCarInfos.size() >= 5) {
                android.view.ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
                layoutParams.height = CommonUtils.Dp2Px(mActivity, 50.0F) * 5;
                mListView.setLayoutParams(layoutParams);
            }else {
                android.view.ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mListView.setLayoutParams(layoutParams);
            }
        }
        // Needs mAdapter, which initView creates, so createPopupWindow must have been called
        // first.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * RecyclerView adapter over the same shared car list, building each row the same way as
     * OrderCarFilterAdapter.
     */
    public class CarFilterAdapter extends RecyclerView.Adapter<CarFilterAdapter.CarFilterViewHolder>{

        @Override
        public CarFilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View itemView = mActivity.getLayoutInflater().inflate(R.layout.order_car_filter_item_view,null,false);
            CarFilterViewHolder viewHolde = new CarFilterViewHolder(itemView);
            return viewHolde;

        }

        @Override
        public void onBindViewHolder(CarFilterViewHolder holder, int position) {

            try {
                final OwnerOderParser.OwnerCarInfo ownerCarInfo = ownerCarInfos.get(position);
                // Joins brand and type with no space between them, then adds a space and the plate
                // number. For brand "A", type "B" and plate "C" the text is "AB C".
                holder.brandinfo.setText(ownerCarInfo.carBrand+ownerCarInfo.carType+" "+ownerCarInfo.plateNum);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mCallBack!=null){
                            mCallBack.onChange(ownerCarInfo);
                        }

                        if(mPopupWindow!=null&&mPopupWindow.isShowing()){
                            mPopupWindow.dismiss();
                        }

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("carNo", ownerCarInfo.CarNo);
                        AtLog.w(23, 314, map); //车主端，点击车筛选列表项

                    }
                });
            }catch (Exception e){
                e.printStackTrace();

            }

        }

        @Override
        public int getItemCount() {
            // Reads the field on every call, so a list from updateCarFilter takes effect at the
            // next refresh.
            return ownerCarInfos.size();
        }


        class CarFilterViewHolder extends RecyclerView.ViewHolder{


            @BindView(R.id.brandinfo)
            TextView brandinfo;
            @BindView(R.id.line)
            View line;
            @BindView(R.id.item_view)
            LinearLayout itemView;


            CarFilterViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }


    public   class OrderCarFilterAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return ownerCarInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return ownerCarInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id, so ids are not stable when the list changes.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            OrderCarFilterViewHolder viewHolder =null;
            // New rows are inflated and store their holder in the tag, while recycled rows read it
            // back. This relies on the tag only ever holding an OrderCarFilterViewHolder.
            if(convertView==null){
                convertView = mActivity.getLayoutInflater().inflate(R.layout.order_car_filter_item_view,null,false);
                viewHolder = new OrderCarFilterViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (OrderCarFilterViewHolder) convertView.getTag();
            }
            try {
                final OwnerOderParser.OwnerCarInfo ownerCarInfo = ownerCarInfos.get(i);
                viewHolder.brandinfo.setText(ownerCarInfo.carBrand+ownerCarInfo.carType+" "+ownerCarInfo.plateNum);
                // The listener is replaced on every getView call, so a recycled row always reports
                // the car it currently shows.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mCallBack!=null){
                            mCallBack.onChange(ownerCarInfo);
                        }

                        if(mPopupWindow!=null&&mPopupWindow.isShowing()){
                            mPopupWindow.dismiss();
                        }

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("carNo", ownerCarInfo.CarNo);
                        AtLog.w(23, 314, map); //车主端，点击车筛选列表项

                    }
                });
            }catch (Exception e){
                e.printStackTrace();

            }
            return convertView;
        }


        class OrderCarFilterViewHolder{
            @BindView(R.id.brandinfo)
            TextView brandinfo;
            @BindView(R.id.line)
            View line;
            @BindView(R.id.item_view)
            LinearLayout itemView;


            OrderCarFilterViewHolder(View view) {
                // Fills the three fields through OrderCarFilterViewHolder_ViewBinding. The holder
                // is not a View, so the row view is passed in as the source.
                ButterKnife.bind(this,view);
            }
        }
    }



    /**
     * onChange receives the chosen car, or null for "all cars". onDismiss is called whenever the
     * popup closes.
     */
    public interface onCarFilterListener{
        void onChange(OwnerOderParser.OwnerCarInfo ownerCarInfo);
        void onDismiss();
    }


}
