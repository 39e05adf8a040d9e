/*
 * Lets the user pick one of four list display modes with radio buttons and reports the choice as a
 * number from 1 to 4. The current mode arrives as an argument and checks its button when the view
 * is built. A click makes the buttons exclusive by hand, stores the number, tells the parent
 * fragment and activity if they implement DisplayModeListener, and closes the dialog.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapters.DisplayModeMapper;
import app.log.Logger2;
import app.ui.contract.DisplayModeListener;
import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DisplayModeDialog extends BaseDialogFragment {
    public static final Logger2 logger = Logger2.forClass(DisplayModeDialog.class);

    public RadioButton normalGridButton;
    public RadioButton largeListButton;
    public RadioButton normalListButton;
    public RadioButton smallGridButton;
    /** The mode last chosen, 1–4; 0 before any choice. */
    public int selectedMode;

    /**
     * The mode is stored under "display_mode_value", where onCreateView reads it.
     */
    public static DisplayModeDialog newInstance(int mode) {
        DisplayModeDialog dialog = new DisplayModeDialog();
        Bundle args = new Bundle();
        args.putInt("display_mode_value", mode);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_display_mode, container);
        normalGridButton = view.findViewById(R.id.display_normal_grid);
        largeListButton = view.findViewById(R.id.display_large_list);
        normalListButton = view.findViewById(R.id.display_normal_list);
        smallGridButton = view.findViewById(R.id.display_small_grid);

        // Each button passes itself to onModeSelected, so one method handles all four.
        normalGridButton.setOnClickListener(v -> onModeSelected(normalGridButton));

        largeListButton.setOnClickListener(v -> onModeSelected(largeListButton));

        normalListButton.setOnClickListener(v -> onModeSelected(normalListButton));

        smallGridButton.setOnClickListener(v -> onModeSelected(smallGridButton));

        int defaultMode = 0;
        if (getArguments() != null) {
            // The mapper turns the stored value into the form the switch uses; 0 means no known
            // mode and leaves every button unchecked.
            defaultMode = DisplayModeMapper.fromValue(getArguments().getInt("display_mode_value"));
        }

        if (defaultMode != 0) {
            // Switch results 0 to 3 check normal grid, large list, normal list and small grid, in
            // that order; any other result checks none.
            switch (androidx.datastore.preferences.protobuf.v_2.a(defaultMode)) {
                case 0:
                    normalGridButton.setChecked(true);
                    break;

                case 1:
                    largeListButton.setChecked(true);
                    break;

                case 2:
                    normalListButton.setChecked(true);
                    break;

                case 3:
                    smallGridButton.setChecked(true);
                    break;
            }
        }

        return view;
    }

    public final void onModeSelected(RadioButton checkedButton) {
        if (checkedButton.isChecked()) {
            if (checkedButton.isChecked()) {
                // The buttons are not in one group, so all four are cleared and the clicked one is
                // checked again, leaving exactly one checked.
                normalGridButton.setChecked(false);
                largeListButton.setChecked(false);
                normalListButton.setChecked(false);
                smallGridButton.setChecked(false);
                checkedButton.setChecked(true);
            }

            int value;
            // Buttons map to 1 normal grid, 2 large list, 3 normal list and 4 small grid. A button
            // outside the four gives 0, which returns without dismissing.
            if (checkedButton == normalGridButton) {
                value = 1;
            } else if (checkedButton == largeListButton) {
                value = 2;
            } else if (checkedButton == normalListButton) {
                value = 3;
            } else if (checkedButton == smallGridButton) {
                value = 4;
            } else {
                value = 0;
            }

            if (value == 0) {
                return;
            }
            selectedMode = value;

            // Both checks run, so a parent fragment and an activity that both listen are each told
            // once.
            if (getParentFragment() instanceof DisplayModeListener) {
                DisplayModeListener listener = (DisplayModeListener) getParentFragment();
                listener.onDisplayModeSelected(value);
            }
            if (getActivity() instanceof DisplayModeListener) {
                DisplayModeListener listener = (DisplayModeListener) getActivity();
                listener.onDisplayModeSelected(value);
            }

            logger.debug("changeDisplayMode");
        }

        // Also reached when the clicked button ends up unchecked, which closes the dialog without
        // a report.
        dismiss();
    }

    /**
     * Reports the mode (1–4) to the parent fragment and the activity that listen, then closes.
     */
    public final void applyMode(int value) {
        if (value != 0) {
            if (getParentFragment() instanceof DisplayModeListener) {
                ((DisplayModeListener) getParentFragment()).onDisplayModeSelected(value);
            }
            if (getActivity() instanceof DisplayModeListener) {
                ((DisplayModeListener) getActivity()).onDisplayModeSelected(value);
            }
        }
        dismiss();
    }
}
