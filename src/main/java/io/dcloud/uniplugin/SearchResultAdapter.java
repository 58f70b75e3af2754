/*
 * The search screen's rows, a tip's name and address each. A row's id is its position in the
 * tip list, which onItemClick indexes by, whatever header the list has.
 */
package io.dcloud.uniplugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

public class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final List<Tip> tips;

    public SearchResultAdapter(Context context, List<Tip> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        Tip tip = tips.get(position);
        ((TextView) view.findViewById(R.id.tv_tip_name)).setText(tip.getName());
        ((TextView) view.findViewById(R.id.tv_tip_address)).setText(tip.getAddress());
        return view;
    }
}
