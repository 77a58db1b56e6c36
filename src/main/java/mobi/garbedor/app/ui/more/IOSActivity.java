/*
 * Fetches a JSON reply for the "dingads_ios" zone with one authenticated Volley GET and sends the
 * reply or error to IOSResponseHandler instances given this activity. onCreate binds the views,
 * builds the URL with Api.buildUrl and queues the request. getHeaders adds the auth entries and
 * then computes the "hash" header from the same map. The queue sits in a field so onDestroy stops
 * what onCreate started.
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

import offers.IOSAdapter;
import offers.IOSItem;
import offers.IOSResponseHandler;

import unnamed.StringBuilders;

public class IOSActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 0;

    public RecyclerView recyclerView;

    public IOSAdapter adapter;
    public List<IOSItem> items;
    public Context context;
    public Activity activity;

    public ProgressBar progressBar;

    public RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // activity_ios must hold list_ios_offers, progress_loader and l_gif, or findViewById
        // returns null for the missing ones.
        setContentView(R.layout.activity_ios);
        recyclerView = findViewById(R.id.list_ios_offers);
        context = this;
        activity = this;
        progressBar = findViewById(R.id.progress_loader);
        LinearLayout load_gif = findViewById(R.id.l_gif);

        // instance of request queque
        requestQueue = Volley.newRequestQueue(context);

        String user_agent = new WebView(context).getSettings().getUserAgentString();
        String api_key = Api.apiKey;
        String id_pkg = "mobi.garbedor.app";
        String id_zone = "dingads_ios";
        String url = Api.buildUrl(id_zone);
        // Two instances cover the success and error roles; JsonObjectRequest takes a JSONObject
        // listener and a VolleyError listener, so this handler type implements both.
        IOSResponseHandler responseListener = new IOSResponseHandler(this);
        IOSResponseHandler responseErrorListener = new IOSResponseHandler(this);

        // jsonRequest
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, responseListener, responseErrorListener) {
            // Volley runs this on a network thread for every send and retry, so each attempt
            // builds its headers again.
            @Override
            public Map<String, String> getHeaders() {

                // A fresh map per call keeps a previous attempt's entries away from a_2.n.
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder bearer = StringBuilders.startingWith("Bearer ");
                // HeaderUtils.putAuthHeaders is handed the "Bearer " builder, the map and the key names.
                HeaderUtils.putAuthHeaders(Auth.prefs, bearer, headers, "Authorization", "pkgName", id_pkg);
                // Must follow HeaderUtils.putAuthHeaders, because a_2.n gets the same map. The second
                // argument evaluates to "mobi.garbedor.app:1023".
                headers.put("hash", Api.hash(a_2.n(1023, headers, "versionCode", "734363"), id_pkg + ":" + String.valueOf(1023)));

                return headers;
            }

        };
        jsonObjectRequest.setRetryPolicy(Api.retryPolicy());

        // Volley.newRequestQueue hands back a started queue; the stop, add, start order runs the
        // request on newly started dispatchers.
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

        // Every result goes to the superclass untouched; REQUEST_CODE is unused here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
