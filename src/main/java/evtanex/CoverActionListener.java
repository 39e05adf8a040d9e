/*
 * Connects a FloatingCoverView's action callbacks to the widget controller, which it keeps in a
 * final field for them.
 */
package evtanex;

import com.welvelix.thvideoplayer.ui.view.FloatingCoverView;

public class CoverActionListener implements FloatingCoverView.ActionListener {

    public final EvtaNexWidgetController controller;

    public CoverActionListener(EvtaNexWidgetController controller) {
        this.controller = controller;
    }
}
