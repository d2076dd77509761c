/*
 * Lets the user edit one text value and returns it to the caller under the same "oil" extra it
 * arrived in. startThisAct launches the screen for a result, and init pre-fills the input with the
 * incoming text and puts the cursor at its end. On confirm, the trimmed text is returned with
 * RESULT_OK, unless it is empty or exactly "0". Every path that closes the screen hides the
 * keyboard first.
 */
package com.Galnelio.publish.ower_car_details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.utils.StringUtil;

/**
 * Edits the fuel tank volume and returns it under the "oil" extra.
 */
public class EditoroilVolumeActivity extends BaseActivity {


    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.oilEt)
    EditText oilEt;

    /**
     * The caller gets the edited value back in onActivityResult for this requestCode; init reads
     * the input from the same "oil" key.
     */
    public static void startThisAct(Activity activity, String analysisVO, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, EditoroilVolumeActivity.class);
        intent.putExtra("oil", analysisVO);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editoroil_volume_view);
        ButterKnife.bind(this);
        // init has to run after ButterKnife.bind, because it writes into the bound views
        // titleBackG and oilEt.
        init();
    }

    private void init() {
        titleBackG.setText("油箱容量");
        String analysisVO = getIntent().getStringExtra("oil");
        oilEt.setText(analysisVO);
        // Puts the cursor after the last character of the pre-filled text, so typing appends to
        // the current value.
        oilEt.setSelection(analysisVO.length());
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives the default RESULT_CANCELED and keeps
        // its old value.
        CommonUtils.HideKeyboard(oilEt);
        this.finish();
    }

    @OnClick({R.id.left_button, R.id.confirmTv})
    public void bk_OnClick(View view) {
        switch (view.getId()) {

            case R.id.confirmTv://完成
                String txoil = oilEt.getText().toString().trim();
                // The check compares strings exactly. "0" is refused, but "00" or "0.0" pass. When
                // the check fails, the screen stays open and shows nothing.
                if (StringUtil.isNotEmpty(txoil) && !"0".equals(txoil)) {
                    Intent intent = new Intent();
                    intent.putExtra("oil", txoil);
                    this.setResult(RESULT_OK, intent);
                    CommonUtils.HideKeyboard(oilEt);
                    this.finish();
                }

                break;
            // Like back, this closes the screen without setting a result.
            case R.id.left_button:
                CommonUtils.HideKeyboard(oilEt);
                this.finish();
                break;

        }
    }

}
