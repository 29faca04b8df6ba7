/*
 * Shows redeem entries in a RecyclerView, each row holding a coin value, a name and a round
 * profile picture from a RedeemItem. Text is set directly on bind, while Picasso fetches the
 * picture from the item's URL.
 */
package com.solnerio.slotemachine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.RedeemViewHolder> {

    private List<RedeemItem> redeemItems;

    public RedeemAdapter(List<RedeemItem> redeemItems, Context context) {
        this.redeemItems = redeemItems;

    }

    @Override
    public void onBindViewHolder(RedeemViewHolder holder, int position) {

        RedeemItem redeemItem = redeemItems.get(position);

        holder.coinText.setText(redeemItem.getCoin());
        holder.nameText.setText(redeemItem.getName());
        // Picasso fetches the picture asynchronously. When this holder is rebound for another row,
        // the new request replaces the old one, so a late image does not land on the wrong row.
        Picasso.get().load(redeemItem.getImageUrl()).into(holder.profileImage);

    }


    @Override
    public RedeemAdapter.RedeemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_layout_redeem, parent,false);
        return new RedeemViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return redeemItems.size();
    }



    public class RedeemViewHolder extends RecyclerView.ViewHolder {
        TextView coinText,nameText;
        CircleImageView profileImage;

        public RedeemViewHolder(View itemView) {
            super(itemView);
            coinText = itemView.findViewById(R.id.coinid);
            nameText = itemView.findViewById(R.id.nameid);
            profileImage = itemView.findViewById(R.id.profile_image);
        }
    }
}
