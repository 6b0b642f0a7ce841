/*
 * Stand-in for the Baidu offer-wall SDK's points callback (an ad service, not rebuilt here); see
 * OffersManager.
 */
package com.baidu.mobads.appoffers;

public interface PointsUpdateListener {

	void onPointsUpdateSuccess(int totalPoints);

	void onPointsUpdateFailed(String error);
}
