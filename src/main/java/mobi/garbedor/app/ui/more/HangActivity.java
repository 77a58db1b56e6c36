/*
 * Requests a JSON reply for the "getoffers_hangmyads" zone with a single authenticated Volley GET
 * and gives the reply or error to HangResponseHandler instances constructed with this activity.
 * onCreate binds the views, builds the URL with Api.buildUrl and queues the request. Its
 * getHeaders puts in the auth entries and only then computes the "hash" header from that map.
 * onDestroy stops the same queue that onCreate stored.
 */
package mobi.garbedor.app.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ironsource.adapters.adcolony.a_2;

import requests.HeaderUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.garbedor.app.R;
import mobi.garbedor.app.ui.splash.Auth;
import mobi.garbedor.app.Api;

import offers.HangAdapter;
import offers.HangItem;
import offers.HangResponseHandler;

import unnamed.StringBuilders;

public class HangActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 0;

    public RecyclerView recyclerView;

    public HangAdapter adapter;
    public List<HangItem> items;
    public Context context;
    public Activity activity;

    public ProgressBar progressBar;

    public RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Reuses the activity_android layout and its list_dynamic_offers list; progress_loader and
        // l_gif must exist there too, or findViewById returns null.
        setContentView(R.layout.activity_android);
        recyclerView = findViewById(R.id.list_dynamic_offers);
        context = this;
        activity = this;
        progressBar = findViewById(R.id.progress_loader);
        LinearLayout load_gif = findViewById(R.id.l_gif);

        // instance of request queque
        requestQueue = Volley.newRequestQueue(context);

        String user_agent = new WebView(context).getSettings().getUserAgentString();
        String api_key = Api.apiKey;
        String id_pkg = "mobi.garbedor.app";
        String id_zone = "getoffers_hangmyads";
        String url = Api.buildUrl(id_zone);
        // Separate instances fill the success and error listener slots; the JsonObjectRequest
        // constructor takes a JSONObject listener and a VolleyError listener, so this handler type
        // implements both.
        HangResponseHandler responseListener = new HangResponseHandler(this);
        HangResponseHandler responseErrorListener = new HangResponseHandler(this);

        // jsonRequest
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, responseListener, responseErrorListener) {
            // Volley calls this off the main thread whenever it sends the request, including each
            // retry, so headers are recomputed per attempt.
            @Override
            public Map<String, String> getHeaders() {

                // A new map each call stops one attempt's entries from reaching a_2.n on the next.
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder bearer = StringBuilders.startingWith("Bearer ");
                // HeaderUtils.putAuthHeaders gets the "Bearer " builder, the map and the key names.
                HeaderUtils.putAuthHeaders(Auth.prefs, bearer, headers, "Authorization", "pkgName", id_pkg);
                // The order matters: a_2.n receives the map after HeaderUtils.putAuthHeaders has had it. The
                // hash input joins package and number, for example "mobi.garbedor.app:1023".
                headers.put("hash", Api.hash(a_2.n(1023, headers, "versionCode", "734363"), id_pkg + ":" + String.valueOf(1023)));

                return headers;
            }

        };
        jsonObjectRequest.setRetryPolicy(Api.retryPolicy());

        // newRequestQueue returns an already started queue; stopping, adding and starting again
        // leaves the request on freshly started dispatchers.
        requestQueue.stop();
        requestQueue.add(jsonObjectRequest);
        requestQueue.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends this instance's dispatcher threads, which would otherwise outlive the screen.
        requestQueue.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards every result as is; REQUEST_CODE plays no part here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
