package com.midavo.player.xnx.video.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.alimuzaffar.lib.pin.PinEntryEditText;

/**
 * The private folder's PIN field: reports the PIN once all its digits (the layout's maxLength, 4)
 * are typed, and shows the wrong-PIN state.
 */
public class HDMXPlayerLockEditText extends PinEntryEditText {
    /**
     * The (Context, AttributeSet) form is the one layout inflation calls.
     */
    public HDMXPlayerLockEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
