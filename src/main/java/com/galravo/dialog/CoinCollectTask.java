/*
 * Last step of WinDialog's reward coin action: it calls j() on the coin actor, then writes the
 * stored total into the dialog's coinLabel.
 */
package com.galravo.dialog;

import com.galravo.ui.TextureActor;

final class CoinCollectTask implements Runnable {

	@Override
	public void run() {
		coin.j();
		dialog.coinLabel.setText("" + amount);
	}

	CoinCollectTask(WinDialog winDialog,TextureActor coinActor,int coinTotal) {
		dialog=winDialog;
		coin=coinActor;
		amount=coinTotal;
	}
	
	private final TextureActor coin;
	private final int amount;
	
	final WinDialog dialog;
}
