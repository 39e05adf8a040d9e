/*
 * A mutable holder filled field by field before a send; only the topics are fixed at construction,
 * and the array is kept as given, not copied.
 */
package feedback;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * What one feedback send carries: the chosen topics, the text, the contact and the attachments.
 */
public final class FeedbackParamsBuilder {
    public final String[] topics;
    public String content;
    public String contact;
    public String email;
    public ArrayList<Uri> attachments;
    public boolean attachLog;
    public String tag;
    public String source;
    public int rate;
    public int type;
    public Bundle extras;

    public FeedbackParamsBuilder(String[] topics) {
        this.topics = topics;
    }
}
