/*
 * Runs the favorites list as its own screen. It inflates its layout, binds the status bar view,
 * sets the title and tints the status bar. It then loads a single title-less CollectFragment into
 * the content frame.
 */
package com.Galnelio.main_v60.renter.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;

public class CollectActivity extends BaseSupportActivity{
    @BindView(R.id.statusBarView)
    View statusBarView;

    public static void startThisAct(Activity activity){
        activity.startActivity ( new Intent( activity, CollectActivity.class) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater mInflater = LayoutInflater.from( this );

        // Inflated with a null parent, so the layout's own root becomes the content view;
        // ButterKnife is then bound to that same view.
        View mLayout = mInflater.inflate(R.layout.collect_act, null);
        setContentView(mLayout);

        ButterKnife.bind(this, mLayout);

        initActTitle("我的收藏",true,false);
        ImmersionBarUtils.changeStatusBar(this,statusBarView);

        initFragment ( R.id.contentFrameLayout, 0, initAllFragment() );
    }

    /**
     * Uses newInstance2, so the fragment hides its own title rows and reports page_from as
     * carDetail, since this activity supplies the title.
     */
    private BaseSupportFragment[] initAllFragment() {
        return new BaseSupportFragment[]{
                CollectFragment.newInstance2()
        };
    }
}
