/*
 * RecyclerView adapter that inflates item_photo into PhotoItemAlphaBinding rows through the shared
 * binding component and binds each row to the Image at its position. The constructor attaches one
 * listener to the ShakeFader that marks each image it reports and hands the update to
 * ImageRepository on AppExecutors.diskIo. setData starts the fader's schedule on the first list
 * and keeps its items in step with the list shown, while click, long-click and delete listeners
 * set later are read only when a tap happens.
 */
package com.ms.retro.mvvm.adapter;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ms.basepack.executor.AppExecutors;
import com.ms.retro.R;
import com.ms.retro.data.entity.Image;
import com.ms.retro.data.repository.ImageRepository;
import com.ms.retro.databinding.PhotoItemAlphaBinding;
import com.ms.retro.mvvm.effect.ShakeFader;
import com.ms.retro.mvvm.util.InstanceProvider;

import java.util.List;

/**
 * The album grid. It hands its images to the activity's ShakeFader, whose timed fade lowers their
 * covers; a photo whose cover fades out is stored as completed.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.PhotoHolder> {

    public interface OnItemClickListener {
        void onItemClick(Image item, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(Image item, View view, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, Image image, int position);
    }

    private final DataBindingComponent bindingComponent;
    private final ShakeFader<Image> shakeFader;
    private List<Image> data;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    public ImageAdapter(DataBindingComponent bindingComponent, ShakeFader<Image> shakeFader) {
        this.bindingComponent = bindingComponent;
        this.shakeFader = shakeFader;
        // Marks the same Image instance held in data before saving it, so the list's copy and the
        // stored copy agree; the repository write runs on AppExecutors.diskIo rather than inside
        // the callback.
        shakeFader.addListener(image -> {
            image.setCompleted(true);
            AppExecutors.diskIo.execute(() -> InstanceProvider.getInstance(ImageRepository.class).update(image));
        });
    }

    /**
     * Shows the view or sets it to GONE rather than INVISIBLE, so a hidden view takes no space in
     * layout.
     */
    public static void setVisibleItem(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The timed fade starts with the first list; later lists only replace the items it fades.
     */
    public void setData(List<Image> data) {
        // A null data field marks the first call; after setData(null), the next call would
        // schedule the fade again.
        if (this.data == null) {
            shakeFader.scheduleFade();
        }
        this.data = data;
        shakeFader.setItems(data);
    }

    public Image getItem(int position) {
        // No bounds check; positions come from RecyclerView callbacks and holder positions.
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhotoItemAlphaBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_photo, parent, false, bindingComponent);
        binding.setPhotoAdapter(this);
        PhotoHolder holder = new PhotoHolder(binding);
        binding.getRoot().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is looked up at click time rather than captured at creation,
                // because a recycled holder shows different items over time.
                int position = holder.getAdapterPosition();
                onItemClickListener.onItemClick(getItem(position), v, position);
            }
        });
        binding.getRoot().setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Without a listener the long click returns false, leaving the event unconsumed.
            return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(getItem(position), v, position);
        });
        binding.btDelete.setOnClickListener(v -> {
            if (onDeleteClickListener != null) {
                int position = holder.getAdapterPosition();
                onDeleteClickListener.onDeleteClick(v, getItem(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        holder.binding.setImage(getItem(position));
        // Binding at once rather than on the next frame keeps a recycled row from briefly showing
        // the previous item.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // Zero before the first setData, so RecyclerView asks for no rows.
        return data == null ? 0 : data.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final PhotoItemAlphaBinding binding;

        PhotoHolder(PhotoItemAlphaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
