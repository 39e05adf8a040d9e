/*
 * Turns three security-settings calls into jobs on the normal-priority pool, each built with this
 * presenter and the attached TabView; with no view attached nothing is queued.
 */
package com.drasavik.main.ui.presenter;

import com.facebook.login.s_2;

import app.ui.callback2.SearchView2;
import app.ui.callback2.TabView;

import app.log.ThreadPools;

import app.model.SecurityQuestion;
import app.task3.SafetyEmailSaveRunnable;
import app.task3.SecurityActionRunnable;

import app.mvp.BasePresenter;

public class SetSecurityPresenter extends BasePresenter<TabView> implements SearchView2 {

    @Override
    public final void showMenuItem(SecurityQuestion bean) {
        TabView view = (TabView) this.view;
        if (view == null) {
            return;
        }
        ThreadPools.normalPriorityExecutor.execute(new s_2(this, view, bean, 1));
    }

    @Override
    public final void setTitle(String title) {
        TabView view = (TabView) this.view;
        if (view == null) {
            return;
        }
        // The title string goes to SafetyEmailSaveRunnable unchanged.
        ThreadPools.normalPriorityExecutor.execute(new SafetyEmailSaveRunnable(this, view, title));
    }

    @Override
    public final void setProgress(int progress) {
        TabView view = (TabView) this.view;
        if (view == null) {
            return;
        }
        // The int is passed to SecurityActionRunnable before the view, unlike the other two jobs.
        ThreadPools.normalPriorityExecutor.execute(new SecurityActionRunnable(this, progress, view));
    }
}
