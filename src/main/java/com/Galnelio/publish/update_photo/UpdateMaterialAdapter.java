/*
 * Lists certificate properties as rows showing a name, a value and an optional expiry marker.
 * getCount, getItem and getView all index the list passed to the constructor, which is stored as
 * given and must not be null.
 */
package com.Galnelio.publish.update_photo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.model.PhotoDetailFeed;
import com.Galnelio.utils.StringUtil;

import java.util.List;

public class UpdateMaterialAdapter extends BaseAdapter {

    private Activity activity;
    private List<PhotoDetailFeed.CertificateInfo> infos;

    public UpdateMaterialAdapter(Activity activity, List<PhotoDetailFeed.CertificateInfo> infos) {
        this.activity = activity;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Recycled rows reuse the holder kept in their tag. New rows inflate the item layout and
        // look up the three text views once.
        if (convertView != null) {
            mViewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.update_material_item_view, null);
            mViewHolder = new ViewHolder();
            mViewHolder.leftNameTv = convertView.findViewById(R.id.leftNameTv);
            mViewHolder.centerValueTv = convertView.findViewById(R.id.centerValueTv);
            mViewHolder.rightStatusTv = convertView.findViewById(R.id.rightStatusTv);
            convertView.setTag(mViewHolder);
        }

        PhotoDetailFeed.CertificateInfo certificateInfo = infos.get(position);
        mViewHolder.leftNameTv.setText(certificateInfo.propertName);
        mViewHolder.centerValueTv.setText(certificateInfo.propertValue);
        // A status of "0" shows the about-to-expire marker, and any other non-empty value, such as
        // "1", shows the expired marker. An empty status clears the text so that a recycled row
        // does not keep an old marker.
        if (StringUtil.isNotEmpty(certificateInfo.status)) {
            mViewHolder.rightStatusTv.setText("0".equals(certificateInfo.status) ? "(即将过期)" : "(已过期)");
        } else {
            mViewHolder.rightStatusTv.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        TextView leftNameTv;
        TextView centerValueTv;
        TextView rightStatusTv;
    }
}
