/*
 * Settings screen with four rows: resume, screen orientation, brightness memory and ask. Each row
 * opens a single-choice AlertDialog that preselects the current AppPreferences value, saves the
 * chosen item and closes itself. Confirmations appear as snackbars anchored on the resume row.
 * onCreateView must create settings before loadResumePreference reads from it. If any setup step
 * throws, the catch shows a toast and returns the view with only the listeners set so far.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment {
    /**
     * The index order must match parseResumeOption and showResumeDialog: 0 is "resume", 1 is
     * "start" and 2 is "Ask".
     */
    private CharSequence[] resumeOptions = new CharSequence[]{" Yes", " NO ", " Ask Me First"};
    /**
     * Stays 0, the first item, until a stored value matches one of the three strings.
     */
    private int resumeOption;
    private ImageView backButton;
    /**
     * Each dialog is kept in a field so its own item listener can close it after a choice.
     */
    private AlertDialog resumeDialog, brightnessDialog, orientationDialog, askDialog;
    private String resumeValue;
    private AppPreferences settings;
    private LinearLayout anchorLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_settings, container, false);    // Inflate the layout for this fragment
        try {
            findBackButton(view);
            // Must come before loadResumePreference, which reads from settings.
            createSettings();
            setupBackButton();
            loadResumePreference();
            // Snackbars from every dialog are anchored to this row, so it must be set before any
            // dialog can open.
            anchorLayout = (LinearLayout) view.findViewById(R.id.layout_setting_resume);
            anchorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showResumeDialog(v);
                }
            });
            LinearLayout orientationLayout =
                    (LinearLayout) view.findViewById(R.id.layout_setting_orientation);
            orientationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOrientationDialog();
                }
            });
            LinearLayout brightnessLayout =
                    (LinearLayout) view.findViewById(R.id.layout_setting_brightness);
            brightnessLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBrightnessDialog();
                }
            });
            LinearLayout askLayout = (LinearLayout) view.findViewById(R.id.layout_setting_ask);
            askLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAskDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(getActivity(), "Some Error Occurs");
        }
        return view;
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A detached fragment has no activity, so the back press is skipped.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    private void loadResumePreference() {
        resumeValue = settings
                .getDefaultOption();
        parseResumeOption();
    }

    private void parseResumeOption() {
        // The match ignores case. A string that matches none of the three leaves resumeOption at
        // its previous index.
        if (resumeValue.equalsIgnoreCase("start")) {
            resumeOption = 1;
        } else if (resumeValue.equalsIgnoreCase("Ask")) {
            resumeOption = 2;
        } else if (resumeValue.equalsIgnoreCase("resume")) {
            resumeOption = 0;
        }
    }

    private void createSettings() {
        settings = new AppPreferences(getActivity());
    }

    private void showAskDialog() {
        if (getActivity() != null) {
            AlertDialog.Builder ask = new
                    AlertDialog.Builder(getActivity());
            ask.setTitle(R.string.label_setting_ask);
            // true preselects "Yes" at index 0; false preselects "NO" at index 1.
            int checkIndex = settings.isNextAutoSetting() ? 0 : 1;
            ask.setSingleChoiceItems(
                    new CharSequence[]{" Yes",
                            " NO "}, checkIndex, new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int
                                        which) {
                                    switch (which) {
                                        case 0:
                                            settings.setNextAutoSetting(true);
                                            showSavedMessage();
                                            break;
                                        case 1:
                                            settings.setNextAutoSetting(false);
                                            showSavedMessage();
                                            break;
                                    }
                                    // A single-choice item does not close the dialog by itself, so
                                    // it is closed here after the choice is saved.
                                    askDialog.dismiss();
                                }
                            }
            );
            askDialog = ask.create();
            askDialog.show();
        }
    }

    private void showBrightnessDialog() {
        try {
            if (getActivity() != null) {
                AlertDialog.Builder brightness = new
                        AlertDialog.Builder(getActivity());
                brightness.setTitle("Remember Brightness of Video?");
                // The same mapping as the ask dialog: a stored true preselects index 0.
                int checkIndex = settings.isRememberBrightness() ? 0 : 1;
                brightness.setSingleChoiceItems(
                        new CharSequence[]{" Yes",
                                " NO "}, checkIndex, new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int
                                            which) {
                                        switch (which) {
                                            case 0:
                                                settings.setRememberBrightness(true);
                                                showSavedMessage();
                                                break;
                                            case 1:
                                                settings.setRememberBrightness(false);
                                                showSavedMessage();
                                                break;
                                        }
                                        brightnessDialog.dismiss();
                                    }
                                }
                );
                brightnessDialog = brightness.create();
                brightnessDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOrientationDialog() {
        try {
            if (getActivity() != null) {
                AlertDialog.Builder orientationDialogBuilder = new
                        AlertDialog.Builder(getActivity());
                orientationDialogBuilder.setTitle(getResources()
                        .getString(R.string.label_setting_screen_orientation));
                // Only "landscape" preselects index 0. Any other stored value, such as
                // "automatic", preselects index 1.
                int checkIndex = settings.getScreenOrientation().equals("landscape") ? 0 : 1;
                orientationDialogBuilder.setSingleChoiceItems(
                        new CharSequence[]{"Landscap",
                                "Portrait"}, checkIndex, new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int
                                            which) {
                                        switch (which) {
                                            case 0:
                                                settings.setScreenOrientation("landscape");
                                                AppUtils.showSnackbar(getActivity(),anchorLayout,getString(R.string.desc_setting_orientation_landscape));
                                                break;
                                            case 1:
                                                // Index 1 saves "automatic" and shows the
                                                // auto-orientation message instead of the generic
                                                // saved message.
                                                settings.setScreenOrientation("automatic");
                                                AppUtils.showSnackbar(getActivity(),anchorLayout,getString(R.string.desc_setting_orientation_auto));
                                                break;
                                        }
                                        orientationDialog.dismiss();
                                    }
                                }
                );
                orientationDialog = orientationDialogBuilder.create();
                orientationDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showResumeDialog(View v) {
        try {
            AlertDialog.Builder resume = new
                    AlertDialog.Builder(v.getContext());
            resume.setTitle("Resume Video");
            resume.setSingleChoiceItems(resumeOptions, this.resumeOption, new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which) {
                            // The preference and resumeOption are updated together, so the dialog
                            // preselects the new choice when it reopens. For example, picking 2
                            // saves "Ask" and sets resumeOption to 2. No saved message is shown
                            // for this setting.
                            switch (which) {
                                case 0:
                                    settings.setDefaultOption("resume");
                                    resumeOption = 0;
                                    break;
                                case 1:
                                    settings.setDefaultOption("start");
                                    resumeOption = 1;
                                    break;
                                case 2:
                                    settings.setDefaultOption("Ask");
                                    resumeOption = 2;
                                    break;
                            }
                            resumeDialog.dismiss();
                        }
                    }
            );
            resumeDialog = resume.create();
            resumeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(getActivity(), "Some Error Occurs");
        }
    }

    private void findBackButton(View view) {
        backButton = (ImageView) view.findViewById(R.id.imageView_setting_back);
    }

    public void showSavedMessage() {
        // Anchored on anchorLayout, which onCreateView sets.
        AppUtils.showSnackbar(getActivity(),anchorLayout, getString(R.string.label_setting_saved));
    }
}
