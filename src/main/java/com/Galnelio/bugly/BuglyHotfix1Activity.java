/*
 * Shows a screen with a header whose back button closes it. startThisAct opens the screen from
 * another Activity. ButterKnife fills the header fields and sends the back button's clicks to
 * onClick.
 */
package com.Galnelio.bugly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;

public class BuglyHotfix1Activity extends BaseActivity {

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.title_head)
    View view;

    /**
     * Builds an explicit Intent for this class. The caller's own Activity context starts it, so
     * the new screen goes on the caller's task.
     */
    public static void startThisAct(Activity c) {
        Intent intent = new Intent();
        intent.setClass(c, BuglyHotfix1Activity.class);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bugly_hotfix1_view);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout. If the order were swapped, titleBackG would still be null on the next line.
        ButterKnife.bind(this);
        titleBackG.setText("热修复");
    }

    @OnClick({R.id.left_button})
    void onClick(View view) {
        // Only left_button is listed in the annotation, so it is the only id the binding sends
        // here.
        switch (view.getId()) {
            case R.id.left_button:
                this.finish();
                break;
            default:
                break;
        }
    }

}
