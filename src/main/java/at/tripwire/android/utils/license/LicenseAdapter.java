/*
 * Lists license entries read from the app's dependency license asset in a RecyclerView, one row
 * per entry showing the artifact id and license name. The constructor builds the row list once
 * from a LicenseXmlReader and it is not reloaded later. When a row is tapped, the adapter finds
 * the row's current position through the attached RecyclerView and passes that entry to the
 * Listener given to setListener, which is expected to be set before any row can be tapped.
 */
package at.tripwire.android.utils.license;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.tripwire.android.utils.R;

import java.util.ArrayList;
import java.util.List;

public class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.ViewHolder> {

    /**
     * Layout inflated for every row; it must contain views with the ids artifact_name and
     * license_name, which ViewHolder looks up.
     */
    private int adapterLayout;
    private LayoutInflater inflater;
    private List<LicenseEntry> entries;
    /**
     * Set when the adapter is attached; the click handler needs it to turn a tapped row view back
     * into an adapter position.
     */
    private RecyclerView recyclerView;
    private Listener listener;

    public LicenseAdapter(Context context) {
        // Falls back to the library's own row layout.
        this(context, R.layout.adapter_license);
    }

    public LicenseAdapter(Context context, int adapterLayout) {
        LicenseXmlReader reader = new LicenseXmlReader(context);
        this.adapterLayout = adapterLayout;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        entries = new ArrayList<>();

        // only entries that come with a license url are listed
        List<LicenseEntry> list = reader.getEntries();
        // A missing or unreadable asset makes the reader log an error, leaving this adapter with
        // no rows or only the entries parsed before the failure.
        if(list != null) {
            for(LicenseEntry entry : list) {
                if(entry.getLicenseUrl() != null) {
                    entries.add(entry);
                }
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(adapterLayout, parent, false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up at click time rather than captured here, because a
                // holder is reused for different positions as rows scroll.
                int pos = recyclerView.getChildAdapterPosition(view);
                listener.onLicenseClick(entries.get(pos));
            }
        });
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LicenseEntry entry = entries.get(position);
        holder.artifactName.setText(entry.getArtifactId());
        holder.licenseName.setText(entry.getLicenseName());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView artifactName;
        private TextView licenseName;

        public ViewHolder(View itemView) {
            super(itemView);
            artifactName = itemView.findViewById(R.id.artifact_name);
            licenseName = itemView.findViewById(R.id.license_name);
        }
    }

    public interface Listener {

        void onLicenseClick(LicenseEntry entry);

    }
}
