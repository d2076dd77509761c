package com.cytavel.nettest;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytavel.nettest.env.HbEnvManager;

/**
 * The SDK test centre of the debug build: the environment stored for the next start, switched
 * here.
 */
public class HbNetTestActivity extends Activity {

    private TextView envView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (getResources().getDisplayMetrics().density * 12);
        box.setPadding(pad, pad, pad, pad);

        envView = new TextView(this);
        box.addView(envView);
        LinearLayout row = new LinearLayout(this);
        for (final String env : HbEnvManager.COMMON) {
            Button button = new Button(this);
            button.setText(env.toUpperCase());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HbEnvManager.setEnv(HbNetTestActivity.this, env);
                    showEnv();
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        box.addView(row);

        showEnv();

        ScrollView scroll = new ScrollView(this);
        scroll.addView(box);
        setContentView(scroll);
    }

    private void showEnv() {
        envView.setText("下次启动: " + HbEnvManager.getEnv(this));
    }
}
