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
import com.app.tracker.red.utils.ImagePickerUpdater;

import java.util.List;

/**
 * Large image pager; a long press removes the image and tells the host which index was deleted.
 */
public class BigSliderAdapter extends RecyclerView.Adapter<BigSliderAdapter.SliderCard> {

    private List<Bitmap> mImages;
    private final ImagePickerUpdater updater;

    public BigSliderAdapter(Context mContext, List<Bitmap> mImages) {
        this.mImages = mImages;
        // The context must implement ImagePickerUpdater, or the cast throws.
        updater = (ImagePickerUpdater) mContext;
    }

    @NonNull
    @Override
    public SliderCard onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_imagebigholder, parent, false);
        return new SliderCard(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderCard holder, int position) {
        holder.setContent(mImages.get(position));

        holder.imageView.setOnLongClickListener(view -> {
            // The position captured at bind can be stale after earlier removals, and the catch
            // only covers indexes that are out of range.
            removeAt(position);
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    public void removeAt(int position) {
        try {
            mImages.remove(position);
            notifyItemRemoved(position);
            // Rebinds the following items so their long-press listeners take their new positions.
            notifyItemRangeChanged(position, mImages.size());
            // Called after the removal so the host index matches the list that was just shortened.
            updater.deleted(position);
        } catch (IndexOutOfBoundsException e) {
            consta.log("valio madres position: " + position + " " + e.getLocalizedMessage());
        }

    }

    public static class SliderCard extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public SliderCard(View v) {
            super(v);
            imageView = v.findViewById(R.id.image_holder);
        }

        void setContent(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }

}
