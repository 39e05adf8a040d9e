/*
 * Acts as a tab of MainActivity that opens the vault. Each time the tab is shown, it launches
 * PasscodeLockActivity when a PIN is set and VaultActivity directly otherwise. Each time it is
 * hidden, it marks the tab visited and clears the "has_new_file_in_vault" flag. Both launchers are
 * registered in onCreate, so onTabShown relies on onCreate having run first.
 */
package app.download.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import app.log.Logger2;
import app.support.ConfigPrefs;
import app.support.PinLockHelper;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.VaultActivity;
import ui.titlebar.TitleBarFragment;

public class VaultEntryFragment extends TitleBarFragment {
    public static final Logger2 LOG = Logger2.forClass(VaultEntryFragment.class);
    public ActivityResultLauncher<Intent> passcodeLauncher;
    public ActivityResultLauncher<Intent> vaultLauncher;
    /**
     * The tab manager's selected position, captured each time the tab is shown inside
     * MainActivity.
     */
    public int vaultMode;
    /** Set once the user has left the tab after seeing it. */
    public boolean tabVisited;

    @Override
    public final void onTabHidden() {
        tabVisited = true;
        // getActivity() is null once the fragment is detached, and then the flag write is skipped.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            ConfigPrefs.prefs.setBoolean(mainActivity, "has_new_file_in_vault", false);
        }
    }

    @Override
    public final void onTabShown() {
        FragmentActivity activity = getActivity();
        // In any other host activity, vaultMode keeps its previous value.
        if (activity instanceof MainActivity) {
            this.vaultMode = ((MainActivity) activity).getTabManager().selectedPosition;
        }
        // With a PIN the passcode screen comes first, and the method returns without opening the
        // vault directly.
        if (new PinLockHelper(activity).hasPin()) {
            Intent launchIntent = new Intent(requireActivity(), PasscodeLockActivity.class);
            this.passcodeLauncher.launch(launchIntent, null);
            return;
        }
        Intent launchIntent2 = new Intent(requireActivity(), VaultActivity.class);
        this.vaultLauncher.launch(launchIntent2, null);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.debug("onCreate");
        // Each launcher has its own result callback. AndroidX requires registerForActivityResult
        // to be called before the fragment is started, which doing it in onCreate satisfies.
        this.passcodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.ironsource.sdk.controller.d0_2(this, 1));
        this.vaultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackAdapter(this));
    }
}
