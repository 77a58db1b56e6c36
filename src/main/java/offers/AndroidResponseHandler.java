/*
 * Binds the shared offer handling to AndroidActivity's views and to plain OfferItem rows.
 */
package offers;

import java.util.List;

import mobi.garbedor.app.ui.more.AndroidActivity;

/**
 * Volley listener for the Android screen's offer request.
 */
public final class AndroidResponseHandler extends OfferResponseHandler<OfferItem> {
    public final AndroidActivity activity;

    public AndroidResponseHandler(AndroidActivity activity) {
        // This reads the activity's context and views now, so they must already be set when the
        // handler is built.
        super(activity.context, activity.progressBar, activity.recyclerView, "dingads.android.", OfferItem::new);
        this.activity = activity;
    }

    @Override
    public SurveyAdapter show(List<OfferItem> items) {
        activity.items = items;
        return activity.adapter = new AndroidAdapter(items, null);
    }
}
