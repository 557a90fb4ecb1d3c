/*
 * Scans the app's video and captured-picture directories on background threads and turns matching
 * .mp4 and .jpg files into MediaEntity lists, newest first; it also deletes checked entries. Each
 * loader filters the files and reads video durations with MediaMetadataRetriever. It then sorts by
 * create time, inserts empty MediaEntity placeholders so that a day's group with an odd count
 * becomes even when another day follows it, and hands the list to an OnLoadMediaListener from
 * onPostExecute. Deletion removes entries from the caller's own list and reports through
 * OnDeleteListener or a toast. The last-modified getters return directory timestamps, or zero when
 * a directory is missing.
 */
package cn.lanberen.rcuclient.camera.controller;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.lanberen.lib.base.BaseActivity;
import cn.lanberen.lib.utils.DateUtils;
import cn.lanberen.lib.utils.FileUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.entities.MediaEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * MediaController has no fields, so each call starts its own independent AsyncTask, and calls can
 * run at the same time.
 */
public class MediaController {
    private static final String TAG = MediaController.class.getSimpleName();

    /**
     * Receives the finished list in onPostExecute, which runs on the main thread once the
     * background scan returns.
     */
    public interface OnLoadMediaListener {
        void onLoadComplete(ArrayList<MediaEntity> list);
    }

    public interface OnDeleteListener {
        void onDeleteComplete();
    }

    /**
     * Deletes the file of every checked entity that has a path and removes that entity from the
     * given list, then either notifies the listener or, when nothing was checked, dismisses the
     * activity's dialog and shows a prompt.
     */
    public void deleteCheck(final BaseActivity baseActivity, final List<MediaEntity> list, final OnDeleteListener listener) {
        // execute() uses AsyncTask's default executor, while the load methods below use
        // THREAD_POOL_EXECUTOR.
        new AsyncTask<Void, Void, Void>() {
            // Set when at least one checked entity has a non-empty path, even if deleting its file
            // fails; it is written in doInBackground and read in onPostExecute.
            private boolean isDoDelete = false;

            @Override
            protected Void doInBackground(Void... params) {
                if (list != null) {
                    // An explicit Iterator is used so that iterator.remove() can drop entries
                    // during the loop without a ConcurrentModificationException.
                    for (Iterator<MediaEntity> iterator = list.iterator(); iterator.hasNext(); ) {
                        MediaEntity entity = iterator.next();
                        String filePath = entity.getFilePath();
                        if (entity.isChecked() && !TextUtils.isEmpty(filePath)) {
                            isDoDelete = true;
                            // An entity is removed when the delete succeeds or the file is already
                            // gone; if the file still exists after a failed delete, the entity
                            // stays in the list.
                            if (new File(filePath).delete() || !new File(filePath).exists()){
                                iterator.remove();
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // On the success path this method does not dismiss the dialog itself; only the
                // nothing-checked branch does.
                if (isDoDelete) {
                    listener.onDeleteComplete();
                } else {
                    baseActivity.dismissDialog();
                    baseActivity.showToast(baseActivity.getString(R.string.no_choice_delete_prompt));
                }
            }
        }.execute();
    }

    /**
     * Returns the Video directory's own timestamp, which changes when entries are added to or
     * removed from it; returns 0 if the path is empty or missing.
     */
    public long getVideoLastModified() {
        String directory = FileUtils.getDirectory("Video");
        if (!TextUtils.isEmpty(directory) && new File(directory).exists()) {
            return new File(directory).lastModified();
        }else{
            return 0;
        }
    }

    public long getImageLastModified() {
        String directory = FileUtils.getDirectory("Capture_Picture");
        if (!TextUtils.isEmpty(directory) && new File(directory).exists()) {
            return new File(directory).lastModified();
        }else{
            return 0;
        }
    }

    /**
     * Takes the later of the two directory times; for example, video 1000 and image 1500 give
     * 1500, and 0 comes back only when both are 0.
     */
    public long getLastModified() {

        long videoLastModified = getVideoLastModified();
        long imageLastModified = getImageLastModified();
        return videoLastModified > imageLastModified ? videoLastModified : imageLastModified;
    }

    /**
     * Builds one mixed list of videos and pictures with no day or camera filter; pictures carry no
     * duration.
     */
    public void loadMedia(final OnLoadMediaListener listener) {
        new AsyncTask<Void, Void, ArrayList<MediaEntity>>() {
            @Override
            protected ArrayList<MediaEntity> doInBackground(Void... params) {
                ArrayList<MediaEntity> list = new ArrayList<>();

                String directory = FileUtils.getDirectory("Video");
                if (directory != null) {
                    File[] files = new File(directory).listFiles();
                    if (files != null) {
                        for (File sub : files) {
                            // endsWith is case-sensitive, so a name such as clip.MP4 is not
                            // listed.
                            if (!sub.isHidden() && sub.getName().endsWith(".mp4")) {
                                MediaEntity entity = new MediaEntity(sub.getName(), sub.getPath(), sub.lastModified());
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                try {
                                    retriever.setDataSource(sub.getPath());
                                    // extractMetadata can return null or text that is not a
                                    // number; parseLong then throws, and control jumps to the
                                    // catch before list.add runs.
                                    entity.setDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                                    list.add(entity);
                                } catch (Exception ignored) {
                                    // videos whose duration can't be read are skipped
                                } finally {
                                    try {
                                        // Release runs in finally so the retriever is freed
                                        // whether or not metadata was read; any error from release
                                        // itself is swallowed.
                                        retriever.release();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    }
                }

                directory = FileUtils.getDirectory("Capture_Picture");
                if (directory != null) {
                    File[] files = new File(directory).listFiles();
                    if (files != null) {
                        for (File sub : files) {
                            if (!sub.isHidden() && sub.getName().endsWith(".jpg")) {
                                MediaEntity entity = new MediaEntity(sub.getName(), sub.getPath(), sub.lastModified());
                                list.add(entity);
                            }
                        }
                    }
                }

                Collections.sort(list, new Comparator<MediaEntity>() {
                    @Override
                    public int compare(MediaEntity lhs, MediaEntity rhs) {
                        // Orders by getCreateTime, largest first, using explicit comparisons
                        // rather than subtracting two longs and casting the result to int, which
                        // could overflow or flip the sign.
                        return rhs.getCreateTime() > lhs.getCreateTime() ? 1 : (rhs.getCreateTime() < lhs.getCreateTime() ? -1 : 0);
                    }
                });

                // pad a date group with an odd number of entries with an empty entity
                String date = "";
                int count = 0;
                // Trace for days A,A,A,B,B: count reaches 3 on A; at the first B, count is odd, so
                // an empty entity is inserted at that index, and the list becomes A,A,A,empty,B,B.
                for (int i = 0; i < list.size(); i++) {

                    String newDate = DateUtils.formatDate(list.get(i).getCreateTime(), "MM-dd-yyyy");

                    if (TextUtils.isEmpty(date)) {
                        date = newDate;
                        count++;

                    } else if (newDate.equals(date)) {
                        count++;

                    } else if (count % 2 != 0) {
                        date = newDate;
                        count=0;
                        // The inserted placeholder pushes the current entry to i+1, where the next
                        // pass reads it; count is reset to 0 so that entry is counted then and is
                        // not skipped.
                        list.add(i, new MediaEntity());

                    }else{
                        date = newDate;
                        count=0;
                        // In the even case no placeholder is added, so the current entry is
                        // counted now; for A,A,B, count becomes 1 for B.
                        count++;
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<MediaEntity> mediaEntities) {
                listener.onLoadComplete(mediaEntities);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A oneDay of zero or less turns off the day filter, and an empty cameraSN turns off the name
     * filter; for example, cameraSN ABC keeps only names that start with gts_ABC.
     */
    public void loadImage(final CharSequence cameraSN,final long oneDay, final OnLoadMediaListener listener) {
        LogUtils.d(TAG,"start loadImage ="+cameraSN+","+oneDay);
        new AsyncTask<Void, Void, ArrayList<MediaEntity>>() {
            @Override
            protected ArrayList<MediaEntity> doInBackground(Void... params) {
                ArrayList<MediaEntity> list = new ArrayList<>();

                String directory = FileUtils.getDirectory("Capture_Picture");
                if (directory != null) {
                    File[] files = new File(directory).listFiles();
                    if (files != null) {
                        for (File sub : files) {
                            boolean fileCondition = sub.getName().endsWith(".jpg");
                            if (oneDay > 0) {
                                // These log lines call isSameDay and formatDate again on their
                                // own; the result used for filtering comes from the next line.
                                LogUtils.d(TAG, "isSame = " + CommonUtils.isSameDay(oneDay, sub.lastModified()));
                                LogUtils.d(TAG, "sub time = " + DateUtils.formatDate(sub.lastModified(), "yyyy-MM-dd"));
                                fileCondition = fileCondition && CommonUtils.isSameDay(oneDay, sub.lastModified());
                            }

                            if (!TextUtils.isEmpty(cameraSN)) {
                                fileCondition = fileCondition && sub.getName().startsWith("gts_"+cameraSN);

                            }

                            LogUtils.d(TAG,"fileCondition ="+fileCondition);
                            // The hidden check comes after the combined filter but applies to
                            // every file, just as in loadMedia.
                            if (!sub.isHidden() && fileCondition) {
                                MediaEntity entity = new MediaEntity(sub.getName(), sub.getPath(), sub.lastModified());
                                list.add(entity);
                            }
                        }
                    }
                }

                // Same newest-first ordering as loadMedia, so the padding below sees each day's
                // entries next to each other.
                Collections.sort(list, new Comparator<MediaEntity>() {
                    @Override
                    public int compare(MediaEntity lhs, MediaEntity rhs) {
                        return rhs.getCreateTime() > lhs.getCreateTime() ? 1 : (rhs.getCreateTime() < lhs.getCreateTime() ? -1 : 0);
                    }
                });

                // pad a date group with an odd number of entries with an empty entity
                String date = "";
                int count = 0;
                // Same placeholder rule as in loadMedia; a group with an odd count at the end of
                // the list gets no placeholder because no later date triggers one.
                for (int i = 0; i < list.size(); i++) {
                    MediaEntity mediaEntity = list.get(i);
                    String newDate = DateUtils.formatDate(mediaEntity.getCreateTime(), "MM-dd-yyyy");

                    if (TextUtils.isEmpty(date)) {
                        date = newDate;
                        count++;
                    } else if (newDate.equals(date)) {
                        count++;
                    } else if (count % 2 != 0) {
                        date = newDate;
                        count=0;
                        list.add(i, new MediaEntity());
                    }else{
                        date = newDate;
                        count=0;
                        count++;
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<MediaEntity> mediaEntities) {
                listener.onLoadComplete(mediaEntities);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same filters as loadImage, applied to .mp4 files, plus a duration read; a video whose
     * duration cannot be parsed is left out even if it passes the filters.
     */
    public void loadVideo(final String cameraSN,final long oneDay, final OnLoadMediaListener listener) {
        LogUtils.d(TAG,"start loadVideo ="+cameraSN+","+oneDay);
        new AsyncTask<Void, Void, ArrayList<MediaEntity>>() {
            @Override
            protected ArrayList<MediaEntity> doInBackground(Void... params) {
                ArrayList<MediaEntity> list = new ArrayList<>();

                String directory = FileUtils.getDirectory("Video");
                if (directory != null) {
                    File[] files = new File(directory).listFiles();
                    if (files != null) {
                        for (File sub : files) {

                            boolean fileCondition = sub.getName().endsWith(".mp4");
                            if (oneDay > 0) {
                                fileCondition = fileCondition && CommonUtils.isSameDay(oneDay, sub.lastModified());
                            }

                            if (!TextUtils.isEmpty(cameraSN)) {
                                fileCondition = fileCondition && sub.getName().startsWith("gts_"+cameraSN);
                            }

                            if (!sub.isHidden() && fileCondition) {
                                MediaEntity entity = new MediaEntity(sub.getName(), sub.getPath(), sub.lastModified());
                                // A new retriever is created for each file and released in
                                // finally, so no native handle outlives one iteration.
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                try {
                                    retriever.setDataSource(sub.getPath());
                                    entity.setDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                                    list.add(entity);
                                } catch (Exception ignored) {
                                    // videos whose duration can't be read are skipped
                                } finally {
                                    try {
                                        retriever.release();
                                    } catch (Exception ignored) {
                                    }
                                }

                            }
                        }
                    }
                }

                Collections.sort(list, new Comparator<MediaEntity>() {
                    @Override
                    public int compare(MediaEntity lhs, MediaEntity rhs) {
                        // Largest create time first, written without long subtraction, as in the
                        // other loaders.
                        return rhs.getCreateTime() > lhs.getCreateTime() ? 1 : (rhs.getCreateTime() < lhs.getCreateTime() ? -1 : 0);
                    }
                });

                // pad a date group with an odd number of entries with an empty entity
                String date = "";
                int count = 0;
                // Placeholder padding identical to loadImage; entries here are videos only, so
                // each group counts videos per formatted day.
                for (int i = 0; i < list.size(); i++) {

                    String newDate = DateUtils.formatDate(list.get(i).getCreateTime(), "MM-dd-yyyy");

                    if (TextUtils.isEmpty(date)) {
                        date = newDate;
                        count++;
                    } else if (newDate.equals(date)) {
                        count++;
                    } else if (count % 2 != 0) {
                        date = newDate;
                        count=0;
                        list.add(i, new MediaEntity());
                    }else{
                        date = newDate;
                        count=0;
                        count++;
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<MediaEntity> mediaEntities) {
                listener.onLoadComplete(mediaEntities);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
