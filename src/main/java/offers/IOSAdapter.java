/*
 * SurveyAdapter for the IOS screen; it inherits everything unchanged.
 */
package offers;

import android.content.Context;

import java.util.List;

public class IOSAdapter extends SurveyAdapter {
    public IOSAdapter(List<IOSItem> items, Context context) {
        super(items, context);
    }
}
