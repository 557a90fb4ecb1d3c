package cn.lanberen.rcuclient.camera.entities;

/**
 * A picture (.jpg) or video (.mp4) taken from a camera and kept in the app's media folders. An
 * entity made with no arguments is a blank cell that pads a date group of the gallery.
 */
public class MediaEntity {

    private String mFileName;
    private String mFilePath;
    private long mCreateTime;
    private long mDuration;
    private boolean mChecked;
    private boolean mShowing;

    public MediaEntity() {
    }

    public MediaEntity(String fileName, String filePath, long createTime) {
        mFileName = fileName;
        mFilePath = filePath;
        mCreateTime = createTime;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    /** When the file was written, in epoch milliseconds. */
    public long getCreateTime() {
        return mCreateTime;
    }

    /** Length of a video in milliseconds. */
    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /** "video/mp4" for a video, "image/jpeg" for a picture. */
    public String getMimeType() {
        return mFileName != null && mFileName.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
    }

    /** Selected in the gallery's edit mode. */
    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    /** Whether the gallery shows the date header above this cell. */
    public boolean isShowing() {
        return mShowing;
    }

    public void setShowing(boolean showing) {
        mShowing = showing;
    }
}
