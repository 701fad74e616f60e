/*
 * Checks MainViewModel's image list: which list object the LiveData keeps, where new photos are
 * placed, and which indexes removeImage accepts. Idling the main looper lets posted LiveData
 * values arrive before they are read.
 */
package com.ms.retro.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ms.retro.data.entity.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainViewModelTest {

    private static Image image(int id) {
        Image image = new Image();
        image.setId(id);
        return image;
    }

    @Test
    public void theListTakesNewPhotosFirstOnceAndRemovesOnlyInsideItsBounds() {
        MainViewModel viewModel = new MainViewModel();
        List<Image> list = new ArrayList<>(Arrays.asList(image(1)));
        viewModel.setImages(list);
        // The empty list does not replace the first one; adding 2 puts it in front, giving [2, 1],
        // and adding 1 again leaves that unchanged.
        viewModel.setImages(new ArrayList<>());
        viewModel.addImage(image(2));
        viewModel.addImage(image(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(list, viewModel.getImagesLiveData().getValue());
        assertEquals(Arrays.asList(image(2), image(1)), list);

        // Index 2 is past the end of a two-item list and returns null; index 0 removes image 2 and
        // returns it.
        assertNull(viewModel.removeImage(2));
        assertEquals(2, viewModel.removeImage(0).getId());
        assertEquals(Arrays.asList(image(1)), list);

        // null is accepted and published as the LiveData value.
        viewModel.setImages(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(viewModel.getImagesLiveData().getValue());
    }
}
