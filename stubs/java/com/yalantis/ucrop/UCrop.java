package com.yalantis.ucrop;

/**
 * Stand-in for uCrop (com.yalantis.ucrop, not served by the registries reached here): only
 * UCrop.Options, which the album keeps as its crop settings. The album has no crop screen, so no
 * option is read.
 */
public class UCrop {

    public static class Options {
    }
}
