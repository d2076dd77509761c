/*
 * Shows search results, where each row is a map whose "name" entry is displayed, and a check image
 * appears only on the row whose name equals the current city name. setData and setSelData only
 * swap the stored references, so the caller must call notifyDataSetChanged for the list to
 * refresh.
 */
package com.Galnelio.city_sel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.auto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchCityAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Starts empty, so the count is 0 until setData is called; setData replaces this reference
     * rather than copying the list.
     */
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    private Context mContext;
    /**
     * Matched against each row's name; when it is null, no row shows the check image.
     */
    private String cityName;

    public void setData(List<Map<String, Object>> data)
    {
        this.data = data;
    }

    public void setSelData(String cityName)
    {
        this.cityName = cityName;
    }

    public SearchCityAdapter(Context context, String cityName)
    {
        super();
        this.mContext = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cityName = cityName;
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHoder hoder;
        if (convertView != null)
        {
            hoder = (ViewHoder) convertView.getTag();
        }
        else
        {
            convertView = inflater.inflate(R.layout.search_city_itemview, null);
            hoder = new ViewHoder();
            hoder.textView = convertView.findViewById(R.id.name);
            hoder.imageView = convertView.findViewById(R.id.done);
            convertView.setTag(hoder);
        }
        // Every row map must contain "name", because it is read with toString.
        hoder.textView.setText(data.get(position)
                                  .get("name")
                                  .toString());

        // Visibility is set in both directions because rows are recycled: a reused row that showed
        // the check must hide it for a non-matching city.
        hoder.imageView.setVisibility((data.get(position)
                                           .get("name")
                                           .toString()
                                           .equals(cityName) ? View.VISIBLE : View.GONE));
        return convertView;
    }

    class ViewHoder
    {
        TextView textView;
        ImageView imageView;
    }
}
