/*
 * Holds three arguments and a type code for one deferred call. Type 0 forwards an AdjustEvent and
 * a verification listener to ActivityHandler.S, and type 1 schedules a task on an AdCallbacks
 * executor. Any other type loads subtitles for a play item.
 */
package com.adjust.sdk;

import ads.async.ResultRunnable2;

import media.SubtitleRepository;

import strings.SubtitleController;

import tasks.AdCallbacks;
import tasks.FutureTasks;

import app.videoplayer.VideoPlayManager;

// Runs one of several deferred actions on three arguments, chosen by type.
public final class TripleArgRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int type;

    public TripleArgRunnable(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ActivityHandler.S((ActivityHandler) this.first, (AdjustEvent) this.second, (OnPurchaseVerificationFinishedListener) this.third);
                break;
            case 1:
                AdCallbacks callbacks = (AdCallbacks) this.first;
                Runnable task = (Runnable) this.second;
                Object future = (FutureTasks.FutureWrapper) this.third;
                // The task and its FutureWrapper are wrapped in a type-1 ResultRunnable2 before
                // being submitted to the callbacks' executor.
                callbacks.executor.execute(new ResultRunnable2(1, task, future));
                break;
            default:
                SubtitleController controller = (SubtitleController) this.first;
                VideoPlayManager.PlayItem item = (VideoPlayManager.PlayItem) this.second;
                SubtitleRepository.Listener listener = (SubtitleRepository.Listener) this.third;
                // The repository's load receives the play item's key together with the supplied
                // listener.
                controller.repository.load(item.getKey(), listener);
        }

    }
}
