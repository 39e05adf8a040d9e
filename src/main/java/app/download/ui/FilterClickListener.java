/*
 * Handles clicks by action type. Type 0 closes the desktop-mode alert. Type 1 collects the filter
 * dialog's choices into a bundle, publishes it as a fragment result and closes the dialog. Type 2
 * closes the cast-device screen and posts an empty cast_to_browser result. Any other value clears
 * the loop view's A and B points, hides the view and notifies its callback.
 */
package app.download.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.welvelix.thvideoplayer.ui.view.AbLoopView;

import java.util.ArrayList;

import app.cast.DetectCastDevicesFragment;
import app.ui.dialog.FilterDialogFragment;
import app.log.Logger2;

public final class FilterClickListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public FilterClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: {
                ((WebBrowserFragment.TikTokDesktopAlertDialog) target).dismiss();
                return;
            }
            case 1: {
                FilterDialogFragment f = (FilterDialogFragment) target;
                final int defaultFileType = FilterDialogFragment.DEFAULT_FILTER_TYPE;
                final Bundle bundle = new Bundle();
                // An empty name adds no filter_file_name key, so receivers see the key as missing
                // rather than empty.
                final String trim = f.addLayout.getText();
                if (!TextUtils.isEmpty(trim)) {
                    bundle.putString("filter_file_name", trim);
                }
                // Only the first checked box among the first three children sets the type, with
                // positions mapped 0 to 1, 1 to 0 and 2 to 2. Checked boxes past index 2 and
                // non-checkbox children are skipped. For example, with boxes 1 and 2 both checked,
                // the type is 0.
                final int fileTypeCheckCount = f.fileTypeFlexbox.getChildCount();
                boolean flag = false;
                for (int i = 0; i < fileTypeCheckCount; i++) {
                    final View fileTypeView = f.fileTypeFlexbox.getChildAt(i);
                    if ((fileTypeView instanceof CheckBox) && ((CheckBox) fileTypeView).isChecked()) {
                        if (i == 0) {
                            flag = true;
                            bundle.putInt("filter_file_type", 1);
                        } else if (i == 1) {
                            flag = true;
                            bundle.putInt("filter_file_type", 0);
                        } else if (i == 2) {
                            flag = true;
                            bundle.putInt("filter_file_type", 2);
                        }

                        if (flag) {
                            break;
                        }
                    }
                }
                // -1 marks that no file type was chosen, so the key is always present.
                if (!flag) {
                    bundle.putInt("filter_file_type", -1);
                }
                // The flag is reset so the status scan starts unset.
                flag = false;
                // Status uses the same scheme. The first checked of the first two children gives 0
                // or 1, and none gives -1.
                final int statusCheckCount = f.checkStatusFlexbox.getChildCount();
                for (int j = 0; j < statusCheckCount; j++) {
                    final View checkStatusView = f.checkStatusFlexbox.getChildAt(j);
                    if ((checkStatusView instanceof CheckBox) && ((CheckBox) checkStatusView).isChecked()) {
                        if (j == 0) {
                            flag = true;
                            bundle.putInt("filter_check_status", 0);
                        } else if (j == 1) {
                            flag = true;
                            bundle.putInt("filter_check_status", 1);
                        }

                        if (flag) {
                            break;
                        }
                    }
                }
                if (!flag) {
                    bundle.putInt("filter_check_status", -1);
                }

                // Unlike the other groups, several sources can be chosen. The list lives on the
                // dialog and is updated in place: checked labels are added once, unchecked ones
                // are removed, and empty labels are ignored. A source that was checked earlier and
                // is still checked stays as a single copy.
                final int sourceTypeCheckCount = f.sourceFlexbox.getChildCount();
                for (int k = 0; k < sourceTypeCheckCount; k++) {
                    final View sourceTypeView = f.sourceFlexbox.getChildAt(k);
                    if (sourceTypeView instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) sourceTypeView;
                        String text = checkBox.getText().toString();
                        // The list is created inside the loop, so if there are no checkbox
                        // children it can stay null, and null is then what the bundle receives.
                        if (f.selectedSourceList == null) {
                            f.selectedSourceList = new ArrayList<>();
                        }
                        if (checkBox.isChecked()) {
                            if (!TextUtils.isEmpty(text) && !f.selectedSourceList.contains(text)) {
                                f.selectedSourceList.add(text);
                            }
                        } else {
                            if (!TextUtils.isEmpty(text)) {
                                f.selectedSourceList.remove(text);
                            }
                        }
                    }
                }
                bundle.putStringArrayList("filter_source_list_select", f.selectedSourceList);
                // The bundle is sent through the parent fragment manager under RESULT_FILTER_DATA.
                // A listener registered there for that key receives it before the dialog closes.
                f.getParentFragmentManager().setFragmentResult("RESULT_FILTER_DATA", bundle);
                f.dismiss();
                break;
            }
            case 2: {
                DetectCastDevicesFragment castFragment = (DetectCastDevicesFragment) target;
                Logger2 LOG = DetectCastDevicesFragment.LOG;
                castFragment.dismiss();
                // The screen is dismissed first. Then an empty result goes through the parent
                // fragment manager to whoever listens on cast_to_browser.
                castFragment.getParentFragmentManager().setFragmentResult("cast_to_browser", new Bundle());
                break;
            }
            default:{
                AbLoopView view = (AbLoopView) target;
                final Logger2 LOG = AbLoopView.LOG;
                // -1 clears both points. The two calls that follow run on the cleared values
                // before the view is hidden.
                view.pointA = -1L;
                view.pointB = -1L;
                view.updateLabels();
                view.applyLoop();
                // Hide UI
                view.setVisibility(View.GONE);
                AbLoopView.Callback callback = view.callback;
                // The callback is optional, and close is called only when one is set.
                if (callback != null) {
                    callback.close();
                }
                break;

            }
        }
    }
}
