/*
 * Shows the captured images in a two-column grid and routes taps from it. The image list comes
 * from the activity-scoped MainViewModel, shared with MainActivity, while this fragment's
 * AlbumViewModel holds the image selected by a long press. A tap opens the preview at that
 * position unless a selection was pending, in which case it only clears it; the delete button
 * removes the image through MainViewModel. The take-photo button and back both post a bus event
 * with value 0, and an adapter observer toggles the empty state whenever the data changes.
 */
package com.ms.retro.mvvm.camera;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ms.retro.DelegateSupportFragment;
import com.ms.retro.R;
import com.ms.retro.adapters.ClickHandler;
import com.ms.retro.adapters.FragmentBindingComponent;
import com.ms.retro.analytics.AnalyticsTracker;
import com.ms.retro.data.config.ValueBuilder;
import com.ms.retro.databinding.AlbumListBinding;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.adapter.ImageAdapter;
import com.ms.retro.mvvm.util.AppSettings;
import com.ms.retro.mvvm.viewmodel.AlbumViewModel;
import com.ms.retro.mvvm.viewmodel.MainViewModel;

import org.greenrobot.eventbus.EventBus;

public class AlbumFragment extends DelegateSupportFragment<AlbumListBinding, AlbumViewModel> implements ClickHandler {

    private static final String TAG = "AlbumFragment";

    private ImageAdapter adapter;
    private MainViewModel mainViewModel;
    private final FragmentBindingComponent bindingComponent = new FragmentBindingComponent(this);
    /**
     * Registered in onActivityCreated and removed in onDestroy; notifyDataSetChanged in
     * observeViewModel triggers onChanged, which shows the empty view when the adapter holds no
     * items.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (adapter == null) return;
            updateEmptyState(adapter.getItemCount() == 0);
        }
    };

    public static AlbumFragment newInstance() {
        Bundle args = new Bundle();
        AlbumFragment albumListFragment = new AlbumFragment();
        albumListFragment.setArguments(args);
        return albumListFragment;
    }

    @Override
    protected Class<AlbumViewModel> getViewModelClass() {
        return AlbumViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    protected void setupBinding(AlbumListBinding binding) {
        // Requires a MainActivity host, since the adapter is given the activity's single
        // ShakeFader.
        adapter = new ImageAdapter(bindingComponent, ((MainActivity) getHostActivity()).getShakeFader());
        adapter.setOnItemClickListener((item, view, position) -> {
            // clearImage returns true when a selection was pending; then the tap only cancels it
            // and no preview opens.
            if (getViewModel().clearImage()) return;
            openPreview(view, position);
        });
        adapter.setOnItemLongClickListener((item, view, position) -> {
            AnalyticsTracker.logEvent("album_long_click_delete_item");
            // Stores the long-pressed image in AlbumViewModel as the current selection.
            getViewModel().setImage(adapter.getItem(position));
            return true;
        });
        adapter.setOnDeleteClickListener((view, image, position) -> {
            // Removes the image from the shared list by adapter position, then clears the
            // selection.
            mainViewModel.deleteImageAt(position);
            getViewModel().clearImage();
        });
        binding.setHandler(this);
        binding.albumList.setAdapter(adapter);
        // The two spans here must match the spanCount given to SpacingItemDecoration, or its
        // column math puts gaps on the wrong sides.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        binding.albumList.setLayoutManager(layoutManager);
        binding.albumList.addItemDecoration(new SpacingItemDecoration(2, 24, false));
        binding.albumList.setHasFixedSize(true);
        binding.setViewModel(getViewModel());
    }

    @Override
    protected void observeViewModel(AlbumViewModel viewModel) {
        // Each non-null list replaces the adapter's data wholesale; null emissions are skipped and
        // leave the grid unchanged.
        mainViewModel.getImagesLiveData().observe(this, photoInfos -> {
            if (photoInfos == null) {
                return;
            }

            adapter.setData(photoInfos);
            adapter.notifyDataSetChanged();
        });
    }

    private void updateEmptyState(boolean empty) {
        getBinding().setShowEmpty(empty);
    }

    /**
     * Reuses an existing PreviewFragment by moving it to the new position instead of creating
     * another, then asks the parent to show it, so the parent must be a PageFragment.
     */
    private void openPreview(View clickedView, int position) {
        AnalyticsTracker.logEvent("album_item_to_preview");
        PreviewFragment fragment = findFragment(PreviewFragment.class);
        if (fragment == null) {
            fragment = PreviewFragment.newInstance(position);
        } else {
            fragment.setPhotoPosition(position);
        }

        ((PageFragment) getParentFragment()).startFragment(fragment);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_take_photo) {
            postTakePhotoEvent();
            getViewModel().clearImage();
            AnalyticsTracker.logEvent("album_to_camera");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first only cancels a pending selection; otherwise it posts the take-photo event.
        // Both paths return true, so this fragment always consumes back.
        if (getViewModel().clearImage()) return true;
        postTakePhotoEvent();
        AnalyticsTracker.logEvent("album_back_press_to_camera");
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the host activity, so this is the same MainViewModel instance that
        // MainActivity observes.
        mainViewModel = ViewModelProviders.of(getHostActivity()).get(MainViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must already exist from setupBinding for this registration to work.
        adapter.registerAdapterDataObserver(adapterObserver);
        // Uses the camera type stored in settings as the keyword for the shared image search.
        mainViewModel.setKeyword(AppSettings.getCameraType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.unregisterAdapterDataObserver(adapterObserver);
    }

    private void postTakePhotoEvent() {
        // The take-photo button and back press both post this same event with value 0.
        EventBus.getDefault().post(new ValueBuilder().setValue(0));
    }

    /**
     * Offsets grid items so a fixed spacing is split evenly and every column keeps the same width.
     */
    private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column comes from the adapter position, which assumes every item spans exactly
            // one column.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges, the outer sides get the full spacing: spanCount 2 and spacing 24
                // give column 0 left 24, right 12, and column 1 left 12, right 24.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the spacing is shared between neighbours: spanCount 2 and spacing
                // 24 give column 0 left 0, right 24 - 24/2 = 12, and column 1 left 12, right 24 -
                // 48/2 = 0, so one 24 gap between columns and none at the sides. Integer division
                // truncates when spacing is not a multiple of spanCount.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Only rows after the first get top spacing, so the first row sits flush with the
                // top.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
