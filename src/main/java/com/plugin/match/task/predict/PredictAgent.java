/*
 * Loads a match's prediction games and keeps the last list received. Each load sends a new
 * PredictRequest, whose result arrives in onResult. onResult updates the list and status flags,
 * then broadcasts REFRESH_ACTION so listeners re-read them.
 */
package com.plugin.match.task.predict;

import com.dradelia.tech.widget.CustomToast;

import java.util.ArrayList;

import plugin.sportlive.SportTools;

/** desc:获取数据
  */
public class PredictAgent {
	public static final String REFRESH_ACTION = PredictAgent.class.getName() + "BC_REFRESH";
	/**
	 * Both flags start false, meaning no result yet; after any result exactly one of them is true.
	 */
	public boolean loaded;
	public boolean loadFailed;
	private ArrayList<PredictGame> predictList = new ArrayList<>();

	public void load(String matchId) {
		new PredictRequest(this).request(matchId);
	}

	public void onResult(int code, String message, ArrayList<PredictGame> data) {
		// Only code 100 counts as success. A null list on success, and any failure, keep the
		// previous games.
		if (code == 100) {
			if (data != null) {
				predictList.clear();
				predictList.addAll(data);
			}
			loaded = true;
			loadFailed = false;
		} else {
			loaded = false;
			loadFailed = true;
			CustomToast.show(message);
		}
		SportTools.sendBroadcast(REFRESH_ACTION);
	}

	public ArrayList<PredictGame> getPredictList() {
		return predictList;
	}
}
