/*
 * Loads a JSON reply for the "dingads_computer" zone through one authenticated Volley GET and
 * routes success or failure to ComputerResponseHandler instances that receive this activity.
 * onCreate binds the list and loader views, builds the URL with Api.buildUrl and queues the
 * request. Its getHeaders fills the auth entries first and then derives the "hash" header from the
 * filled map. The queue is kept in a field so onDestroy stops the one onCreate started.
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

import offers.ComputerAdapter;
import offers.ComputerItem;
import offers.ComputerResponseHandler;

import unnamed.StringBuilders;

public class ComputerActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 0;

    public RecyclerView recyclerView;

    public ComputerAdapter adapter;
    public List<ComputerItem> items;
    public Context context;
    public Activity activity;

    public ProgressBar progressBar;

    public RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // activity_computer must contain list_computer_offers, progress_loader and l_gif; a
        // missing id leaves the matching field or local null.
        setContentView(R.layout.activity_computer);
        recyclerView = findViewById(R.id.list_computer_offers);
        context = this;
        activity = this;
        progressBar = findViewById(R.id.progress_loader);
        LinearLayout load_gif = findViewById(R.id.l_gif);

        // instance of request queque
        requestQueue = Volley.newRequestQueue(context);

        String user_agent = new WebView(context).getSettings().getUserAgentString();
        String api_key = Api.apiKey;
        String id_pkg = "mobi.garbedor.app";
        String id_zone = "dingads_computer";
        String url = Api.buildUrl(id_zone);
        // One instance serves as the success listener and another as the error listener;
        // JsonObjectRequest requires a JSONObject listener and a VolleyError listener, so this
        // handler type implements both.
        ComputerResponseHandler responseListener = new ComputerResponseHandler(this);
        ComputerResponseHandler responseErrorListener = new ComputerResponseHandler(this);

        // jsonRequest
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, responseListener, responseErrorListener) {
            // Volley invokes this on a network thread each time it sends, retries included, so
            // every attempt gets newly built headers.
            @Override
            public Map<String, String> getHeaders() {

                // Building a new map on each call means a retry never hands a_2.n entries left
                // from the previous attempt.
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder bearer = StringBuilders.startingWith("Bearer ");
                // The bearer builder, the map and the key names all go to HeaderUtils.putAuthHeaders.
                HeaderUtils.putAuthHeaders(Auth.prefs, bearer, headers, "Authorization", "pkgName", id_pkg);
                // This depends on running after HeaderUtils.putAuthHeaders, since a_2.n is handed the filled
                // map. The hash input is "mobi.garbedor.app:1023".
                headers.put("hash", Api.hash(a_2.n(1023, headers, "versionCode", "734363"), id_pkg + ":" + String.valueOf(1023)));

                return headers;
            }

        };
        jsonObjectRequest.setRetryPolicy(Api.retryPolicy());

        // The queue from Volley.newRequestQueue is already running; this stop, add and start
        // sequence puts the request on newly started dispatchers.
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

        // Results pass straight to the superclass; REQUEST_CODE is not checked.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
