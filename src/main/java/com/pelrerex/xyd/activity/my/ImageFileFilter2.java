package com.pelrerex.xyd.activity.my;

/**
 * The image filter used for a folder picked in the folder popup; same rule as ImageFileFilter.
 */
class ImageFileFilter2 extends ImageFileFilter {

    ImageFileFilter2(ChooseUserHeadimgActivity activity) {
        super(activity);
    }
}
