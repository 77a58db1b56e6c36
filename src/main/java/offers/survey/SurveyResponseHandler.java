/*
 * Handles the survey offer list request. On success it rebuilds the activity's list and adapter
 * and drops offers whose ids appear in the response's history array. Each remaining offer becomes
 * an OfferItem, and then the list is shown. On failure it hides the progress bar and warns only
 * about rate limiting. Both callbacks write straight into public fields of the held
 * SurveyActivity, so they must run on the thread that owns its views.
 */
package offers.survey;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import mobi.garbedor.app.R;
import mobi.garbedor.app.ui.more.SurveyActivity;
import mobi.garbedor.app.ui.splash.Auth;
import mobi.garbedor.app.Api;

import offers.OfferItem;
import offers.SurveyAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import toast.ToastHelper;

public final class SurveyResponseHandler implements Response.Listener, Response.ErrorListener
{
    
    public final SurveyActivity activity;
    public SurveyResponseHandler(SurveyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
            
            activity.progressBar.setVisibility(View.INVISIBLE);

            if (error.networkResponse != null) {
                // Only HTTP 429 shows a toast; other failures, including ones with no network
                // response at all, just hide the progress bar.
                if (error.networkResponse.statusCode == 429) {
                     ToastHelper.error(activity.context, R.string.err_network).show();
                }
            }
    }

    @Override
    public void onResponse(Object o) {
        
            JSONObject response= (JSONObject)o;
            
            try {
                // Read before the list is replaced, so a response without a status throws and
                // leaves the previous list untouched.
                String status_t = response.getString("status");
                ArrayList<OfferItem> items = new ArrayList<>();
                // The list and adapter are swapped in before any offer is parsed, so a failure
                // partway through leaves the items added so far on screen.
                activity.items = items;
                activity.adapter = new SurveyAdapter(items, null);
                activity.recyclerView.setAdapter(activity.adapter);
                JSONArray arr = response.getJSONArray("offers");
                int offerCount = arr.length();
                JSONArray his = response.getJSONArray("his");
                // Ids from the history array; any offer whose id is in this set is skipped below,
                // and duplicate ids collapse into one entry.
                Set<Integer> seen = new HashSet<>();
                for (int z = 0; z < his.length(); z++) {
                    seen.add(his.getInt(z));
                }

                for (int i = 0; i < arr.length(); i++) {
                    if (arr.isNull(i)) continue;
                    JSONObject oi = arr.getJSONObject(i);
                    String adId = "dingads.survey." + oi.getString("offer_id");
                    int offerId = oi.getInt("offer_id");
                    if (seen.contains(offerId)) {
                        continue;
                    }
                    // 名字
                    String name = oi.getString("title");
                    String descrip = oi.getJSONObject("kpi").getString("en");
                    // 奖励点数
                    int reward = (int) (oi.getJSONArray("payments").getJSONObject(0).getDouble("revenue") * 10000);
                    // 图标 url
                    String icon = oi.getString("logo");
                    // 链接
                    String link = oi.getString("link");
                    String sk = Api.encode(Auth.userName) + "_" + Auth.userId;
                    // The tracking value is joined with an ampersand, so the link needs an
                    // existing query string.
                    link += "&sub2=" + sk;
                    String idt = String.valueOf(System.currentTimeMillis());
                    // 加入到列表
                    activity.items.add(new OfferItem(offerId, name, descrip, reward, adId, icon, link, idt));
                    activity.adapter.notifyItemInserted(activity.items.size() - 1);

                }
                activity.recyclerView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Any missing key or wrong value type lands here, and the items parsed before it
                // stay in the list.
                ToastHelper.error(activity.context, R.string.err_server_data).show();
            }

            activity.progressBar.setVisibility(View.INVISIBLE);
            // 提示 未加载到记录

            if (activity.items == null || activity.items.size() <= 0) {
                ToastHelper.info(activity.context, activity.getString(R.string.rec_not_found)).show();
            }
        
    }
}
