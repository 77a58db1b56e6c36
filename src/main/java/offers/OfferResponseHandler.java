/*
 * One instance serves as both Volley listeners for a zone's offer request. onResponse installs a
 * fresh list and adapter, then adds each offer not named in "his", notifying the adapter per
 * insert. A parse failure ends the loop with a toast but keeps the offers already added.
 * Subclasses supply show and the item factory.
 */
package offers;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mobi.garbedor.app.R;
import mobi.garbedor.app.ui.splash.Auth;
import mobi.garbedor.app.Api;

import org.json.JSONArray;
import org.json.JSONObject;

import toast.ToastHelper;

/**
 * What the Android, computer, hang and iOS screens' Volley listeners share, as
 * SurveyResponseHandler does it for the survey screen: fills the screen's list from its zone's
 * offers and hides the progress bar after both success and error.
 */
public abstract class OfferResponseHandler<I extends OfferItem> implements Response.Listener, Response.ErrorListener {

    /** Builds a screen's item from an offer's fields. */
    public interface ItemFactory<I> {
        I create(int offerId, String name, String description, int reward, String adId, String icon, String link, String idt);
    }

    public final Context context;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    /**
     * Prepended to the offer_id text, so prefix "p." with offer_id 42 gives adId "p.42".
     */
    public final String adPrefix;
    public final ItemFactory<I> factory;
    /**
     * Null until a response passes the status check; each such response replaces it.
     */
    public List<I> items;

    protected OfferResponseHandler(Context context, ProgressBar progressBar, RecyclerView recyclerView, String adPrefix, ItemFactory<I> factory) {
        this.context = context;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.adPrefix = adPrefix;
        this.factory = factory;
    }

    /** Puts the new list and its adapter into the screen's fields and returns the adapter. */
    public abstract SurveyAdapter show(List<I> items);

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hidden on every error, while the list keeps whatever an earlier response showed.
        progressBar.setVisibility(View.INVISIBLE);
        // Only an HTTP 429 reply shows a toast.
        if (error.networkResponse != null && error.networkResponse.statusCode == 429) {
            ToastHelper.error(context, R.string.err_network).show();
        }
    }

    @Override
    public void onResponse(Object o) {
        // A body that is not a JSONObject throws ClassCastException, caught below like any parse
        // failure.
        JSONObject response = (JSONObject) o;
        try {
            // A missing "status" fails before the list is replaced.
            response.getString("status");
            // The fresh list and adapter go in before parsing, so a failure midway leaves the rows
            // added so far on screen.
            items = new ArrayList<>();
            SurveyAdapter adapter = show(items);
            recyclerView.setAdapter(adapter);
            JSONArray arr = response.getJSONArray("offers");
            JSONArray his = response.getJSONArray("his");
            Set<Integer> seen = new HashSet<>();
            for (int z = 0; z < his.length(); z++) {
                seen.add(his.getInt(z));
            }
            for (int i = 0; i < arr.length(); i++) {
                // Null entries are skipped quietly; any other malformed entry throws and ends the
                // loop.
                if (arr.isNull(i)) continue;
                JSONObject oi = arr.getJSONObject(i);
                // getString turns a numeric offer_id into text, and getInt below accepts numeric
                // text, so either form works.
                String adId = adPrefix + oi.getString("offer_id");
                int offerId = oi.getInt("offer_id");
                if (seen.contains(offerId)) {
                    continue;
                }
                // Only the first payment counts, and the cast truncates: revenue 0.25 gives 2500
                // and 0.00015 gives 1. An empty payments array throws.
                int reward = (int) (oi.getJSONArray("payments").getJSONObject(0).getDouble("revenue") * 10000);
                // userName is form-encoded and userId is appended raw, so name "Ann Lee" with id
                // "7" adds "&sub2=Ann+Lee_7".
                String link = oi.getString("link") + "&sub2=" + Api.encode(Auth.userName) + "_" + Auth.userId;
                items.add(factory.create(offerId, oi.getString("title"), oi.getJSONObject("kpi").getString("en"), reward, adId,
                        oi.getString("logo"), link, String.valueOf(System.currentTimeMillis())));
                // One notification per row, at its new last index.
                adapter.notifyItemInserted(items.size() - 1);
            }
            recyclerView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ToastHelper.error(context, R.string.err_server_data).show();
        }

        // This runs after success and failure alike. An empty list also shows the not-found toast,
        // and so does a first response that lacked status and left items null.
        progressBar.setVisibility(View.INVISIBLE);
        if (items == null || items.isEmpty()) {
            ToastHelper.info(context, context.getString(R.string.rec_not_found)).show();
        }
    }
}
