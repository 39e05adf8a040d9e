package app.cast;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.TitleBar;

import app.cast.model.CastFileModel;
import app.cast.model.CastPlayMode;

import app.download.ui.FragmentTitleClickListener;

import app.ui.dialog.MultiActionClickListener;

import app.subtitle3.CastFileAdapter;

import app.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import app.mvp.Presenter;

import app.mvp.AlbumPresenterHolder;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CastListFragment extends AlbumPresenterHolder<Presenter> {

    public RecyclerView fileRecyclerView;
    public CastFileAdapter fileAdapter;

    public static final int DEFAULT_MODE;
    public TitleBar titleBar;

    static {
        DEFAULT_MODE = 0;
        Object logConfig = Logger2.state;
    }

    /**
     * Removes this fragment through its parent manager; commit() schedules the removal rather than
     * running it at once.
     */
    public final void closeFragment() {
        FragmentManager fragmentManager = this.getParentFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    /**
     * Ordinals 0, 1 and 2 select the list, shuffle and single icons. Any other ordinal returns
     * before the title bar is touched, unlike onViewCreated, which falls back to the list icon.
     * titleBar must already be set by onViewCreated.
     */
    public final void setCastModeIcon(CastPlayMode mode) {
        int iconRes;
        switch (mode.ordinal()) {
            case 0:
                iconRes = R.drawable.ic_vector_cast_mode_list;
                break;
            case 1:
                iconRes = R.drawable.ic_vector_cast_mode_shuffle;
                break;
            case 2:
                iconRes = R.drawable.ic_vector_cast_mode_single;
                break;
            default:
                return;
        }
        TitleBar.TitleButton modeItem = new TitleBar.TitleButton();
        modeItem.icon = new TitleBar.ButtonIcon(iconRes);
        modeItem.action = new FragmentTitleClickListener(this);
        ArrayList<TitleBar.TitleButton> items = new ArrayList<>();
        items.add(modeItem);
        // setButtons replaces the whole button list with this single mode button, and
        // updateButtons then redraws it.
        titleBar.getConfigure().setButtons(items);
        titleBar.updateButtons();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = this.requireActivity();
        // Enabled from the start and registered with this fragment as lifecycle owner, so back
        // presses remove the fragment only while it is active, and the callback goes away with it.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                Fragment fragment = CastListFragment.this;

                FragmentManager fragmentManager = fragment.getParentFragmentManager();

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        };

        final OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();

        dispatcher.addCallback(this, callback);
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cast_list, container, false);
    }

    @Override
    public final void onDestroyView() {
        FragmentManager fragmentManager = this.getParentFragmentManager();

        // The empty Bundle carries no data; only the arrival of a result under this key matters.
        fragmentManager.setFragmentResult("castFileList://request", new Bundle());
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity hostActivity = this.getActivity();
        // The title bar is configured only for a Host activity; otherwise the branch below closes
        // the fragment.
        if (hostActivity != null && hostActivity instanceof Host) {

            CastPlayMode castMode = ((Host) hostActivity).getCastMode();
            TitleBar.TitleButton modeItem = new TitleBar.TitleButton();

            int modeIconRes;
            switch (castMode.ordinal()) {
                case 2: modeIconRes = R.drawable.ic_vector_cast_mode_single; break;
                case 1: modeIconRes = R.drawable.ic_vector_cast_mode_shuffle; break;
                // Ordinal 0 and any unexpected ordinal both fall back to the list icon.
                default: modeIconRes = R.drawable.ic_vector_cast_mode_list; break;
            }

            modeItem.icon = new TitleBar.ButtonIcon(modeIconRes);
            modeItem.action = new FragmentTitleClickListener(this);

            // titleBar is assigned only here, so it stays null when the host is not a Host, and
            // setCastModeIcon would then fail.
            this.titleBar = view.findViewById(R.id.v_title_bar);
            TitleBar.Configure configure = this.titleBar.getConfigure();
            configure.setTitle(this.getString(R.string.queue));
            // The mode button is appended to the existing normal buttons, whereas setCastModeIcon
            // later replaces them all.
            configure.titleBar.normalButtons.add(modeItem);
            configure.setTitleTypeface(Typeface.DEFAULT_BOLD);
            // -1 is 0xFFFFFFFF, opaque white, for both the title text and icon tint.
            configure.titleBar.titleTextColor = -1;
            configure.titleBar.iconTintColor = -1;
            configure.titleBar.titleBackgroundColor = view.getContext().getColor(R.color.cast_video_background);
            configure.setBackButton(R.drawable.th_ic_vector_close, new MultiActionClickListener(this, 1));
            configure.apply();
        }

        // Looked up again after the title bar setup; a null activity closes the fragment and skips
        // the list.
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            this.closeFragment();
            return;
        }
        if (activity instanceof Host) {
            final List<CastFileModel> fileList = ((Host) activity).getFileList();
            final int currentIndex = ((Host) activity).getCurrentIndex();

            // 初始化 RecyclerView
            fileRecyclerView = view.findViewById(R.id.rv_file_list);
            fileAdapter = new CastFileAdapter(new CastFileItem(this, (Host) activity));
            fileRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            fileRecyclerView.setAdapter(fileAdapter);

            // The selected row is set before the data arrives, so the first bind already
            // highlights the current file.
            fileAdapter.selectedPosition = currentIndex;
            // Below 200 files, the diff is computed against the adapter's old contents before they
            // are cleared, since the callback compares both lists; clearing first would yield an
            // empty old list. At 200 or more, the diff is skipped and the whole list rebinds.
            if (fileList.size() < 200) {
                // ---- 使用 DiffUtil 计算差分并進行更新 ----
                final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                        new CastFileAdapter.CastFileDiffCallback(fileAdapter.files, fileList));

                fileAdapter.files.clear();
                fileAdapter.files.addAll(fileList);
                diffResult.dispatchUpdatesTo(fileAdapter);
            } else {
                // The adapter now holds the host's own list object rather than a copy, so changes
                // to one are seen by the other.
                fileAdapter.files = fileList;
                fileAdapter.notifyDataSetChanged();
            }
        } else {
            this.closeFragment();
        }

    }


    /**
     * Contract the host activity must implement; getDefaultCastMode and onFileSelected are not
     * called within this fragment.
     */
    public interface Host {
        CastPlayMode getCastMode();

        int getCurrentIndex();

        List<CastFileModel> getFileList();

        CastPlayMode getDefaultCastMode();

        void onFileSelected(CastFileModel selectedFileModel, int fileIndex);
    }
}
