/*
 * Confirmation dialog that shows a video title taken from its arguments and forwards every click
 * to the host activity. OK and Cancel forward their click and then close the dialog. The checkbox
 * only forwards its click, so the host can read its checked state from the view it receives. Any
 * dismissal also tells the host through ActionListener with "dismiss". onAttach must set both
 * listeners before any click or dismissal can reach them.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class ConfirmDialog extends DialogFragment {
    private TextView okButton, cancelButton;
    private ClickListener clickListener;
    private ActionListener dismissListener;
    private CheckBox dontAskCheckBox;
    private String videoTitle;
    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_layout_confirmation, container, false);
        findViews(view);
        setClickListeners();
        // findViews has already run, so titleView exists. With no arguments the title keeps its
        // layout text.
        if (getArguments() != null) {
            videoTitle = getArguments().getString("video_title");
            titleView.setText(videoTitle);
        }
        return view;
    }

    private void setClickListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClicked(v);
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClicked(v);
                dismiss();
            }
        });
        dontAskCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClicked(v);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            clickListener = (ClickListener) context;
            dismissListener = (ActionListener) context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString()
                    + "must implement ClickListener and ActionListener");
        }
    }

    private void findViews(View view) {
        titleView = (TextView) view.findViewById(R.id.textView_confirm_videoTitle);
        okButton = (TextView) view.findViewById(R.id.textView_confirm_ok);
        cancelButton = (TextView) view.findViewById(R.id.textView_confirm_cancel);
        dontAskCheckBox = (CheckBox) view.findViewById(R.id.checkBox_confirm);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissListener.onAction("dismiss");
    }
    public interface ClickListener {
        void onClicked(View view);
    }
    public interface ActionListener {
        void onAction(String action);
    }
}
