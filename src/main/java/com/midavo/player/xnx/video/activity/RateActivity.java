/*
 * Shows a rating picture. Pressing back opens a rating dialog instead of leaving. Tapping the star
 * image in the dialog writes a flag to preferences and opens the store listing: it tries the
 * market: scheme first and falls back to the web store URL when no app handles it.
 */
package com.midavo.player.xnx.video.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.midavo.player.xnx.video.R;


public class RateActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);


        //Load picture
        ImageView imageView = (ImageView) findViewById(R.id.image);

            // Glide loads the mipmap resource into the view asynchronously.
            Glide.with(this).load(R.mipmap.rate_picture).into(imageView);

    }

    /**
     * Builds a title-less, cancelable dialog, so back or an outside tap only dismisses it. The
     * activity itself is never finished here.
     */
    public void showRateDialog(final Activity mContext) {

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.five_star_layout);
        ImageView starImageView =  (ImageView)dialog.findViewById(R.id.five_star_image);
        starImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharedPreferences prefs =
                            getSharedPreferences("MyPref", MODE_PRIVATE);

                    SharedPreferences.Editor edit = prefs.edit();

                    // The preferences are private to the app, and commit writes synchronously
                    // before the store page opens.
                    edit.putString("rate", "hi");
                    edit.commit();

                    String appName = getPackageName();
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + appName));
                    // CLEAR_TOP removes any activities above the store activity if it already runs
                    // in the target task.
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        startActivity(rateIntent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://play.google.com/store/apps/details?id="
                                        + getPackageName())));
                    }
                }

        });

        dialog.show();
    }




    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; every press opens a new rating dialog.
        showRateDialog(this);
    }
}
