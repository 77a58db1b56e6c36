/*
 * Ties the shared offer handling to ComputerActivity, building ComputerItem rows.
 */
package offers;

import java.util.List;

import mobi.garbedor.app.ui.more.ComputerActivity;

/**
 * Volley listener for the Computer screen's offer request.
 */
public final class ComputerResponseHandler extends OfferResponseHandler<ComputerItem> {
    public final ComputerActivity activity;

    public ComputerResponseHandler(ComputerActivity activity) {
        super(activity.context, activity.progressBar, activity.recyclerView, "dingads.computer.", ComputerItem::new);
        this.activity = activity;
    }

    @Override
    public SurveyAdapter show(List<ComputerItem> items) {
        // activity.items is the very list the handler fills, so it grows as offers are parsed.
        activity.items = items;
        return activity.adapter = new ComputerAdapter(items, null);
    }
}
