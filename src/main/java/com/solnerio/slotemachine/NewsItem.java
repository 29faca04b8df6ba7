/*
 * Carries the five strings of one news entry (image URL, title, description, author and date)
 * exactly as given to the constructor. The getters return them unchanged.
 */
package com.solnerio.slotemachine;

public class NewsItem {

    String imageUrl, title, description, author, date;

    public NewsItem(String imageUrl, String title, String description,
                    String author, String date) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.author = author;
        this.date = date;
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
