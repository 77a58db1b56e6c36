/*
 * Fetches a JSON reply for the "dingads_android" zone with one authenticated Volley GET and passes
 * the result or error to AndroidResponseHandler instances built with this activity. onCreate binds
 * the views, builds the URL with Api.buildUrl and queues the request, whose getHeaders adds the
 * auth entries before computing the "hash" header from that same map. onDestroy stops the queue
 * that onCreate stored in a field.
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

import offers.AndroidAdapter;
import offers.AndroidResponseHandler;
import offers.OfferItem;

import unnamed.StringBuilders;

public class AndroidActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 0;

    public RecyclerView recyclerView;

    public AndroidAdapter adapter;
    public List<OfferItem> items;
    public Context context;
    public Activity activity;

    public ProgressBar progressBar;

    public RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The layout must provide list_dynamic_offers, progress_loader and l_gif, or findViewById
        // returns null for them.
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
        String id_zone = "dingads_android";
        String url = Api.buildUrl(id_zone);
        // Two separate handler instances act as success and error listener; the JsonObjectRequest
        // constructor needs one that takes a JSONObject and one that takes a VolleyError, so this
        // type implements both.
        AndroidResponseHandler responseListener = new AndroidResponseHandler(this);
        AndroidResponseHandler responseErrorListener = new AndroidResponseHandler(this);

        // jsonRequest
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, responseListener, responseErrorListener) {
            // Volley calls this when it sends the request, off the main thread, and again on each
            // retry, so the headers are rebuilt every time.
            @Override
            public Map<String, String> getHeaders() {

                // A fresh map per call keeps entries from an earlier attempt out of what a_2.n is
                // handed.
                HashMap<String, String> headers = new HashMap<>();
                // HeaderUtils.putAuthHeaders receives this with the map and the key names.
                StringBuilder bearer = StringBuilders.startingWith("Bearer ");
                HeaderUtils.putAuthHeaders(Auth.prefs, bearer, headers, "Authorization", "pkgName", id_pkg);
                // Keep this after HeaderUtils.putAuthHeaders, because a_2.n gets the same map and moving it
                // first changes what it sees. The second argument reads
                // "mobi.garbedor.app:1023".
                headers.put("hash", Api.hash(a_2.n(1023, headers, "versionCode", "734363"), id_pkg + ":" + String.valueOf(1023)));

                return headers;
            }

        };
        jsonObjectRequest.setRetryPolicy(Api.retryPolicy());

        // Volley.newRequestQueue already starts the queue; stopping it, adding the request and
        // starting again runs the request on freshly started dispatchers.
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

        // Every result is forwarded unchanged; REQUEST_CODE is never compared here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
