/*
 * Gives Room access to the Work table. Insert returns the new row id, and update and delete-by-id
 * return the rows changed. Three queries fetch works with fileType 0, 1 or 2, in no set order.
 */
package com.cysator.shipin.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface WorkDao {
    @Insert
    long insertWork(Work work);

    @Update
    int updateWork(Work work);

    @Delete
    void deleteWork(Work work);

    @Query("DELETE FROM Work WHERE uid = :uid")
    int deleteWorkById(long uid);

    @Query("SELECT * FROM Work WHERE fileType = 0")
    List<Work> getWorkVideoList();

    @Query("SELECT * FROM Work WHERE fileType = 1")
    List<Work> getWorkAudioList();

    @Query("SELECT * FROM Work WHERE fileType = 2")
    List<Work> getWorkPicList();
}
