/*
 * Bottom sheet that shows one of two menus from a shared layout, chosen by the "FROM" argument.
 * "private" shows unlock, delete and properties. "video_list" shows hide, rename, share and
 * properties. Each tap sends an action string and the "click_position" position to the host
 * activity and then closes the sheet. With any other FROM value, neither menu is set up, so no row
 * gets a click listener and visibility stays as the layout defines it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;

public class VideoOptionsSheet extends BottomSheetDialogFragment {
    /**
     * Only the rows of the chosen menu are assigned; the others stay null.
     */
    LinearLayout videoListMenu, propertiesLayout, hideLayout, renameLayout, shareLayout,
            privateMenu, privatePropertiesLayout, unlockLayout, deleteLayout;
    private VideoOptionsListener listener;
    private TextView titleView;
    private int position;
    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        // Must come before readArguments, because the setup methods it calls change these two
        // layouts' visibility.
        findMenuLayouts(view);
        readArguments(view);
        return view;
    }

    private void findMenuLayouts(View view) {
        privateMenu = (LinearLayout) view.findViewById(R.id.private_options);
        videoListMenu = (LinearLayout) view.findViewById(R.id.video_list_options);
    }

    private void setupVideoListMenu(View view) {
        privateMenu.setVisibility(View.GONE);
        videoListMenu.setVisibility(View.VISIBLE);
        // Row ids are reused from the shared layout: the delete row sends "share_video" and the
        // playlist row sends "properties".
        hideLayout = (LinearLayout) view.findViewById(R.id.layout_bottomSheet_hide);
        renameLayout = (LinearLayout) view.findViewById(R.id.layout_bottomSheet_rename);
        shareLayout = (LinearLayout) view.findViewById(R.id.layout_bottomSheet_delete);
        propertiesLayout = (LinearLayout) view.findViewById(R.id.layout_bottomSheet_playlist);
        titleView = (TextView) view.findViewById(R.id.textView_bottomMenu_header);
        // Shows only the last path segment, so "/storage/x/clip.mp4" appears as "clip.mp4". A null
        // name throws here, and readArguments catches it and shows a toast.
        titleView.setText(new File(name).getName());
        hideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected("hide", position);
                dismiss();
            }
        });
        propertiesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected("properties", position);
                dismiss();
            }
        });
        renameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected("rename_video_list", position);
                dismiss();
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected("share_video", position);
                dismiss();
            }
        });
    }

    private void setupPrivateMenu(View view) {
        privateMenu.setVisibility(View.VISIBLE);
        videoListMenu.setVisibility(View.GONE);
        privatePropertiesLayout = (LinearLayout) view.findViewById(R.id.layout_privateBottomSheet_properties);
        unlockLayout = (LinearLayout) view.findViewById(R.id.layout_privateBottomSheet_unlock);
        deleteLayout = (LinearLayout) view.findViewById(R.id.layout_privateBottomSheet_delete);
        titleView = (TextView) view.findViewById(R.id.textView_bottomMenu_header);
        // The private menu shows the name exactly as passed, not only its last segment.
        titleView.setText(name);
        unlockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected("unlock_private", position);
                dismiss();
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onOptionSelected("delete_private", position);
                dismiss();
            }
        });
        privatePropertiesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected("properties_private", position);
                dismiss();
            }
        });
    }

    private void readArguments(View view) {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // A missing position defaults to 0. FROM is compared ignoring case, and a null
                // FROM matches neither branch.
                position = bundle.getInt("click_position", 0);
                name = bundle.getString("name");
                if ("private".equalsIgnoreCase(
                        bundle.getString("FROM"))) {
                    setupPrivateMenu(view);
                } else if ("video_list".equalsIgnoreCase(
                        bundle.getString("FROM"))) {
                    setupVideoListMenu(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(getActivity(), "some error occurs");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try
        {
            listener = (VideoOptionsListener) context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString()
                    + "must implement VideoOptionsListener");
        }
    }
    public interface VideoOptionsListener {
        void onOptionSelected(String action, int position);
    }
}
