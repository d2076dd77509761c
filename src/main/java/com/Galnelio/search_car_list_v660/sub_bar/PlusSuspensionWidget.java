/*
 * Shows a draggable floating image that opens a web page when tapped. setData loads the picture
 * and restores the last drag position, which is kept in static fields shared by all instances.
 * After 400 ms, setData places and reveals the image. On touch, the view follows the finger and
 * the position is saved; on release it snaps to the nearer side and opens the link unless the
 * touch became a drag.
 */
package com.Galnelio.search_car_list_v660.sub_bar;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.utils.StringUtil;

public class PlusSuspensionWidget {

    /**
     * 当前横纵坐标
     */
    private float dX , dY;
    /**
     * Offset from the finger's raw point to the view's position at touch-down, added to later raw
     * points so the view keeps its grip point.
     */
    private float t_dX , t_dY;
    /**
     * Raw screen point of the last touch-down, used to measure how far the finger has travelled.
     */
    private float last_dX , last_dY;
    /**
     * 记录上一次横纵坐标
     */
    private static float DX_PLUS_IMG_DX , DX_PLUS_IMG_DY;

    private ImageView plus_suspension;

    /**
     * 第一次移动时重置布局参数
     */
    private boolean isFirst = true;

    private Activity mActivity;

    float maxW,maxH,minH;

    private boolean isClicked = false;

    float  img_W;


    public PlusSuspensionWidget(Activity mActivity, View rootView) {
        this.mActivity=mActivity;
        plus_suspension= rootView.findViewById(R.id.plus_suspension);
        maxW=CommonUtils.getScreenWidth(mActivity);
        maxH=CommonUtils.getScreenHeight(mActivity)- CommonUtils.Dp2Px(mActivity, 74);//74 底部bottom高度
        minH= CommonUtils.Dp2Px(mActivity, 10);
    }

    /**
     * Clears the saved position; setData treats 0,0 as unset, so the next widget starts at its
     * default bottom-right spot.
     */
    public static void reset(){
        DX_PLUS_IMG_DX=0;
        DX_PLUS_IMG_DY=0;
    }

    /**
     * 刷新数据源
     */
    public void  setData(final FilterConditionBean.MemberPlusSuspensionVo data){
        plus_suspension.setVisibility(View.INVISIBLE);
        if(StringUtil.isEmpty(data.suspensionPic)){
            return;
        }
        GlideUtils.loadImgAsTransparentAndOriginal(mActivity,plus_suspension, data.suspensionPic);

        dX =  DX_PLUS_IMG_DX;
        dY =  DX_PLUS_IMG_DY;

        // Placement waits 400 ms; if the view has a width by then, it is used as both sides,
        // otherwise 64dp is assumed.
        plus_suspension.postDelayed(new Runnable() {
            @Override
            public void run() {

                float img_h= CommonUtils.Dp2Px(mActivity, 64);
                if(plus_suspension.getWidth()>0){
                    img_W=plus_suspension.getWidth();
                    img_h=img_W;
                }
                // With no saved position, start 8dp in from the right edge and 104dp above the
                // screen bottom.
                if(dX==0&&dY==0){
                    dX=maxW- CommonUtils.Dp2Px(mActivity, 8) - img_h;
                    dY=CommonUtils.getScreenHeight(mActivity)- CommonUtils.Dp2Px(mActivity, 104);
                }
                moveImage(true);
                plus_suspension.setVisibility(View.VISIBLE);
            }

        },400);


        plus_suspension.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()){

                    case MotionEvent.ACTION_DOWN:
                        t_dX = view.getX()-event.getRawX();
                        t_dY = view.getY()-event.getRawY();

                        isClicked=true;
                        break ;

                    case MotionEvent.ACTION_UP:
                        moveImage(true);

                        if(isClicked){
                            BannerViewTencentActivity.startThisAct(mActivity,data.suspensionToUrl, true);
                        }
                        break ;
                    case MotionEvent.ACTION_MOVE :

                        dX =  t_dX + event.getRawX();
                        dY =  t_dY + event.getRawY();
                        // Saves the raw drag position, not the snapped one; setData snaps it again
                        // through moveImage(true).
                        saveXY();

                        moveImage(false);

                        // More than 6px from the down point turns the touch into a drag, so
                        // no page opens on release.
                        if( Math.abs(dX-t_dX-last_dX)>6 || Math.abs(dY-t_dY-last_dY)>6 ){
                            isClicked=false;
                        }

                        break ;
                }
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    last_dX=event.getRawX();
                    last_dY=event.getRawY();
                }

                return true ;
            }
        });


    }

    private void saveXY(){
        DX_PLUS_IMG_DX=dX;
        DX_PLUS_IMG_DY= dY;
    }

    /**
     * @param isUp 吸附或位移
     */
    private void moveImage(boolean isUp) {

        // Once per instance, drop the margins and the bottom/right alignment rules so the view
        // sits at the parent's top-left and setX/setY act as absolute coordinates; the cast needs
        // a RelativeLayout parent.
        if(isFirst){
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) plus_suspension.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            plus_suspension.setLayoutParams(layoutParams);
            isFirst=false;
        }

        if(isUp){

            float img_h= img_W;
            if(img_W<=0){
                img_h= CommonUtils.Dp2Px(mActivity, 64);
                if(plus_suspension.getWidth()>0){
                    img_h= plus_suspension.getWidth();
                    img_W=img_h;
                }
            }
            // Snap to the nearer side: on a 1080px screen, dX 600 passes 540 and goes right, e.g.
            // 1080 - 24 - 192 = 864 for 8dp at 24px and a 192px image.
            if(dX>=maxW/2){
                dX=CommonUtils.getScreenWidth(mActivity)- CommonUtils.Dp2Px(mActivity, 8) - img_h;
            }else{
                dX= CommonUtils.Dp2Px(mActivity, 8);
            }

            // Clamp between the top and maxH so the image stays above the 74dp bottom bar.
            if(dY<=0){
                dY=0;
            }
            if(dY>=maxH){
                dY=maxH ;
            }

        }

        plus_suspension.setX(dX);
        plus_suspension.setY(dY);


    }


}
