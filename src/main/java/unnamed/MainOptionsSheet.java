/*
 * Bottom sheet of actions for one folder entry. It reads a position and a file name from its
 * arguments, shows the name as a header with a folder icon and title, and hides the playlist row
 * of the shared layout. Hide, rename and delete each send "for_hide", "rename_main" or
 * "delete_main" with the position to the host activity and then close the sheet. onAttach must
 * supply the listener before any of these taps.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MainOptionsSheet extends BottomSheetDialogFragment {
    private LinearLayout hideButton;
    private LinearLayout renameButton;
    private LinearLayout deleteButton;
    private TextView nameView;
    private MainOptionsListener listener;
    private int position;
    private String fileName;
    private LinearLayout extraLayout;
    private TextView titleView;
    private ImageView icon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // This layout is also inflated by VideoOptionsSheet, so rows this sheet does not use are
        // hidden below.
        View view = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        hideButton = (LinearLayout) view.findViewById(R.id.layout_bottomSheet_hide);
        // Must run before nameView.setText, which shows the fileName read here.
        readArguments();
        renameButton = (LinearLayout) view.findViewById(R.id.layout_bottomSheet_rename);
        deleteButton = (LinearLayout) view.findViewById(R.id.layout_bottomSheet_delete);
        extraLayout = (LinearLayout) view.findViewById(R.id.layout_bottomSheet_playlist);
        icon = (ImageView) view.findViewById(R.id.imageView_bottomMenu_icon);
        titleView = (TextView) view.findViewById(R.id.textView_bottomMenu_name);
        nameView = (TextView) view.findViewById(R.id.textView_bottomMenu_header);
        extraLayout.setVisibility(View.GONE);
        bindLabels();
        nameView.setText(fileName);
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected("for_hide", position);
                dismiss();
            }
        });
        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected("rename_main", position);
                dismiss();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected("delete_main", position);
                dismiss();
            }
        });
        return view;
    }

    private void bindLabels() {
        icon.setImageResource(R.drawable.ic_action_video_folder);
        titleView.setText(R.string.label_title_folder);
    }

    /**
     * A missing "pos" gives 0 and a missing "name_file" gives null. With no arguments both fields
     * keep those defaults, so the header shows no name.
     */
    private void readArguments() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                position = bundle.getInt("pos");
                fileName = bundle.getString("name_file");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            AppUtils.showToast(getActivity(), "Some error occurs");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (MainOptionsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement MainOptionsListener");
        }
    }
    public interface MainOptionsListener {
        void onOptionSelected(String action, int pos);
    }
}
