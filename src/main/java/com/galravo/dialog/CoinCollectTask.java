package com.galravo.dialog;

import com.galravo.ui.TextureActor;

/**
 * Coin-collect step in WinDialog. It shows the amount fixed when the task was created; nothing is
 * re-read here.
 */
final class CoinCollectTask implements Runnable {

	@Override
	public void run() {
		coin.j();
		dialog.coinLabel.setText("" + amount);
	}

	CoinCollectTask(WinDialog _dialog,TextureActor _coin,int _amount) {
		dialog=_dialog;
		coin=_coin;
		amount=_amount;
	}
	
	private final TextureActor coin;
	private final int amount;
	
	final WinDialog dialog;
}
