/*
 * SurveyAdapter for the Computer screen; it overrides nothing and passes both arguments through.
 */
package offers;

import android.content.Context;

import java.util.List;

public class ComputerAdapter extends SurveyAdapter {
    public ComputerAdapter(List<ComputerItem> items, Context context) {
        super(items, context);
    }
}
