/*
 * String ids of ad posts, in the form that PostConfigManager.getPost looks up.
 */
package app.core.platform.common.constant;

public class AdConstants {

    public static final String POST_PHOTO_DETAIL = "photo_detail";
    public static final String POST_PHOTO_SAVE = "photo_save";
    public static final String POST_VIDEO_BACK = "video_back";
}
