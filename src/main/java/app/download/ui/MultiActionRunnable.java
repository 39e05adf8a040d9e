/*
 * Runnable whose type selects an action on its target. Only type 0, which switches a MainActivity
 * to tab 2, does anything. Any other type runs as a no-op.
 */
package app.download.ui;


import com.drasavik.main.ui.activity.MainActivity;


/**
 * type picks the action: 0 switches MainActivity to tab 2.
 */
public final class MultiActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public MultiActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((MainActivity) this.target).switchTab(2);
                break;
        }
    }
}
