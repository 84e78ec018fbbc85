/*
 * Runnable that loads the given image URL into the contact screen's header photo using the
 * activity's image options.
 */
package com.pelrerex.xyd.activity.my;

import com.nostra13.universalimageloader.core.ImageLoader;

class ContactAvatarLoader implements Runnable {
	private final String imageUrl;
	final ContactInfoActivity activity;

	ContactAvatarLoader(ContactInfoActivity activity, String url) {
		this.activity = activity;
		imageUrl = url;

	}

	@Override
	public void run() {
		ImageLoader.getInstance().displayImage(imageUrl, activity.headerPhoto, activity.imageOptions);
	}
}
