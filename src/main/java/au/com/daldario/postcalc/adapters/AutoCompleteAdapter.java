/*
 * RecyclerView adapter that shows a list of Suburb suggestions, one row per suburb with its name,
 * postcode and abbreviation. The list is replaced through addSuggestions or emptied through
 * clearAdapter, and both tell the RecyclerView to redraw. Tapping a row passes that row's Suburb
 * to the Callback given to the constructor.
 */
package au.com.daldario.postcalc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.daldario.postcalc.R;
import au.com.daldario.postcalc.model.Suburb;

import java.util.ArrayList;

public class AutoCompleteAdapter extends RecyclerView.Adapter<AutoCompleteAdapter.ViewHolder> {
    /**
     * Never null: the constructor and clearAdapter create empty lists and addSuggestions skips
     * null, so getItemCount and onBindViewHolder can use it directly.
     */
    private ArrayList<Suburb> suburbs;
    private Callback callback;

    public AutoCompleteAdapter(Callback callback) {
        suburbs = new ArrayList<>();
        this.callback = callback;
    }

    /**
     * Replace the suggestions shown by the adapter, ignoring null
     * @param suburbs new suggestions to show
     */
    public void addSuggestions(ArrayList<Suburb> suburbs) {
        // A null argument leaves the previous suggestions on screen instead of clearing them.
        if (suburbs != null) {
            // The adapter keeps the caller's list itself, so later edits the caller makes to that
            // list change the rows without a redraw being requested.
            this.suburbs = suburbs;
            notifyDataSetChanged();
        }
    }

    /**
     * Clear the adapter until new data is entered
     */
    public void clearAdapter(){
        // A new list is assigned rather than calling clear(), so a list that a caller passed to
        // addSuggestions is not emptied under that caller.
        suburbs = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.suggestion_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBindView(suburbs.get(position));
    }

    @Override
    public int getItemCount() {
        return suburbs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView suburbTextView;
        private TextView postcodeTextView;
        private TextView stateTextView;

        public ViewHolder(View v) {
            super(v);
            suburbTextView = v.findViewById(R.id.suburb);
            postcodeTextView = v.findViewById(R.id.postcode);
            stateTextView = v.findViewById(R.id.state);
        }

        public void onBindView(final Suburb suburb){
            suburbTextView.setText(suburb.getName());
            postcodeTextView.setText(suburb.getPostCode());
            stateTextView.setText(suburb.getAbbreviation());
            // The listener is set again on every bind because holders are reused for other
            // positions, and each new listener captures the suburb that is bound now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onClick(suburb);
                }
            });
        }
    }

    /**
     * Receives the Suburb of the tapped row.
     */
    public interface Callback{
        void onClick(Suburb suburb);
    }

}
