package com.alnevel.library.bridge.view;

import android.content.Context;

public class HtmlUtils {

    /**
     * Wraps an html fragment (e.g. a topic's reference answer) in a page sized for a WebView:
     * device-width viewport and images no wider than the screen.
     *
     * @param title the page title
     */
    public static String buildHtml(Context context, String content, String title) {
        // The title and content go into the page as given, not escaped, so they must already be
        // valid HTML. Null content gives an empty body.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title>"
                + "<style>body{margin:8px;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + (content == null ? "" : content) + "</body></html>";
    }
}
