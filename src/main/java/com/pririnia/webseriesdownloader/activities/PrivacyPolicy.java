/*
 * Shows the privacy policy screen from its layout; the text view is looked up, but this code never
 * changes its content.
 */
package com.pririnia.webseriesdownloader.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pririnia.webseriesdownloader.R;

public class PrivacyPolicy extends Activity {
    TextView tv_privacy_policy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        tv_privacy_policy=findViewById(R.id.p1);

    }
}
