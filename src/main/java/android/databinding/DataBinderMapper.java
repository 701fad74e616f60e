/*
 * Maps layout resources to their binding classes in both directions. getDataBinder builds the
 * binding for a known layout id over an inflated view, and getLayoutId turns a root view's tag
 * back into that id. The two switches list the same fourteen layouts and must be kept in step,
 * because a layout found by tag but missing from getDataBinder gives a null binding. Binding class
 * names do not follow the layout names here; for example, activity_main yields ContainerBinding
 * and item_photo yields PhotoItemAlphaBinding. Neither method keeps state.
 */
package android.databinding;

import android.view.View;

import com.ms.retro.R;
import com.ms.retro.databinding.AlbumListBinding;
import com.ms.retro.databinding.ContainerBinding;
import com.ms.retro.databinding.FragmentCameraV2Binding;
import com.ms.retro.databinding.FragmentPageBinding;
import com.ms.retro.databinding.FragmentPreviewImgBinding;
import com.ms.retro.databinding.ItemSurveyBinding;
import com.ms.retro.databinding.ItemSurveyCommentBinding;
import com.ms.retro.databinding.NoContentBinding;
import com.ms.retro.databinding.PageLensFishEyeBinding;
import com.ms.retro.databinding.PageLensLomoBinding;
import com.ms.retro.databinding.PhotoItemAlphaBinding;
import com.ms.retro.databinding.PhotoItemExtBinding;
import com.ms.retro.databinding.RatingDialogBinding;
import com.ms.retro.databinding.SurveyBinding;

/**
 * The mapper the data-binding compiler generates for this app: DataBindingUtil asks it for the
 * binding class of a layout id, and for the layout id of a root tag ("layout/&lt;name&gt;_0").
 * ViewDataBinding reads TARGET_MIN_SDK, the manifest's minSdkVersion, to keep its binding on a
 * view tag id.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * The component goes unchanged into each binding's constructor, which needs it when the
     * layout's expressions call instance adapters.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return new ContainerBinding(bindingComponent, view);
            case R.layout.fragment_page:
                return new FragmentPageBinding(bindingComponent, view);
            case R.layout.fragment_camera_v2:
                return new FragmentCameraV2Binding(bindingComponent, view);
            case R.layout.page_lens_lomo:
                return new PageLensLomoBinding(bindingComponent, view);
            case R.layout.page_lens_fish_eye:
                return new PageLensFishEyeBinding(bindingComponent, view);
            case R.layout.fragment_album:
                return new AlbumListBinding(bindingComponent, view);
            case R.layout.empty_state:
                return new NoContentBinding(bindingComponent, view);
            case R.layout.item_photo:
                return new PhotoItemAlphaBinding(bindingComponent, view);
            case R.layout.fragment_preview_img:
                return new FragmentPreviewImgBinding(bindingComponent, view);
            case R.layout.item_preview_photo:
                return new PhotoItemExtBinding(bindingComponent, view);
            case R.layout.fragment_dialog_rating:
                return new RatingDialogBinding(bindingComponent, view);
            case R.layout.fragment_survey:
                return new SurveyBinding(bindingComponent, view);
            case R.layout.item_survey_multiple_choice:
                return new ItemSurveyBinding(bindingComponent, view);
            case R.layout.item_survey_comment:
                return new ItemSurveyCommentBinding(bindingComponent, view);
        }
        // Any layout id not listed, 0 included, falls through to null, so callers must treat null
        // as meaning the id is not a binding layout.
        return null;
    }

    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so the null tag of an untagged
        // view is turned into 0 here first.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            // Only the "_0" suffix, the root's tag, is recognised; tags of inner views never
            // match.
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/fragment_page_0":
                return R.layout.fragment_page;
            case "layout/fragment_camera_v2_0":
                return R.layout.fragment_camera_v2;
            case "layout/page_lens_lomo_0":
                return R.layout.page_lens_lomo;
            case "layout/page_lens_fish_eye_0":
                return R.layout.page_lens_fish_eye;
            case "layout/fragment_album_0":
                return R.layout.fragment_album;
            case "layout/empty_state_0":
                return R.layout.empty_state;
            case "layout/item_photo_0":
                return R.layout.item_photo;
            case "layout/fragment_preview_img_0":
                return R.layout.fragment_preview_img;
            case "layout/item_preview_photo_0":
                return R.layout.item_preview_photo;
            case "layout/fragment_dialog_rating_0":
                return R.layout.fragment_dialog_rating;
            case "layout/fragment_survey_0":
                return R.layout.fragment_survey;
            case "layout/item_survey_multiple_choice_0":
                return R.layout.item_survey_multiple_choice;
            case "layout/item_survey_comment_0":
                return R.layout.item_survey_comment;
        }
        // 0 is never a valid resource id, so it serves as the not-found value for an unknown tag
        // as well as for a null one.
        return 0;
    }
}
