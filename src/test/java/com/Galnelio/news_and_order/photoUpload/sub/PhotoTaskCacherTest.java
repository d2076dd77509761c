/*
 * Tests PhotoTaskCacher's persisted upload queue. Tasks added through one instance are read back
 * through a new one on the same Application; a task moved to the end ten times drops out of reads;
 * and asking for its order's unfinished tasks brings it back until removeTaskWithUploadOk ends it.
 */
package com.Galnelio.news_and_order.photoUpload.sub;

import com.Galnelio.news_and_order.photoUpload.SuperUploadPhotosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the photos' background upload rests on: queued photos outlive the app, each has ten tries,
 * and reopening the order's photo page gives its photos ten tries again.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoTaskCacherTest {

    /**
     * Builds a claim-photo task (TYPE_CHUXIAN) for user "U1"; the slot also names its file path.
     */
    private static stPhotoTaskNode photo(int slot, String orderNo) {
        return new stPhotoTaskNode(SuperUploadPhotosActivity.TYPE_CHUXIAN, slot, "/photos/" + slot + ".jpg", orderNo, "1", "U1");
    }

    @Test
    public void queuedPhotosOutliveTheAppAndKeepTheirPage() {
        // The writing instance is dropped at once, so the reads below come from what was
        // persisted.
        new PhotoTaskCacher(RuntimeEnvironment.getApplication()).addTask(Arrays.asList(photo(0, "O1"), photo(1, "O1")));

        PhotoTaskCacher reopened = new PhotoTaskCacher(RuntimeEnvironment.getApplication());
        // The first task added, serial 0, is on top; its claim type decides the upload path and
        // kind.
        stPhotoTaskNode top = reopened.readTopData();
        assertEquals(0, top.serialNumber);
        assertEquals("v47/trans/claim/photo/upload", top.getPostImgUrl());
        assertEquals("6", top.getPostImgKind());
        assertEquals(2, reopened.getUnfinishedTask("O1", "U1").size());
        // An order with no tasks at all counts as over.
        assertTrue(reopened.isOverByOrder("O2", "U1"));
    }

    @Test
    public void aPhotoGivesUpAfterTenFailuresUntilItsPageIsReopened() {
        PhotoTaskCacher cacher = new PhotoTaskCacher(RuntimeEnvironment.getApplication());
        cacher.addTask(Arrays.asList(photo(0, "O3")));
        stPhotoTaskNode task = cacher.readTopData();
        // Each moveTaskToEnd stands for one failed try; after ten, readTopData gives null and the
        // queue reads empty, yet the order is not over, since the task is still kept.
        for (int i = 0; i < 10; i++) {
            cacher.moveTaskToEnd(task);
        }
        assertNull(cacher.readTopData());
        assertFalse(cacher.isNotEmpty());
        assertFalse(cacher.isOverByOrder("O3", "U1"));

        // Fetching the order's unfinished tasks gives them their tries back, putting the same task
        // on top again.
        List<stPhotoTaskNode> again = cacher.getUnfinishedTask("O3", "U1");
        assertEquals(1, again.size());
        assertEquals(task, cacher.readTopData());
        cacher.removeTaskWithUploadOk(task);
        assertTrue(cacher.isOverByOrder("O3", "U1"));
    }
}
