/*
 * Feeds the grid of other apps on the exit screen, showing each MoreAppsAdapter entry's name and
 * logo. Row views are reused through a holder kept in the view's tag, and logos are loaded
 * asynchronously by Glide.
 */
package com.pririnia.webseriesdownloader.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pririnia.webseriesdownloader.R;
import com.pririnia.webseriesdownloader.adapters.MoreAppsAdapter;

import java.util.ArrayList;

class AppsListAdapter extends BaseAdapter {
    Context context;
    ArrayList<MoreAppsAdapter> allappsdata;

    AppsListAdapter(Context context, ArrayList<MoreAppsAdapter> allappsdata) {
        this.context = context;
        this.allappsdata = allappsdata;
    }

    @Override
    public int getCount() {
        // One cell per entry; the list is held by reference, so it must not be null.
        return allappsdata.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item object, so click handlers read entries straight from the list they
        // passed in, as ExitActivity does.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        MyViewHolder myViewHolder;
        // A null view means there is nothing to recycle, so the layout is inflated and its holder
        // is attached as the tag; otherwise the cached holder avoids repeating the findViewById
        // calls.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_more_apps_list, viewGroup, false);
            myViewHolder = new MyViewHolder(view);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }

        myViewHolder.appName.setText(allappsdata.get(i).getAppName());
        // Glide ties the load to the context's lifecycle and caches the logo on disk, so scrolling
        // back over a cell does not refetch it.
        Glide.with(context).load(allappsdata.get(i).getAppLogo())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(myViewHolder.appIcon);

        return view;
    }

    class MyViewHolder {
        TextView appName;
        ImageView appIcon;

        MyViewHolder(View itemView) {
            appName = itemView.findViewById(R.id.tvAppName);
            appIcon = itemView.findViewById(R.id.ivAppLogo);
        }
    }
}
