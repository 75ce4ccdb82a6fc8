package com.midavo.player.xnx.video.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Steps the screen tests share: run posted work, read rows and texts, answer dialogs. */
final class Screens {
    private Screens() {
    }

    static void idle() {
        // Runs the main-looper work that is already due, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(int millis) {
        // Moves the clock on, so work posted with a delay of up to millis also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lays the list out on a phone-sized area and returns the row at the position. */
    static View row(RecyclerView recycler, int position) {
        // A RecyclerView creates no view holders until it has been measured and laid out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The view a dialog was given with setView. */
    static View dialogContent() {
        // AlertDialog puts the view given to setView inside the frame with this id.
        return ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        // Runs whatever the button's listener posted before the caller checks the result.
        idle();
    }
}
