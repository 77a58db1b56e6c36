/*
 * Retrieves a JSON reply for the "dingads_survey" zone through one authenticated Volley GET and
 * hands success or failure to SurveyResponseHandler instances built with this activity. onCreate
 * binds the views, builds the URL with Api.buildUrl and queues the request. Its getHeaders fills
 * the auth entries before the "hash" header is computed from the filled map. onDestroy stops the
 * queue onCreate kept in a field.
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

import offers.OfferItem;
import offers.SurveyAdapter;
import offers.survey.SurveyResponseHandler;

import unnamed.StringBuilders;

public class SurveyActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 0;

    public RecyclerView recyclerView;

    public SurveyAdapter adapter;
    public List<OfferItem> items;
    public Context context;
    public Activity activity;

    public ProgressBar progressBar;

    public RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // activity_survey must contain list_dynamic_offers, progress_loader and l_gif;
        // findViewById returns null for any that are absent.
        setContentView(R.layout.activity_survey);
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
        String id_zone = "dingads_survey";
        String url = Api.buildUrl(id_zone);
        // Distinct instances act as success and error listener; JsonObjectRequest needs a
        // JSONObject listener and a VolleyError listener, so this handler type implements both.
        SurveyResponseHandler responseListener = new SurveyResponseHandler(this);
        SurveyResponseHandler responseErrorListener = new SurveyResponseHandler(this);

        // jsonRequest
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, responseListener, responseErrorListener) {
            // Volley calls this off the main thread on each send, retries included, so the headers
            // are produced anew every attempt.
            @Override
            public Map<String, String> getHeaders() {

                // Creating the map per call keeps a_2.n from seeing entries left by an earlier
                // attempt.
                HashMap<String, String> headers = new HashMap<>();
                StringBuilder bearer = StringBuilders.startingWith("Bearer ");
                // HeaderUtils.putAuthHeaders receives the "Bearer " builder, the map and the key names.
                HeaderUtils.putAuthHeaders(Auth.prefs, bearer, headers, "Authorization", "pkgName", id_pkg);
                // Keep this after HeaderUtils.putAuthHeaders, since a_2.n is passed the map it filled. The
                // hash input is "mobi.garbedor.app:1023".
                headers.put("hash", Api.hash(a_2.n(1023, headers, "versionCode", "734363"), id_pkg + ":" + String.valueOf(1023)));

                return headers;
            }

        };
        jsonObjectRequest.setRetryPolicy(Api.retryPolicy());

        // The queue from newRequestQueue is already started; stopping it, adding the request and
        // starting it again puts the request on freshly started dispatchers.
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

        // Results are passed on unchanged; REQUEST_CODE is not compared.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
