/*
 * Fragment for watching BaseSupportFragment lifecycle callbacks: it counts lazy inits, resumes and
 * hides in separate counters and shows each count on its own text view, along with the string
 * given to newInstance. Its last text view switches the app between renter and owner mode by
 * restarting AppMainActivity on the matching tab. The label of that view is refreshed in
 * l_onResumeFragment from the stored mode, so it names the mode a click would switch to.
 */
package com.Galnelio.main_v60;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;

public class TestFragment extends BaseSupportFragment {
    @BindView(R.id.left_button)
    View left_button;
    @BindView(R.id.title_back_b)
    TextView title_back_b;
    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.demoTv)
    TextView demoTv;
    @BindView(R.id.demoTv2)
    TextView demoTv2;
    @BindView(R.id.demoTv3)
    TextView demoTv3;
    @BindView(R.id.demoTv4)
    TextView demoTv4;
    @BindView(R.id.demoTv5)
    TextView demoTv5;

    /**
     * Counters for l_onLazyInitView, l_onResumeFragment and l_onHideFragment; they live with the
     * fragment instance, so a new instance starts again at 0.
     */
    private int index = 0;
    private int index3 = 0;
    private int index4 = 0;


    /**
     * Stores parm under the key "parm", which l_onLazyInitView reads back into demoTv2.
     */
    public static TestFragment newInstance(String parm) {
        Bundle args = new Bundle();
        TestFragment fragment = new TestFragment();
        fragment.setArguments(args);
        args.putString("parm", parm);
        return fragment;
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.test_demo_frament, container, false);
        // Fields stay null until this bind, and the later callbacks write to them.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        index++;
        demoTv.setText("onLazyInitView = " + index);
        demoTv2.setText(getArguments().getString("parm"));
        demoTv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the stored mode at click time and requests the opposite one: renter mode
                // gives switchMode 1 with the owner car-park tab, otherwise switchMode 0 with the
                // renter home tab.
                int switchMode = 0;
                emNavTabIndex tabType;
                if (AppMMkvData.getUserMMKV().isRenterMode()) {
                    // switch to owner mode
                    switchMode = 1;
                    tabType = emNavTabIndex.PAGE_OWNER_CARPARK;
                } else {
                    // switch to renter mode
                    switchMode = 0;
                    tabType = emNavTabIndex.PAGE_RENTER_HOME;
                }

                AppMainActivity.startThisAct(getActivity(), switchMode, tabType, false);
            }
        });
    }


    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void l_onResumeFragment() {
        index3++;
        demoTv3.setText("onResume = " + index3);

        // The label names the target mode and uses the same test as the click handler, so text and
        // action agree as of the last resume.
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            demoTv5.setText("点击切换到车主模式");
        } else {
            demoTv5.setText("点击切换到租客模式");
        }
    }

    @Override
    public void l_onHideFragment() {
        index4++;
        demoTv4.setText("onHideFragment = " + index4);
    }
}
