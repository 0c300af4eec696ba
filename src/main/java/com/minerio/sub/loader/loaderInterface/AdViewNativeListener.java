package com.minerio.sub.loader.loaderInterface;

import java.util.HashMap;
import java.util.List;

/**
 * Each map in adList describes one native ad. Download progress arrives as a plain int.
 */
public interface AdViewNativeListener {

	/**
	 * 请求成功，返回自生成广告列表
	 */
	public void onNativeAdReceived(List<HashMap> adList);

	/**
	 * 请求失败，返回可读错误
	 * 
	 * @param errorMessage 错误原因
	 */
	public void onNativeAdReceiveFailed(String errorMessage);
	/**
	 * @param  info  接收下载回调
	 */
	public void onDownloadStatusChange(int info);

}
