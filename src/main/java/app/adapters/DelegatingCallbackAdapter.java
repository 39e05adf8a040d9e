/*
 * Adapts one stored target object to four callback interfaces, and each method casts target to the
 * type it needs. Only the method matching target's runtime type can run without a
 * ClassCastException. The fragment-result path passes the selected item IDs to the presenter once
 * deletion is confirmed, then leaves edit mode.
 */
package app.adapters;

import android.graphics.ColorSpace;
import android.os.Bundle;

import com.applovin.impl.e6_2;
import com.applovin.impl.u4_2;

import app.download.ui.DownloadingListFragment;

import java.lang.reflect.Array;

public final class DelegatingCallbackAdapter implements colorspace.ValueTransform, u4_2.b_2, androidx.fragment.app.FragmentResultListener, breadcrumbs.EventReceiver {
    public final Object target;

    public DelegatingCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public double transform(double d) {
        return ColorSpaceConversions.decode((ColorSpace) this.target, d);
    }

    @Override
    public void a(boolean z, Object obj, Object obj2) {
        e6_2.e((e6_2) this.target, z, (com.applovin.impl.r2_2) obj, (Exception) obj2);
    }

    @Override
    public void onEvent(Bundle bundle) {
        ((connector.AnalyticsBridge) this.target).events.onEvent(bundle);
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        DownloadingListFragment fragment = (DownloadingListFragment) this.target;
        app.log.Logger2 logger = DownloadingListFragment.LOG;
        // A missing key reads as false, so a result without confirmation leaves the presenter and
        // edit mode untouched.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            app.ui.callback2.QueueListener queueListener = fragment.presenterDelegate.getPresenter();
            app.ads.recycler.SelectionAdapter callback = fragment.adapter;
            callback.getClass();
            // The zero-length Long array only gives toArray its element type, so the result can be
            // cast to Long[].
            Object[] selectionCallbackArray = (Object[]) Array.newInstance(Long.class, 0);
            queueListener.onQueueReordered(app.util.CollectionUtils2.toLongArray((Long[]) callback.selectedItems.toArray(selectionCallbackArray)));
            // Runs after the presenter call, so the selection is read before edit mode changes.
            fragment.setEditMode(false);
        }
    }
}
