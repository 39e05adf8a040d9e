/*
 * Shows a bottom-sheet menu for a link and/or image, built from string arguments. onCreateView
 * reads the arguments into fields and sorts them into menuType. onViewCreated runs after it,
 * creates the option rows and picks which ones to show from that type. Each option gets its own
 * callback object that holds this fragment, so the fragment's URL fields are shared state for
 * those callbacks.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.t8_2;

import app.adapters.ActivityResultHandler;
import app.norritro.ui.OptionItemProvider;
import app.norritro.ui.OptionItemProvider.OptionItem;
import app.norritro.ui.OptionItemProvider.SeparatorItem;
import app.download.ui.DialogResultCallback;
import app.download.ui.DialogResultListener;
import app.download.ui.DismissResultListener;
import app.download.ui.MultiCallbackAdapter;
import app.log.Logger2;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class BottomMenuDialogFragment extends BaseDialogFragment {
    /**
     * Logger shared by every instance of the class.
     */
    public static final Logger2 LOG = Logger2.forClass(BottomMenuDialogFragment.class);

    /**
     * Filled from the arguments. Each field stays null when there are no arguments or its key is
     * absent.
     */
    public String imageUrl, contentUrl, referrerUrl, mimeType, userAgent;

    /**
     * Set in onCreateView and read by onViewCreated's switch, so it must be computed before the
     * list is built.
     */
    public int menuType;

    public RecyclerView menuRecycler;

    /**
     * Adapter for the menu; view type 0 is a normal option row and type 1 is a separator line.
     */
    public OptionItemProvider adapter;

    @SuppressLint("NotifyDataSetChanged")
    public final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_bottom_menu, container);
        // With no context the bare view is returned early; the arguments are not read and
        // menuRecycler stays null.
        if (getContext() == null) {
            return view;
        }
        if (getArguments() != null) {
            imageUrl = getArguments().getString("menu_bottom_dialog_image_url");
            contentUrl = getArguments().getString("menu_bottom_dialog_content_url");
            referrerUrl = getArguments().getString("menu_bottom_dialog_referrer_url");
            mimeType = getArguments().getString("menu_bottom_dialog_mime_type");
            userAgent = getArguments().getString("menu_bottom_dialog_user_agent");
        }
        // 需要多少个选项，目前是3种：0：没有图片  1：只有图片  2：其他有图片的情况
        if (TextUtils.isEmpty(imageUrl)) {
            // Without an image URL only the link options are offered.
            menuType = 0;
        } else {
            if (TextUtils.isEmpty(contentUrl) && "image/*".equals(mimeType)) {
                menuType = 1;
            } else {
                menuType = 2;
            }
        }
        // Lets a back press or an outside tap dismiss the sheet.
        setCancelable(true);
        menuRecycler = view.findViewById(R.id.rv_menu_options);
        // Vertical list laid out top to bottom, not reversed.
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        return view;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new OptionItemProvider();
        adapter.registerItemLayout(0, R.layout.item_normal_bottom_option);
        adapter.registerItemLayout(1, R.layout.item_dividing_line_white);

        // All five options are built before the switch, even though a type shows only some of
        // them; the unused ones are dropped.
        OptionItem openSingleWebPage = new OptionItem(R.drawable.ic_vector_add_new, getString(R.string.open_in_new_tab));
        openSingleWebPage.callback = new t8_2(this);

        OptionItem cpoyLinkAddress = new OptionItem(R.drawable.ic_vector_copy_link, getString(R.string.copy_link_address));
        cpoyLinkAddress.callback = new DialogResultListener(this, 1);

        OptionItem shareLink = new OptionItem(R.drawable.ic_vector_share, getString(R.string.share_link));
        shareLink.callback = new DialogResultCallback(this);

        OptionItem openImageInNewTab = new OptionItem(R.drawable.ic_vector_open_image_link, getString(R.string.open_image_in_new_tab));
        openImageInNewTab.callback = new DismissResultListener(this);

        OptionItem downloadImage = new OptionItem(R.drawable.ic_vector_download_image, getString(R.string.download_image));
        downloadImage.callback = new MultiCallbackAdapter(this);

        // Type 0 shows three link options and type 1 two image options. Type 2 shows all five,
        // with a separator between the two groups. Any other value leaves the list empty.
        switch (menuType) {
            case 0:
                adapter.addItem(openSingleWebPage);
                adapter.addItem(cpoyLinkAddress);
                adapter.addItem(shareLink);
                break;
            case 1:
                adapter.addItem(openImageInNewTab);
                adapter.addItem(downloadImage);
                break;
            case 2:
                adapter.addItem(openSingleWebPage);
                adapter.addItem(cpoyLinkAddress);
                adapter.addItem(shareLink);
                adapter.addItem(new SeparatorItem());
                adapter.addItem(openImageInNewTab);
                adapter.addItem(downloadImage);

                break;
        }
        menuRecycler.setAdapter(adapter);
        // Redraws the list with the items added above.
        adapter.notifyDataSetChanged();
    }

}
