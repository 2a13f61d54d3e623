/*
 * Opens the Matisse gallery picker for images or for videos, started from either an Activity or a
 * Fragment, with Glide drawing the thumbnails. Each variant numbers the picks, caps them at the
 * caller's maxSelectable, and leaves the screen free to rotate. All four report back under the
 * same REQUEST_CODE_CHOOSE. So the caller's onActivityResult must check that code, and the result
 * alone does not tell whether images or videos were picked.
 */
package com.torrato.lorcoso.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

public class SelectImageHelper {
    /**
     * Shared by all four pickers; another request code equal to this one in the same screen would
     * make the picker's results indistinguishable from it.
     */
    public static final int REQUEST_CODE_CHOOSE = 1;

    //选择图片
    public static void selectImage(Activity activity, int maxSelectable) {
        // countable shows an order number on each pick, maxSelectable caps how many can be chosen,
        // and thumbnails are drawn at 0.85 of their cell size.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxSelectable)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideLoadEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    //选择视频
    public static void selectVideo(Activity activity, int maxSelectable) {
        // showSingleMediaType keeps the gallery to videos alone; the image variants do not set it.
        Matisse.from(activity)
                .choose(MimeType.ofVideo())
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(maxSelectable)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideLoadEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    //选择图片Fragment
    public static void selectImage(Fragment fragment, int maxSelectable) {
        // Same settings as the Activity version; the result is delivered to this Fragment's
        // onActivityResult.
        Matisse.from(fragment)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxSelectable)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideLoadEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    //选择视频Fragment
    public static void selectVideo(Fragment fragment, int maxSelectable) {
        // Same settings as the Activity video picker, with the result going to the Fragment.
        Matisse.from(fragment)
                .choose(MimeType.ofVideo())
                .countable(true)
                .showSingleMediaType(true)
                .maxSelectable(maxSelectable)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideLoadEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }
}
