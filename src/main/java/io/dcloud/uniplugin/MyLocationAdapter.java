/*
 * Shows the trip's rows: an icon by cplain_name ("1" my position, "3" the end, else a waypoint),
 * the delete control before a waypoint's name, and the name. A click on the row is onItemClick, a
 * click on the control onBeforePoiNameClick.
 */
package io.dcloud.uniplugin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import uni.dcloud.io.uniplugin_module.R;

/**
 * The adapter holds the caller's list itself and reads it on every bind, so after the owner adds,
 * removes or reorders rows it has to call the notify methods for the view to follow.
 */
public class MyLocationAdapter extends RecyclerView.Adapter<MyLocationAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onBeforePoiNameClick(int position);
    }

    private final ArrayList<LocationBean> list;
    /**
     * Must be set before rows can be clicked, as both click lambdas call it without a null check.
     */
    private OnItemClickListener listener;

    public MyLocationAdapter(ArrayList<LocationBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocationBean bean = list.get(position);
        // The icon follows cplain_name while the delete control follows the position, so after the
        // rows are reordered each icon moves with its row.
        if ("1".equals(bean.getCplain_name())) {
            holder.icon.setImageResource(R.drawable.ic_location_start);
        } else if ("3".equals(bean.getCplain_name())) {
            holder.icon.setImageResource(R.drawable.ic_location_end);
        } else {
            holder.icon.setImageResource(R.drawable.ic_location_way);
        }
        // Only rows strictly between the first and last count: with 3 rows only position 1 shows
        // the control, and with 2 rows none does; INVISIBLE rather than GONE keeps its space, so
        // the names line up.
        boolean wayPoint = position != 0 && position != list.size() - 1;
        holder.before.setVisibility(wayPoint ? View.VISIBLE : View.INVISIBLE);
        holder.poiName.setText(bean.getPoiName());
        // getAdapterPosition is read at click time rather than using the bound position, so a
        // click after rows were inserted or removed reports the row's current index.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        holder.before.setOnClickListener(v -> listener.onBeforePoiNameClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView before;
        final TextView poiName;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_location_icon);
            before = itemView.findViewById(R.id.tv_before_poi_name);
            poiName = itemView.findViewById(R.id.tv_poi_name);
        }
    }
}
