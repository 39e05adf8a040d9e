/*
 * Click handler with two modes chosen by actionType. Action 0 cancels the detecting dialog by
 * posting an empty request_cancel fragment result and dismissing it. Any other value resets one
 * track type of the player to automatic selection.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.R;

import app.deviceinfo.DeviceInfo;
import app.selection.TrackPlayer;
import app.selection.TrackSelectionSettings;

public final class TrackOrCancelClickListener implements View.OnClickListener {

	public final int actionType;
	public final Object target;

	public TrackOrCancelClickListener(Object target, int actionType) {
		this.actionType = actionType;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		int actionType = this.actionType;
		Object target = this.target;
		switch (actionType) {
			case 0:
				DetectingDialog detectingDialog = (DetectingDialog) target;
				detectingDialog.getParentFragmentManager().setFragmentResult("request_cancel", new Bundle());
				detectingDialog.dismiss();
				break;
			default:
				com.google.android.exoplayer2.ui.d_2 controlView = ((com.google.android.exoplayer2.ui.d_2.a_2) target).this$0$;
				TrackPlayer player = controlView.h0;
				// With no player the click does nothing.
				if (player != null) {
					TrackSelectionSettings trackParameters = player.getTrackSelectionSettings();
					TrackPlayer player2 = controlView.h0;
					int sdkInt = DeviceInfo.sdkVersion;
					// Overrides for track type 1 are cleared and that type is enabled in one
					// rebuilt settings object. The auto selection text is then stored at index 1,
					// and k is dismissed.
					player2.setTrackSelectionSettings(trackParameters.buildUpon().clearOverridesOfType(1).enableTrackType(1).build());
					com.google.android.exoplayer2.ui.d_2.g_2 settingsAdapter = controlView.f;
					settingsAdapter.j[1] = controlView.getResources().getString(R.string.exo_track_selection_auto);
					controlView.k.dismiss();
				}
				break;
		}
	}
}
