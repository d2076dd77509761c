/*
 * Displays one account entry. It reads the "date" string from the launching intent, swaps each
 * slash for a dash and shows it, or shows an empty string when the extra is missing or empty; the
 * "amt" extra is read into a field.
 */
package com.Galnelio.wallet;

import android.os.Bundle;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AccountDetailActivity extends BaseActivity {

    @ViewInject(R.id.account_time)
    private TextView account_timeTextView;

    private String date;

    private String amt;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.account_detail);
        // Injection must follow setContentView so the annotated TextView is found in the inflated
        // layout before it is set below.
        ViewUtils.inject(this);

        date = getIntent().getStringExtra("date");
        if (StringUtil.isNotEmpty(date)) {
            date = date.replace("/", "-");
            account_timeTextView.setText(date);
        } else {
            account_timeTextView.setText("");

        }
        amt = getIntent().getStringExtra("amt");

    }
}
