// Stand-in for the PDD ad SDK (com.xunmeng.amiibo), which cannot be had: called members only, under the
// one-glyph names its callers use.
package com.xunmeng.amiibo.feedsAD.template.view;

/** The data behind a template feed ad. */
public class FeedsAdvertData {
    private final String style;
    private final String videoUrl;
    private final String title;
    private final String description;

    public FeedsAdvertData(String style, String videoUrl, String title, String description) {
        this.style = style;
        this.videoUrl = videoUrl;
        this.title = title;
        this.description = description;
    }

    /** The template style id, e.g. "2.9.1". */
    public String ݼ() {
        return style;
    }

    /** The video URL, null for an image ad. */
    public String ඖ() {
        return videoUrl;
    }

    /** The title. */
    public String ס() {
        return title;
    }

    /** The description. */
    public String ཫ() {
        return description;
    }
}
