package app.download.ui;

import android.os.Bundle;

import ads3.InterstitialLoadCallback;
import logging.LazyMessage;
import app.util.LogFormatter;

/**
 * Shared callback wrapper: each implemented callback casts the wrapped
 * source to the type it serves.
 */
public final class MultiCallbackAdapter2
    implements androidx.fragment.app.FragmentResultListener,
        LazyMessage {

  /**
   * Each method casts source to what it expects: InterstitialLoadCallback, the fragment whose list
   * asked to open a website (DownloadedListFragment, LocalVideoListFragment) or String.
   */
  public final Object source;

  public MultiCallbackAdapter2(final Object source) {
    this.source = source;
  }

  public void onRetry() {
    ((InterstitialLoadCallback) source).provider.loadAd();
  }

  /**
   * Passes the website url from this result to the parent fragment manager under
   * request_key_start_open_browser, stored under the open_browser key.
   */
  @Override
  public void onFragmentResult(String requestKey, Bundle result) {
    androidx.fragment.app.Fragment holder = (androidx.fragment.app.Fragment) source;
    Bundle bundle = LogFormatter.bundleOf("fragment_result_bundle_key_open_browser_url",
        result.getString("fragment_result_bundle_key_open_website_url"));
    holder
            .getParentFragmentManager().setFragmentResult("request_key_start_open_browser", bundle);
  }

  /**
   * The message is built only when requested.
   */
  @Override
  public Object get() {
    return android.support.v4.media.a_2.f("Network (", (String) source, ") load fail!");
  }
}
