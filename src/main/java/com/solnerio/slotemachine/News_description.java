/*
 * Displays one news entry in detail. onCreate reads the index saved in UserSession and fetches the
 * whole list again through Read_News.loadNews. Once the response arrives, it fills the image and
 * text views from the entry at that index. The index only names the right entry because both
 * screens get the list in the same server order.
 */
package com.solnerio.slotemachine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the news entry at the position NewsAdapter stored, read from Read_News's list.
 */
public class News_description extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_description);

        // With no index stored this is 0, so the first entry shows.
        final int position = new UserSession(this).getNewsPosition();
        Read_News.loadNews(this, new Response.Listener<List<NewsItem>>() {
            @Override
            public void onResponse(List<NewsItem> newsItems) {
                NewsItem item = newsItems.get(position);
                // Picasso loads the image in the background and sets it on the view when it
                // arrives, while the texts are set right away.
                Picasso.get().load(item.getImageUrl()).into((ImageView) findViewById(R.id.urlimageid));
                ((TextView) findViewById(R.id.titleid)).setText(item.getTitle());
                ((TextView) findViewById(R.id.description)).setText(item.getDescription());
                ((TextView) findViewById(R.id.authorid)).setText(item.getAuthor());
                ((TextView) findViewById(R.id.dateid)).setText(item.getDate());
            }
        });
    }
}
