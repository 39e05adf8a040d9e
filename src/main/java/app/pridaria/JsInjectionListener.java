/*
 * Defines the callbacks for script injection and media url detection. Only isCommonLoaded,
 * onResult and onPageResult have to be implemented. Every other method has a default: most do
 * nothing, getJsVersion returns "" and shouldInject returns true.
 */
package app.pridaria;

import android.webkit.WebView;

import java.util.HashMap;

import app.webmedia.DownloadTaskStatus;
import mediaresult.ImageUrlFetchedResult;
import mediaresult.VideoUrlFetchedResult;

public interface JsInjectionListener {
    /**
     * Callers use this answer to choose between the background and page load flags and url queues.
     */
    boolean isCommonLoaded(WebView webView);

    default void onStart() {
    }

    default void onCancel() {
    }

    default void onProgress(int i) {
    }

    default void onError(String str) {
    }

    default void onWarning(String str) {
    }

    default void onMessage(String str) {
    }

    default void onInjectDone() {
    }

    default void onJsInjected() {
    }

    void onResult(String str, HashMap hashMap);

    void onPageResult(String str, String str2);

    default void onUrlChanged(String str) {
    }

    default void onPageFinished() {
    }

    default void onPatternsMatched(String str, String str2, String str3, String str4) {
    }

    default String getJsVersion() {
        return "";
    }

    default void onConfigParsed(ImageUrlFetchedResult imageUrlFetchedResult) {
    }

    default void onConfigLoaded(DownloadTaskStatus downloadTaskStatus) {
    }

    default void onRulesLoaded(VideoUrlFetchedResult videoUrlFetchedResult) {
    }

    default boolean shouldInject() {
        return true;
    }

    default void onReset() {
    }

    default void onRetry() {
    }
}
