/*
 * PIN gate for the private folder, with its state kept in AppPreferences and the string "null"
 * marking an unset value. With both pin and confirm unset, the entered PIN is saved as the confirm
 * value and the screen restarts. On the restart the PIN must be entered again, and a match moves
 * it into the pin slot and opens the private list. With a pin stored and confirm unset, each entry
 * is checked against the stored pin.
 */
package com.midavo.player.xnx.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midavo.player.xnx.video.R;
import com.midavo.player.xnx.video.customview.HDMXPlayerLockEditText;

import unnamed.AppPreferences;
import unnamed.AppUtils;

public class HDMXPlayerPrivateFolder extends AppCompatActivity {

    private HDMXPlayerLockEditText pinInput;
    private ImageView backButton;
    private TextView messageView;
    private AppPreferences lockStorage;

    /**
     * Set by updatePrompt when a confirm value is waiting to be matched.
     */
    private boolean confirmingPin;
    /**
     * Set by updatePrompt when neither pin nor confirm is stored; the first entry then saves a new
     * PIN.
     */
    private boolean settingPin;
    /**
     * Starts with the same "null" marker the storage uses, and is replaced by the stored pin only
     * in the unlock state.
     */
    private String storedPin = "null";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privatefolder);

        bindViews();
        initStorage();
        updatePrompt();
        setupBackButton();
        setupPinListener();
    }

    private void initStorage() {
        lockStorage = new AppPreferences(this);
    }

    private void updatePrompt() {
        // The checks ignore case, so any casing of "null" counts as unset. Pin and confirm both
        // unset means setting; only confirm unset means unlocking; a confirm value present means
        // confirming.
        if (lockStorage.getPrivatePin().equalsIgnoreCase("null") && lockStorage.getPrivatePinConfirm().equalsIgnoreCase("null")) {
            settingPin = true;
            messageView.setText(R.string.enter_pin_message);
        } else if (lockStorage.getPrivatePinConfirm().equalsIgnoreCase("null")) {
            storedPin = lockStorage.getPrivatePin();
            messageView.setText(R.string.verifying_message);
        } else {
            confirmingPin = true;
            messageView.setText(R.string.lock_access_pin);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupPinListener() {

        try {
            pinInput.setOnPinEnteredListener(new HDMXPlayerLockEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence pin) {
                    if (settingPin) {
                        settingPin = false;
                        // Only the confirm slot is written. The restart runs updatePrompt again,
                        // which now finds a confirm value and enters the confirming state.
                        lockStorage.setPrivatePinConfirm(pin.toString());
                        reloadFolder();
                    } else if (confirmingPin) {
                        // This match ignores case, while the unlock check below uses exact equals.
                        if (lockStorage.getPrivatePinConfirm().equalsIgnoreCase(pin.toString())) {
                            confirmingPin = false;
                            // The confirm slot is reset so the next visit lands in the unlock
                            // state.
                            lockStorage.setPrivatePinConfirm("null");
                            lockStorage.setPrivatePin(pin.toString());
                            AppUtils.showToast(HDMXPlayerPrivateFolder.this, getString(R.string.pin_set_message));
                            openPrivateList();
                        } else {
                            showWrongPin();
                        }
                    } else {
                        // In the unlock state the entry must match storedPin exactly. With no PIN
                        // stored, nothing happens.
                        if (!lockStorage.getPrivatePin().equalsIgnoreCase("null")) {
                            // storedPin was loaded in updatePrompt, so a pin written after this
                            // screen opened is not seen here.
                            if (pin.toString().equals(storedPin)) {
                                openPrivateList();
                            } else {
                                showWrongPin();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(HDMXPlayerPrivateFolder.this, "Some Error Occurs");
        }
    }

    private void openPrivateList() {
        startActivity(new Intent(HDMXPlayerPrivateFolder.this, HDMXPlayerPrivateList.class).putExtra("FROM","private"));
        finish();
    }

    private void reloadFolder() {
        startActivity(new Intent(HDMXPlayerPrivateFolder.this, HDMXPlayerPrivateFolder.class));
        finish();
    }

    /**
     * Flags the input, shows a snackbar, and clears the text after 500 ms so the error stays
     * visible briefly.
     */
    private void showWrongPin() {
        pinInput.setError(true);
        AppUtils.showSnackbar(HDMXPlayerPrivateFolder.this, pinInput, "WRONG PIN TRY AGAIN");
        pinInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                pinInput.setText(null);
            }
        }, 500);
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing confirm drops a half-finished setup, and any pin already stored is
                // kept.
                lockStorage.setPrivatePinConfirm("null");
                onBackPressed();
            }
        });
    }

    /**
     * Must run first in onCreate, because updatePrompt and both listeners use these views.
     */
    private void bindViews() {
        pinInput = (HDMXPlayerLockEditText) findViewById(R.id.pinInput);
        backButton = (ImageView) findViewById(R.id.backButton);
        messageView = (TextView) findViewById(R.id.messageView);
    }
}
