/*
 * Runs two email-code steps as background tasks: showAlert starts a VerifyCodeTask with the email
 * in its code field, and showNotice starts a SubmitCodeTask with the email and the code. Each task
 * is kept in a field and given its own SendCodeCallback, so onDestroyed can drop the callback and
 * cancel whichever task is still held.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import asynctask.SubmitCodeTask;
import app.task2.VerifyCodeTask;

import app.ui.callback2.NotificationView2;
import app.ui.callback2.ShareView;

import app.log.TaskExecutor;
import app.log.Logger2;
import app.mvp.BasePresenter;

public class VerificationCodePresenter extends BasePresenter<ShareView> implements NotificationView2 {

    @Override
    public final void showAlert(@NonNull String email) {
        ShareView view = (ShareView) this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        VerifyCodeTask task = new VerifyCodeTask();
        // Error state starts cleared, and the task keeps the application context rather than the
        // view's own.
        task.networkError = false;
        task.errorCode = 0;
        task.context = context.getApplicationContext();
        task.code = email;
        // Only the latest task is kept; onDestroyed reaches that one.
        sendCodeTask = task;
        task.callback = sendCodeCallback;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void showNotice(@NonNull String email, @NonNull String code) {
        ShareView view = (ShareView) this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        SubmitCodeTask task = new SubmitCodeTask();
        task.context = context.getApplicationContext();
        task.email = email;
        task.code = code;
        verifyCodeTask = task;
        task.listener = verifyCodeCallback;
        TaskExecutor.execute(task, new Void[0]);
    }

    public static final Logger2 LOG = Logger2.forClass(VerificationCodePresenter.class);
    public VerifyCodeTask sendCodeTask;
    public final SendCodeCallback sendCodeCallback = new SendCodeCallback(this);
    public SubmitCodeTask verifyCodeTask;
    public final SendCodeCallback verifyCodeCallback = new SendCodeCallback(this);

    /**
     * Does nothing, so tasks keep running across a detach until onDestroyed.
     */
    @Override
    public final void onDetached() {
    }

    @Override
    public final void onDestroyed() {
        // The callback reference is dropped before cancelling, and each field is nulled, so
        // calling this twice does nothing the second time.
        if (sendCodeTask != null) {
            sendCodeTask.callback = null;
            sendCodeTask.cancel(true);
            sendCodeTask = null;
        }
        if (verifyCodeTask != null) {
            verifyCodeTask.listener = null;
            verifyCodeTask.cancel(true);
            verifyCodeTask = null;
        }
    }

    /** What a send-code task reports to: the presenter whose view it updates. */
    public static final class SendCodeCallback {
        public final VerificationCodePresenter presenter;

        public SendCodeCallback(VerificationCodePresenter presenter) {
            this.presenter = presenter;
        }
    }
}
