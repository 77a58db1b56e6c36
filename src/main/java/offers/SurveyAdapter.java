/*
 * Shows the items list it is given without copying it. The response handlers append to that same
 * list after building the adapter and notify each insert, so getItemCount keeps up with them.
 */
package offers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.garbedor.app.R;

/**
 * Lists offers, a row each with title, description and reward; a tap opens the offer's link from
 * the given context, or from the row's own when none is given.
 */
public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.Holder> {
    public final List<? extends OfferItem> items;
    public final Context context;

    public SurveyAdapter(List<? extends OfferItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent still
        // supplies layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OfferItem item = items.get(position);
        holder.title.setText(item.name);
        holder.description.setText(item.description);
        // The int goes through String.valueOf because setText(int) would treat it as a resource
        // id.
        holder.reward.setText(String.valueOf(item.reward));
        // Set on every bind because holders are reused; the new listener replaces the one for the
        // row shown before.
        holder.itemView.setOnClickListener(view -> {
            // A link no installed app can open makes startActivity throw
            // ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
            (context != null ? context : view.getContext()).startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView description;
        public final TextView reward;

        /**
         * Views are looked up once per holder, not on each bind.
         */
        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.offer_title);
            description = view.findViewById(R.id.offer_description);
            reward = view.findViewById(R.id.offer_reward);
        }
    }
}
