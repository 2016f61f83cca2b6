/*
 * Turns a JSON array of apps into list rows: each row shows an object's "app_name" and "p_name",
 * an icon loaded from "icon_url", and a button that opens the store page for that package.
 * getCount sizes the list from the array. getView inflates a new row or reuses a recycled one,
 * keeps its child views in a ViewHolder stored as the row's tag, fills the row and sets a new
 * click listener each time. The currentApp field is shared by all calls and is overwritten with
 * the object of the row being bound.
 */
package com.leaf.lovephoto.pattern;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAdapterApp extends BaseAdapter {
    private LayoutInflater l_Inflater;
    JSONArray apps;
    JSONObject currentApp = null;
    Context context;

    /**
     * The shared Universal Image Loader instance; every row's icon request goes through it.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    public ListAdapterApp(Context context, JSONArray results) {
        apps = results;
        l_Inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public int getCount() {
        // The row count follows the array length, so an empty array gives an empty list.
        return apps.length();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child lookups are saved in the tag. Recycled rows reuse the saved holder and skip
        // findViewById.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.list_ad_items, null);
            holder = new ViewHolder();

            holder.txt_Name = convertView.findViewById(R.id.txtAdAppTitle);
            holder.txt_Package = convertView.findViewById(R.id.txtAdAppPackage);
            holder.imageV = convertView.findViewById(R.id.imgAdAppLogo);
            holder.btnInstall = convertView.findViewById(R.id.btnAdAppInstall);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            currentApp = apps.getJSONObject(position);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            holder.txt_Name.setText(currentApp.getString("app_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            holder.txt_Package.setText(currentApp.getString("p_name"));
        } catch (JSONException e) {
            // Clearing the field stops a recycled row from keeping the previous app's package,
            // which the button code below reads back.
            holder.txt_Package.setText("");
            e.printStackTrace();
        }

        String image_url = null;

        try {
            image_url = currentApp.getString("icon_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The package is read back from the text just set. If "p_name" is missing, it is empty.
        final String packageName = holder.txt_Package.getText().toString();

        // The row for this app itself is labelled "Rate Us" instead of "Install"; both labels open
        // the same store page.
        if (packageName.equals(context.getPackageName()))
            holder.btnInstall.setText("Rate Us");
        else
            holder.btnInstall.setText("Install");

        // A fresh listener is set on every bind and replaces the one from the row's earlier use,
        // so a click targets the package of the position now shown.
        holder.btnInstall.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
            }
        });

        // displayImage still runs when image_url stayed null because "icon_url" was missing.
        imageLoader.displayImage(image_url, holder.imageV);


        return convertView;
    }

    /**
     * Holds one row's child views so that a reused row needs no further lookups.
     */
    class ViewHolder {
        TextView txt_Name;
        TextView txt_Package;
        Button btnInstall;
        ImageView imageV;
    }
}
