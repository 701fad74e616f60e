/*
 * Full-screen pager over MainViewModel's image list, with per-image actions to save, share and
 * edit a sign text. The start position comes from the photo_position argument, is stored in
 * PreviewImgViewModel, and is applied to the pager and the shared ShakeFader once images arrive;
 * after that, onPageSelected keeps the fader on the visible page. A shake reaches fadeListener,
 * which saves the current page unless the image type is fish_eye. Save and share both act on the
 * view of the current page, found through the adapter's primary view, not on the Image passed in.
 */
package com.ms.retro.mvvm.camera;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ms.basepack.util.Logger;
import com.ms.retro.DelegateSupportFragment;
import com.ms.retro.R;
import com.ms.retro.adapters.FragmentBindingComponent;
import com.ms.retro.analytics.AnalyticsTracker;
import com.ms.retro.data.config.EmptyMarker;
import com.ms.retro.data.config.ImageSize;
import com.ms.retro.data.entity.Image;
import com.ms.retro.databinding.FragmentPreviewImgBinding;
import com.ms.retro.mvvm.activity.MainActivity;
import com.ms.retro.mvvm.adapter.PreviewAdapter;
import com.ms.retro.mvvm.effect.FadeListener;
import com.ms.retro.mvvm.effect.ShakeFader;
import com.ms.retro.mvvm.util.AppSettings;
import com.ms.retro.mvvm.viewmodel.MainViewModel;
import com.ms.retro.mvvm.viewmodel.PreviewImgViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen image pager. shakeFader is the ShakeFader owned by MainActivity. It is kept at
 * the current page index and calls fadeListener.
 */
public class PreviewFragment extends DelegateSupportFragment<FragmentPreviewImgBinding, PreviewImgViewModel> implements ViewPager.OnPageChangeListener, PreviewAdapter.ImageActionListener {
    private static final String TAG = "PreviewFragment";

    private ShakeFader<Image> shakeFader;
    /**
     * savePhoto saves whatever page is currently shown, not the image passed to this listener;
     * images of type fish_eye skip the save entirely.
     */
    private final FadeListener<Image> fadeListener = (Image image) -> {
        if ("fish_eye".equals(image.getType())) {
            return;
        }
        savePhoto();
    };
    private PreviewAdapter imageAdapter;
    private MainViewModel mainViewModel;

    public static PreviewFragment newInstance(int position) {
        final Bundle args = new Bundle();
        // onCreate reads this key back. A missing key reads as 0.
        args.putInt("photo_position", position);
        final PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setPhotoPosition(int position) {
        getViewModel().setPosition(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onStop set paused and enabled as opposite pairs on the fader shared through
        // MainActivity.
        shakeFader.setPaused(true);
        shakeFader.setEnabled(true);
    }

    @Override
    public void onStop() {
        shakeFader.setPaused(false);
        shakeFader.setEnabled(false);
        super.onStop();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getHostActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_preview, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.preview_download:
                savePhoto();
                break;
            default:
                break;
        }
        // The super result is returned even after preview_download is handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        AnalyticsTracker.trackPageStart(getClass().getSimpleName());
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        AnalyticsTracker.trackPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainViewModel = ViewModelProviders.of(getHostActivity()).get(MainViewModel.class);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            setPhotoPosition(bundle.getInt("photo_position"));
        }

        // The host must be MainActivity for this cast. fadeListener is added here and removed in
        // onDestroy.
        shakeFader = ((MainActivity) getHostActivity()).getShakeFader();
        shakeFader.addListener(fadeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the activity-owned fader from calling this fragment after it
        // is destroyed; from this point shakeFader is null.
        shakeFader.removeListener(fadeListener);
        shakeFader = null;
        // EmptyMarker is posted only when the rating has not been shown and
        // AppSettings.getLaunchTime() equals 2.
        if (!AppSettings.isRatingShown() && AppSettings.getLaunchTime() == 2) {
            EventBus.getDefault().post(new EmptyMarker());
        }
    }

    @Override
    protected Class<PreviewImgViewModel> getViewModelClass() {
        return PreviewImgViewModel.class;
    }

    @Override
    protected void setupBinding(FragmentPreviewImgBinding binding) {
        // The pager's context menu opens from onImageClick for completed images only, and its
        // download item calls savePhoto.
        registerForContextMenu(binding.vpGallery);
        imageAdapter = new PreviewAdapter(new FragmentBindingComponent(this));
        imageAdapter.setListener(this);
        binding.vpGallery.setAdapter(imageAdapter);
        binding.vpGallery.addOnPageChangeListener(this);
    }

    @Override
    protected void observeViewModel(PreviewImgViewModel viewModel) {
        // Images are applied only once the adapter is loaded, but notifyDataSetChanged runs either
        // way. The pager and shakeFader get the same index so they agree; after that,
        // onPageSelected keeps them in step.
        mainViewModel.getImagesLiveData().observe(this, list -> {
            if (imageAdapter.isLoaded()) {
                imageAdapter.setImages(list);
                // If no position has been set, the value is null and the pager and fader keep
                // their current index.
                final Integer initIndex = viewModel.getPosition().getValue();
                if (initIndex != null) {
                    getBinding().vpGallery.setCurrentItem(initIndex);
                    shakeFader.setIndex(initIndex);
                }
            }

            // Runs whether or not the adapter is loaded, so the pager refreshes on every list
            // change.
            imageAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_preview_img;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        shakeFader.setIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void showSignDialog(Image image, TextView textView) {
        // The input is single-line and prefilled with the sign's current text; the padding values
        // are pixels. Confirming writes the text to both the TextView and the view model. The
        // cancel button and dismissing the dialog both post ImageSize.createLarge(), but
        // confirming does not.
        final TextInputLayout layout = new TextInputLayout(textView.getContext());
        final TextInputEditText input = new TextInputEditText(textView.getContext());
        layout.addView(input);
        layout.setPadding(64, 32, 64, 32);

        input.setTextColor(Color.BLACK);
        input.setText(textView.getText());
        input.setSingleLine(true);

        new AlertDialog.Builder(getHostActivity())
                .setView(layout)
                .setTitle(R.string.preview_modify_sign_title)
                .setPositiveButton(R.string.positive, (d, w) -> {
                    textView.setText(input.getText());
                    getViewModel().updateSignString(image, input.getText().toString());
                })
                .setNegativeButton(R.string.cancel, (d, w) -> {
                    EventBus.getDefault().post(ImageSize.createLarge());
                }).setOnCancelListener((DialogInterface dialog) -> {
              EventBus.getDefault().post(ImageSize.createLarge());
        })
                .show();
    }

    @Override
    public void onSignClick(Image image, TextView v) {
        showSignDialog(image, v);
    }

    @Override
    public void sharePhoto(Image image, View v) {
        // Shares the current page's view; the Image argument is not used. If no view is found, a
        // short failure toast is shown.
        View view = getCurrentPhotoView();
        if (view != null) {
            getViewModel().shareImage(getHostActivity(), view);
            AnalyticsTracker.logEvent("preview_share_photo");
        } else{
            Logger.error(TAG, "Share Photo Failed");
            Toast.makeText(getHostActivity(), R.string.preview_share_image_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onImageClick(Image image, View v) {
        // Taps on incomplete images are ignored.
        if (image.isCompleted()) {
            getBinding().vpGallery.showContextMenu();
        }
    }

    @Override
    public void onPhotoClick(View v) {
        initLazyView();
    }

    private void savePhoto() {
        View view = getCurrentPhotoView();
        // If no view is found, nothing happens and no toast is shown. Otherwise the boolean from
        // saveToGallery chooses the success or failure toast.
        if (view != null) {
            AnalyticsTracker.logEvent("preview_save_photo");
            if (getViewModel().saveToGallery(getContext(), view)) {
                Logger.debug(TAG, "Save Photo To Gallery Success");
                Toast.makeText(getHostActivity(), R.string.preview_save_success, Toast.LENGTH_LONG).show();
            } else {
                Logger.error(TAG, "Save Photo To Gallery Failed");
                Toast.makeText(getHostActivity(), R.string.preview_save_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Nullable
    private View getCurrentPhotoView() {
        // Returns null when there is no binding or the adapter has no primary view. The result is
        // that view's fl_photo child, which may itself be null.
        if (getBinding() == null) {
            return null;
        }
        final View imgView = imageAdapter.getPrimaryView(getBinding().vpGallery);
        if (imgView == null) {
            return null;
        }
        return imgView.findViewById(R.id.fl_photo);
    }
}
