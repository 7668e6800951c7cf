/*
 * Shows the user's chosen photos in a list backed by MasterActivity's shared imagePaths list, and
 * gives each photo a popup menu to delete or edit it. Count, items and images are read from that
 * singleton on every call. The list and the adapter therefore stay in step only while imagePaths
 * changes through this adapter or is followed by notifyDataSetChanged. Deleting also rebuilds
 * MasterActivity's slider, and editing passes the photo index to PhotoEditActivity.
 */
package com.wellarex.slideshowvideomaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;

import java.io.File;

import com.b.a.b.d_2;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

@SuppressLint("NewApi")
public final class ImageAdapter extends BaseAdapter
{
    Context context;
    d_2 imageLoader;
    LayoutInflater inflater;
    Animation zoomOutAnimation;

    public ImageAdapter(Context c)
    {
        this.context = c;
        this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.zoomOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.zoom_out);
        this.imageLoader = d_2.a();
    }

    /**
     * Keeps the row's two child views in the row tag so that recycled rows skip findViewById.
     */
    final static class ViewHolder
    {
        ImageButton closeButton;
        ImageView imageView;
    }

    public final int getCount()
    {
        return MasterActivity.getInstance().imagePaths.size();
    }

    public final Object getItem(int position)
    {
        return MasterActivity.getInstance().imagePaths.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    @Override
	public final View getView(int position, View view, ViewGroup viewgroup)
    {
        ViewHolder holder;
        if (view == null)
        {
            holder = new ViewHolder();
            view = this.inflater.inflate(R.layout.image_row, null);
            holder.imageView = ((ImageView)view.findViewById(R.id.image1));
            holder.closeButton = ((ImageButton)view.findViewById(R.id.btn_close));
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)view.getTag();
        }
        // The listener is replaced on every bind; otherwise a recycled row would keep the position
        // of the photo it showed before.
        holder.closeButton.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(View v)
            {
                ImageAdapter.this.showPopupMenu(v, position);
            }
        });
        holder.imageView.setImageURI(toFileUri(MasterActivity.getInstance().imagePaths.get(position)));

        return view;
    }

    private static Uri toFileUri(String path) {
        Uri uriFromFile = null;
        try {
            uriFromFile = Uri.parse("file://" + path);
        } catch (Exception e) {
        }
        return uriFromFile;
    }
    public final void showPopupMenu(View view, final int pos) {
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.delete_option) {
                    // Deletion needs at least two photos, so this menu never empties the list.
                    // With one photo the tap falls through to return true and nothing changes.
                    if (MasterActivity.getInstance().imagePaths.size() > 1) {
                        // remove(pos) returns the removed path, and that file is then deleted from
                        // storage. Later photos shift down one index.
                        new File(MasterActivity.getInstance().imagePaths.remove(pos)).delete();
                        // The slider is cleared and refilled from the remaining paths in list
                        // order, so its slides match the shortened list.
                        MasterActivity.getInstance().slider.removeAllSliders();
                        MasterActivity.getInstance().slider.destroyDrawingCache();
                        // Rebuild the slider from the remaining images
                        for (String s : MasterActivity.getInstance().imagePaths) {
                            MasterActivity.getInstance().currentSlide = new TextSliderView(context);
                            MasterActivity.getInstance().currentSlide.image("file://" + s);
                            MasterActivity.getInstance().slider.addSlider(MasterActivity.getInstance().currentSlide);
                        }
                        // Makes the list query the shortened imagePaths again.
                        notifyDataSetChanged();
                        return true;
                    }
                } else if (item.getItemId() == R.id.edit_option) {
                    Intent editIntent = new Intent(context, PhotoEditActivity.class);
                    // The photo index is passed under the "Position" key.
                    editIntent.putExtra("Position", pos);
                    context.startActivity(editIntent);
                    MasterActivity.getInstance().refreshAds();
                }
                return true;
            }

        });
        popup.show();
    }
}
