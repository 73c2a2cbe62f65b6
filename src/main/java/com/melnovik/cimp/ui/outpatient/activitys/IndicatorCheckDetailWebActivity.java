/*
 * Web page screen whose address and title come from intent extras. They are read before
 * super.onCreate, so getWebUrl already returns the URL by the time the base onCreate runs.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.melnovik.cimp.ui.BaseWebViewActivity;

public class IndicatorCheckDetailWebActivity extends BaseWebViewActivity {

    private String url = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra makes the field null, replacing the empty default.
            url = intent.getStringExtra("INTENT_WEBVIEW_URL");
            title = intent.getStringExtra("INTENT_WEBVIEW_TITLE");
        }
        super.onCreate(savedInstanceState);
        setTitleText(title);
    }

    @Override
    public String getWebUrl() {
        return url;
    }

}
