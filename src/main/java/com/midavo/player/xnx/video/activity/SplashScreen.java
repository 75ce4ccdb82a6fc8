/*
 * Launch screen that initializes the crash-reporting kits, colors the status bar and stores the
 * native ad placement id on the application when online. After two seconds it opens the main
 * activity and finishes.
 */
package com.midavo.player.xnx.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.midavo.player.xnx.video.R;
import com.midavo.player.xnx.video.YourApplication;

import unnamed.AppUtils;
import unnamed.KitInitializer;
import unnamed.NativeAdManager;

public class SplashScreen extends Activity {

    private YourApplication app;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KitInitializer.initialize(this, new Answers(), new Crashlytics());
        Window window = getWindow();
        // The status bar color takes effect only with translucency cleared and system bar
        // backgrounds enabled.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        setContentView(R.layout.activity_splash);

        bindApplication();

        // The ad placement is set only when a network is connected. Otherwise it keeps its
        // previous value.
        if (AppUtils.isNetworkConnected(this)) {
            app.setAdPlacementId(NativeAdManager.nativeAdPlacementId);
        }

        activateSplashScreen();

    }


    private void activateSplashScreen() {

        // Kept in a field so onDestroy can cancel the delayed start.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                    startActivity(new Intent(SplashScreen.this, HDMXPlayerMainActivity.class));
                    finish();

            }
        }, 2000);
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    private void bindApplication() {
        // The cast requires the application object to be YourApplication; otherwise it throws
        // ClassCastException.
        this.app = (YourApplication) getApplicationContext();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before its delay ends drops the pending start of the main screen.
        handler.removeCallbacksAndMessages(null);

    }
}
