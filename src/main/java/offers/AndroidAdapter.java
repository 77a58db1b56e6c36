/*
 * SurveyAdapter for the Android screen, adding nothing; all behaviour is inherited.
 */
package offers;

import android.content.Context;

import java.util.List;

public class AndroidAdapter extends SurveyAdapter {
    public AndroidAdapter(List<OfferItem> items, Context context) {
        super(items, context);
    }
}
