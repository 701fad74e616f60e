package android.databinding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ms.retro.R;
import com.ms.retro.adapters.FragmentBindingComponent;
import com.ms.retro.data.entity.Image;
import com.ms.retro.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzScratchBindLayoutsTest {
    @Test
    public void eachLayoutInflatesWithItsBinding() throws Exception {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.setTheme(R.style.AppTheme);
        Fragment f = new Fragment();
        a.getSupportFragmentManager().beginTransaction().add(f, "x").commitNow();
        FragmentBindingComponent c = new FragmentBindingComponent(f);
        LayoutInflater inf = a.getLayoutInflater();
        FrameLayout parent = new FrameLayout(a);
        Object[][] cases = {
                {R.layout.activity_main, ContainerBinding.class},
                {R.layout.fragment_page, FragmentPageBinding.class},
                {R.layout.fragment_camera_v2, FragmentCameraV2Binding.class},
                {R.layout.page_lens_lomo, PageLensLomoBinding.class},
                {R.layout.page_lens_fish_eye, PageLensFishEyeBinding.class},
                {R.layout.fragment_album, AlbumListBinding.class},
                {R.layout.empty_state, NoContentBinding.class},
                {R.layout.item_photo, PhotoItemAlphaBinding.class},
                {R.layout.fragment_preview_img, FragmentPreviewImgBinding.class},
                {R.layout.item_preview_photo, PhotoItemExtBinding.class},
                {R.layout.fragment_dialog_rating, RatingDialogBinding.class},
                {R.layout.fragment_survey, SurveyBinding.class},
                {R.layout.item_survey_multiple_choice, ItemSurveyBinding.class},
                {R.layout.item_survey_comment, ItemSurveyCommentBinding.class},
        };
        for (Object[] cs : cases) {
            ViewDataBinding b = DataBindingUtil.inflate(inf, (Integer) cs[0], parent, false, c);
            assertEquals(cs[1], b.getClass());
            for (Field fl : b.getClass().getDeclaredFields()) {
                if (View.class.isAssignableFrom(fl.getType()) || ViewDataBinding.class.isAssignableFrom(fl.getType())) {
                    fl.setAccessible(true);
                    assertNotNull(cs[1] + "." + fl.getName(), fl.get(b));
                    System.out.println(((Class) cs[1]).getSimpleName() + "." + fl.getName() + " = " + fl.get(b).getClass().getSimpleName());
                }
            }
            Image img = new Image();
            img.setPath("/nonexistent.jpg");
            b.setVariable(8, img);
            b.executePendingBindings();
            assertSame(b, DataBindingUtil.getBinding(b.getRoot()));
            String name = a.getResources().getResourceEntryName((Integer) cs[0]);
            assertEquals((int) (Integer) cs[0], new DataBinderMapper().getLayoutId("layout/" + name + "_0"));
            View root = b.getRoot();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            Bitmap bm = Bitmap.createBitmap(720, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bm));
            try (FileOutputStream out = new FileOutputStream("/tmp/bind-" + name + ".png")) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        SurveyBinding s = DataBindingUtil.inflate(inf, R.layout.fragment_survey, parent, false, c);
        assertNotSame(s.choice1Binding, s.choice2Binding);
        assertNotSame(s.comment1Binding, s.comment2Binding);
    }
}
