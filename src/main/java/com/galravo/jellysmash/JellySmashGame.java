package com.galravo.jellysmash;

import com.galravo.app.ScreenManager;
import com.galravo.app.SoundManager;
import com.galravo.assets.SharedRegions;
import com.galravo.board.GameView;
import com.badlogic.gdx.a.e;
import com.badlogic.gdx.e_2;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.m;

/**
 * Apart from the lifecycle overrides, every public method forwards to the GameView given to the
 * constructor, and none checks it for null.
 */
public final class JellySmashGame extends e_2 {

  /**
   * Defaults to Desktop. Because it is static, every instance shares it.
   */
  public static Platform platform = Platform.Desktop;

  public enum Platform {
    Desktop, Android, Web
  }

  /**
   * Used by subsystems.
   */
  public static e audio;

  /**
   * Used by subsystems.
   */
  public static m settings;

  private GameView controller;

  private j camera;

  @Override
  public void a() {
    camera = new j((byte) 0); // Create the camera
    camera.a.a(
        camera.j / 2.0F,
        camera.k / 2.0F, 0);
    camera.a();

    // audio and settings are assigned here rather than at class load, so both stay null until a()
    // runs.
    audio = new e();
    settings = f_2.a.c("Settings");

    // setGame runs before showScreen, so the loading screen is requested with the game already
    // set.
    ScreenManager.getInstance().setGame(this);
    ScreenManager.getInstance().showScreen(ScreenManager.ScreenType.LOADING);


  }

  @Override
  public void b() {
    super.b();
    // Managers and region fields are cleared first, and audio.r() runs last. audio itself is not
    // set to null.
    settings = null;
    ScreenManager.getInstance().dispose();
    SoundManager.getInstance().clearSounds();

    SharedRegions.blurRegion = null;
    SharedRegions.textRegion = null;
    SharedRegions.effectsAtlas = null;
    SharedRegions.congraPeopleRegion = null;
    SharedRegions.gameRegion = null;
    SharedRegions.bossRegion = null;
    SharedRegions.effectRegion = null;
    SharedRegions.instructionBgRegion = null;
    SharedRegions.bossCatRegion = null;
    SharedRegions.chefRegion = null;
    SharedRegions.characterRegion = null;
    SharedRegions.candyRegion = null;
    SharedRegions.paintRegion = null;
    SharedRegions.gunRegion = null;
    SharedRegions.cookieAtlas = null;

    audio.r();
  }

  @Override
  public void c() {
    super.c();
  }

  @Override
  public void d() {
    super.d();
  }

  /**
   * The controller is stored as given. A null one only fails when a forwarding method is first
   * called.
   */
  public JellySmashGame(GameView controller) {
    this.controller = controller;
  }

  public void startSession() {
    controller.rateApp();
  }

  public void trackEvent(String eventName) {
    controller.showMessage(eventName);
  }

  public void endSession() {
    controller.clearBoard();
  }

  public void setDifficulty(int difficulty) {
    controller.showLevel(difficulty);
  }

  public void showInterstitial() {
    controller.hideHint();
  }

  public void hideBanner() {
    controller.onGameOver();
  }

  public void rateApp() {
    controller.pauseGame();
  }

  public void shareScore() {
    controller.resumeGame();
  }

  public void openStore() {
    controller.onLevelComplete();
  }

  public void setStage(int level) {
    controller.setLevelNumber(level);
  }

  public void submitScore(int difficulty, int scoreValue, boolean isDaily, int currentPoint, GameView.FinishListener finishListener) {
    controller.drawBoard(difficulty, scoreValue, isDaily, currentPoint, finishListener);
  }

  public void unlockAchievement(GameView.ResultListener resultListener, int achValue) {
    controller.showResult(resultListener, achValue);
  }

  public boolean hasPurchased(GameView.BoardListener boardListener) {
    return controller.isHighlighted(boardListener);
  }

  public boolean isConnected() {
    return controller.isAnimating();
  }

  public void connect() {
    controller.clearHighlights();
  }

  public void setVibration(int vibrationMs) {
    controller.showScore(vibrationMs);
  }

  public void setViewport(int x, int y, int newX, int newY) {
    controller.animateSwap(x, y, newX, newY);
  }

  public String getPlayerName() {
    return controller.getStatus();
  }

  public void hideLoading() {
    controller.showHint();
  }

  public void setColor(int color, int newColor, int delay) {
    controller.animateFall(color, newColor, delay);
  }

  public void setSize(int width, int height) {
    controller.showCellAt(width, height);
  }

  public void pauseMusic() {
    controller.updateCounters();
  }


  public void requestPurchase(GameView.BoardListener boardListener) {
    controller.highlightCell(boardListener);
  }

  public void showMessage(int title, int message, GameView.ScoreListener scoreListener) {
    controller.showTile(title, message, scoreListener);
  }

  public void loadScreen(String screen) {
    controller.playSound(screen);
  }

  public void putPreference(String key, String value) {
    controller.showDialog(key, value);
  }
}
