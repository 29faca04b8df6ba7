/*
 * Shows news items in a RecyclerView, with one inflated row per item holding an image, title,
 * description, author and date. Tapping a row's title stores that row's position in UserSession
 * and opens the News_description screen. The position is the only value handed to that screen.
 */
package com.solnerio.slotemachine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    /**
     * Holds the list passed to the constructor by reference. getItemCount and onBindViewHolder
     * read that list directly.
     */
    private List<NewsItem> newsItems;

    public NewsAdapter(List<NewsItem> newsItems, Context context) {
        this.newsItems = newsItems;

    }

    @Override
    public void onBindViewHolder(final NewsAdapter.NewsViewHolder holder, final int position) {

        final NewsItem item = newsItems.get(position);
        // Picasso loads the image off the main thread into the recycled ImageView, replacing any
        // request still pending for that view from an earlier row.
        Picasso.get().load(item.getImageUrl()).into(holder.imageView);
        holder.titleText.setText(item.getTitle());
        holder.descriptionText.setText(item.getDescription());
        holder.authorText.setText(item.getAuthor());
        holder.dateText.setText(item.getDate());

        //onClick Action...
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext() ;
                UserSession userSession = new UserSession(context) ;
                // position is the value captured when this row was bound. It is stored before
                // startActivity so the session already holds it when the next screen starts.
                userSession.setNewsPosition(position);
                context.startActivity(new Intent(context, News_description.class)) ;
            }
        });
    }


    @Override
    public NewsAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_live_news, parent,false);
        return new NewsViewHolder(view);
    }



    @Override
    public int getItemCount() {
        return newsItems.size();
    }



    public class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, descriptionText, authorText, dateText ;
        ImageView imageView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleid);
            descriptionText = itemView.findViewById(R.id.description);
            authorText = itemView.findViewById(R.id.authorid);
            dateText = itemView.findViewById(R.id.dateid);
            imageView = itemView.findViewById(R.id.urlimageid);

        }
    }
}
