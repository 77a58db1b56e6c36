/*
 * SurveyAdapter for the Hang screen, with no behaviour of its own.
 */
package offers;

import android.content.Context;

import java.util.List;

public class HangAdapter extends SurveyAdapter {
    public HangAdapter(List<HangItem> items, Context context) {
        super(items, context);
    }
}
