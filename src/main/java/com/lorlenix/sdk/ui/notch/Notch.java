package com.lorlenix.sdk.ui.notch;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class Notch {

    public interface NotchListener {
        void onNotchInfo(NotchInfo notchInfo);
    }

    public static class NotchInfo {
        // The cutout's bounding rects in pixels, none without a cutout
        public List<Rect> rects = new ArrayList<>();
    }
}
