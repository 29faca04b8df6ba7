/*
 * Fills a RecyclerView with user entries, binding each UserEntry's id, name, email and coin
 * strings to four text views in a row inflated from simple_layout2.
 */
package com.solnerio.slotemachine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

    private List<UserEntry> users;

    public UserAdapter(List<UserEntry> useritems, Context context) {
        this.users = useritems;

    }


    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        UserEntry a = users.get(position);
        // All four getters return Strings, so setText shows them as text. An int passed here would
        // instead be looked up as a string resource id.
        holder.idText.setText(a.getId());
        holder.nameText.setText(a.getName());
        holder.emailText.setText(a.getEmail());
        holder.coinText.setText(a.getCoin());
    }





    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_layout2, parent,false);
        return new UserViewHolder(v);
    }



    @Override
    public int getItemCount() {
        return users.size();
    }



    public class UserViewHolder extends RecyclerView.ViewHolder {
        TextView idText, nameText, emailText, coinText;


        /**
         * Views are found once when the holder is made; each later bind only changes their text.
         */
        public UserViewHolder(View itemView) {
            super(itemView);
            idText = itemView.findViewById(R.id.idtextviewid);
            nameText = itemView.findViewById(R.id.nametextviewid);
            emailText = itemView.findViewById(R.id.emailtextviewid);
            coinText = itemView.findViewById(R.id.cointextid);

        }
    }
}
