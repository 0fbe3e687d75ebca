/*
 * Image loader callback that stores the downloaded channel banner in SDKService.bannerBitmap,
 * where ChargeActivity shows it if present.
 */
package com.game.sdk;

import android.graphics.Bitmap;

import com.game.sdk.util.ImageLoader;

/**
 * 渠道页横幅下载完成后存入SDKService
 */
class BannerImageCallback implements ImageLoader.ImageCallback {

	final ChannelInitTask task;

	BannerImageCallback(ChannelInitTask channelInitTask) {
		task = channelInitTask;
	}

	@Override
	public void imageLoaded(Bitmap bitmap) {
		SDKService.bannerBitmap = bitmap;
	}
}
