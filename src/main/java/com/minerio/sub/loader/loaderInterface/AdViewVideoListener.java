/*
 * Callbacks across a video ad's life: buffering success with the file path or failure, readiness,
 * playback start, playback errors, finishing and closing.
 */
package com.minerio.sub.loader.loaderInterface;

public interface AdViewVideoListener {
	/**
	 * 缓冲成功
	 */
	void onReceivedVideo(String videoPath);
	/**
	 *  缓冲失败
	 */
	void onFailedReceivedVideo(String errorMsg);

	/**
	 * 视频可以播放
	 */
	void onVideoReady();
	
	/**
	 * 视频播放出错
	 */
	void onPlayedError(String errorMsg);

	/**
	 * 开始视频播放
	 */
	void onVideoStartPlayed();

	/**
	 * 视频播放完毕
	 */
	void onVideoFinished();

	/**
	 * 视频关闭
	 */
	void onVideoClosed();
	
}
