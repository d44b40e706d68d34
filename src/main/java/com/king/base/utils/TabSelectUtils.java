/*
 * Marks one bottom tab as selected by giving it its "on" image and text colour and every other tab
 * its "off" pair. Tab bundles each tab's views with both states, so select needs only the list and
 * an index.
 */
package com.king.base.utils;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Gives the chosen bottom tab its "on" image and colour and the others their "off" ones.
 */
public class TabSelectUtils {

    public static void select(List<Tab> tabs, int index) {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            // An index outside the list, such as -1, leaves every tab in its "off" state.
            boolean on = i == index;
            tab.imageView.setImageResource(on ? tab.onRes : tab.offRes);
            tab.textView.setTextColor(on ? tab.onColor : tab.offColor);
        }
    }

    public static class Tab {
        final ImageView imageView;
        final TextView textView;
        /**
         * The colours are colour values passed to setTextColor, and the two Res fields are
         * drawable resource ids.
         */
        final int onColor, offColor, onRes, offRes;

        public Tab(ImageView imageView, TextView textView, int onColor, int offColor, int onRes, int offRes) {
            this.imageView = imageView;
            this.textView = textView;
            this.onColor = onColor;
            this.offColor = offColor;
            this.onRes = onRes;
            this.offRes = offRes;
        }
    }
}
