/*
 * Data-access contract for Image rows: insert, update, delete by id, and two queries returned as
 * observable LiveData lists.
 */
package com.ms.retro.data.db;

import android.arch.lifecycle.LiveData;

import com.ms.retro.data.entity.Image;

import java.util.List;

public interface ImageDao {

    void insert(Image image);

    void update(Image image);

    LiveData<List<Image>> getAll();

    LiveData<List<Image>> getByType(String type);

    void deleteById(int id);

}
