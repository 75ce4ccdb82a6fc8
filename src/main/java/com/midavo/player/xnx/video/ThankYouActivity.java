/*
 * Shows a thank-you layout, then after one second calls finishAffinity, which closes this activity
 * and every activity beneath it in the same task.
 */
package com.midavo.player.xnx.video;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.os.Handler;


public class ThankYouActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                finishAffinity();

            }
        },1000);
    }
}
