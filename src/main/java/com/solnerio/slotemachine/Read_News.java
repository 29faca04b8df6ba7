/*
 * Fetches the news list from the backend and shows it in a vertical RecyclerView. loadNews is
 * static so News_description can make the same request. It parses the JSON reply into NewsItem
 * objects and hands the finished list to the caller's listener. Volley delivers responses on the
 * main thread, so listeners may touch views directly.
 */
package com.solnerio.slotemachine;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the news from the backend with NewsAdapter.
 */
public class Read_News extends AppCompatActivity {

    /**
     * Set in onCreate before the request is sent, so the response listener always finds it.
     */
    RecyclerView newsRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_news);

        newsRecycler = findViewById(R.id.newsrecycler);
        newsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached only when the list arrives; until then the recycler has no
        // adapter and shows nothing.
        loadNews(this, new Response.Listener<List<NewsItem>>() {
            @Override
            public void onResponse(List<NewsItem> newsItems) {
                newsRecycler.setAdapter(new NewsAdapter(newsItems, Read_News.this));
            }
        });
    }

    /**
     * Fetches the news list in the server's order. News_description reads the same list, so a
     * stored position names the same entry.
     */
    static void loadNews(Context context, final Response.Listener<List<NewsItem>> listener) {
        // A POST to the news address in AppConfig; the listener receives the raw reply text.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, new AppConfig().newsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                List<NewsItem> newsItems = new ArrayList<>();
                try {
                    // The reply must be an object with a "news" array whose entries each carry
                    // string fields image, title, description, author and date.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("news");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        // A missing field makes getString throw, which ends the loop, so entries
                        // after the bad one are dropped.
                        newsItems.add(new NewsItem(item.getString("image"), item.getString("title"),
                                item.getString("description"), item.getString("author"), item.getString("date")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called outside the try, so after a parse failure the listener still gets the
                // entries parsed so far, possibly none.
                listener.onResponse(newsItems);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Each call creates a new request queue and queues this single request on it.
        Volley.newRequestQueue(context).add(stringRequest);
    }
}
