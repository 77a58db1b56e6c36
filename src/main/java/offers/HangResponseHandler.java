/*
 * Connects the shared offer handling to HangActivity, building HangItem rows.
 */
package offers;

import java.util.List;

import mobi.garbedor.app.ui.more.HangActivity;

/**
 * Volley listener for the Hang screen's offer request.
 */
public final class HangResponseHandler extends OfferResponseHandler<HangItem> {
    public final HangActivity activity;

    public HangResponseHandler(HangActivity activity) {
        super(activity.context, activity.progressBar, activity.recyclerView, "getoffers.hangmyads.", HangItem::new);
        this.activity = activity;
    }

    @Override
    public SurveyAdapter show(List<HangItem> items) {
        activity.items = items;
        // The null context makes a tapped row open its link from the row view's context.
        return activity.adapter = new HangAdapter(items, null);
    }
}
