/*
 * Connects the shared offer handling to IOSActivity, building IOSItem rows.
 */
package offers;

import java.util.List;

import mobi.garbedor.app.ui.more.IOSActivity;

/**
 * Volley listener for the IOS screen's offer request.
 */
public final class IOSResponseHandler extends OfferResponseHandler<IOSItem> {
    public final IOSActivity activity;

    public IOSResponseHandler(IOSActivity activity) {
        // Views are read here once; if the activity swaps its recyclerView later, this handler
        // keeps the old one.
        super(activity.context, activity.progressBar, activity.recyclerView, "dingads.ios.", IOSItem::new);
        this.activity = activity;
    }

    @Override
    public SurveyAdapter show(List<IOSItem> items) {
        activity.items = items;
        return activity.adapter = new IOSAdapter(items, null);
    }
}
