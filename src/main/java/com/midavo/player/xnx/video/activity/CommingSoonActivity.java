/*
 * Shows the coming-soon layout and asks NativeAdManager to load a native ad for this activity.
 */
package com.midavo.player.xnx.video.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;

import com.midavo.player.xnx.video.R;

import unnamed.NativeAdManager;

public class CommingSoonActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        setContentView(R.layout.activity_comming_soon);

        NativeAdManager.loadNativeAd(this);

    }

}
