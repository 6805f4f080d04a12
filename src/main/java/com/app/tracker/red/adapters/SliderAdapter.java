/*
 * Shows a list of bitmaps in a RecyclerView and deletes one on long click by removing its stored
 * row through TrackerFormsV3 or, when built with monnet set to true, through TrackerFormsMonnet.
 * The images and their row ids sit in two parallel lists that addImage and removeAt keep aligned
 * by index. The store helpers are created in onCreateViewHolder, so removeAt needs at least one
 * holder to have been created first.
 */
package com.app.tracker.red.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tracker.red.R;
import com.app.tracker.red.consta;
import com.app.tracker.service.data.TrackerFormsMonnet;
import com.app.tracker.service.data.TrackerFormsV3;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderCard> {

    /**
     * Parallel to mIDS: the image at index i belongs to the stored row whose id is mIDS.get(i),
     * and both lists are changed in place.
     */
    private List<Bitmap> mImages;
    private List<Integer> mIDS;
    private Context mContext;

    private TrackerFormsV3 db;
    private TrackerFormsMonnet dbMonnet;
    /**
     * Picks the store that removeAt deletes from. It stays false unless the three-argument
     * constructor sets it.
     */
    private boolean monnet;

    public SliderAdapter(List<Bitmap> sampleImages,
                         List<Integer> mIDS) {
        mImages = sampleImages;
        this.mIDS = mIDS;
    }

    /** For images stored by TrackerFormsMonnet (FormAdapterMonnet). */
    public SliderAdapter(List<Bitmap> sampleImages, List<Integer> mIDS, boolean monnet) {
        this(sampleImages, mIDS);
        this.monnet = monnet;
    }

    @NonNull
    @Override
    public SliderCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        db = new TrackerFormsV3(parent.getContext());
        if (monnet)
            dbMonnet = new TrackerFormsMonnet(parent.getContext());
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_imageholder, parent, false);
        return new SliderCard(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderCard holder, int position) {
        Bitmap item = mImages.get(position);
        holder.setContent(item);
        // The lambda captures this bind's position. Returning false leaves the long click
        // unconsumed.
        holder.imageView.setOnLongClickListener(v -> {
                removeAt(position);
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    public static class SliderCard extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public SliderCard(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_holder);
        }

        void setContent(Bitmap Item) {
            imageView.setImageBitmap(Item);
        }
    }

    public void removeAt(int position) {
        try {
            // The lists shrink only when the chosen store reports a successful delete. An index
            // outside the lists ends in the catch below, where it is only logged and nothing
            // changes.
            if (monnet ? dbMonnet.deleteImage(mIDS.get(position)) : db.deleteImage(mIDS.get(position))) {
                mImages.remove(position);
                mIDS.remove(position);
                notifyItemRemoved(position);
                // Rebinds the items from the removed index onward so their long-click lambdas
                // capture their new positions. For example, removing index 0 of three items
                // rebinds the two that remain as 0 and 1.
                notifyItemRangeChanged(position, mImages.size());
            }
        }catch (IndexOutOfBoundsException e){
            consta.log("valio madres "+e.getLocalizedMessage());
        }
    }

    /**
     * Adds an image with the id of its stored row, so that a long click can delete it.
     */
    public void addImage(Bitmap sampleImages, int id) {
        // Appends to both lists together to keep them aligned, then redraws every item.
        mImages.add(sampleImages);
        mIDS.add(id);
        notifyDataSetChanged();
    }
}
