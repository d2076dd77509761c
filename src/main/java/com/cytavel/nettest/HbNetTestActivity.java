/*
 * Builds a scrolling debug screen. It shows the running environment tag and the one stored for the
 * next start. It has a button for each entry of HbEnvManager.COMMON that stores that entry, and it
 * lists each business key with its gateway API URL. The label is refreshed through showEnv after
 * each switch.
 */
package com.cytavel.nettest;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytavel.gateway.EnvironmentManger;
import com.cytavel.gateway.basic.environment.AbstractBaseServerEnvironment;
import com.cytavel.nettest.env.HbEnvManager;

import java.util.Map;
import java.util.TreeMap;

/**
 * The SDK test centre of the debug build: the environment in use, the one stored for the next
 * start (switched here), and the gateway address of each business.
 */
public class HbNetTestActivity extends Activity {

    private TextView envView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        // This turns 12 dp into pixels for the current screen density.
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
                    // Only the stored value changes. The running tag on the label stays the same
                    // until the next start.
                    HbEnvManager.setEnv(HbNetTestActivity.this, env);
                    showEnv();
                }
            });
            // A width of 0 with weight 1 shares the row equally among the buttons.
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        box.addView(row);

        TextView hosts = new TextView(this);
        StringBuilder text = new StringBuilder();
        Map<String, AbstractBaseServerEnvironment> envs =
                new TreeMap<>(EnvironmentManger.getInstance().getEnvironment());
        for (Map.Entry<String, AbstractBaseServerEnvironment> e : envs.entrySet()) {
            text.append(e.getKey()).append(": ").append(e.getValue().getApiUrl()).append('\n');
        }
        hosts.setText(text);
        box.addView(hosts);
        // This needs envView to exist already, which is why it runs after that view is created.
        showEnv();

        ScrollView scroll = new ScrollView(this);
        scroll.addView(box);
        setContentView(scroll);
    }

    private void showEnv() {
        // The label shows the tag in use now, then the stored one.
        envView.setText("当前环境: " + EnvironmentManger.getInstance().getEnvTag()
                + "，下次启动: " + HbEnvManager.getEnv(this));
    }
}
