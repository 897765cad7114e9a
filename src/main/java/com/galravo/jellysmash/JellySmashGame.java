/*
 * Game class that creates a camera, the shared assetManager and settings, then asks ScreenManager
 * for the loading screen. b() tears those shared pieces down. assetManager and settings are static
 * and written only in a(), so code that reads them before a() runs sees null. Every other public
 * method passes its arguments unchanged to the GameView given to the constructor, and returns that
 * call's result where there is one.
 */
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

public final class JellySmashGame extends e_2 {

  public static Platform platform = Platform.Desktop;

  public enum Platform {
    Desktop, Android, Web
  }

  /**
   * Used by subsystems.
   */
  public static e assetManager;

  /**
   * Used by subsystems.
   */
  public static m settings;

  /**
   * Set only by the constructor. If it is null, every forwarding method throws
   * NullPointerException.
   */
  private GameView controller;

  private j camera;

  @Override
  public void a() {
    // Half of camera.j and camera.k, plus 0, are written into camera.a before camera.a() is
    // called, so that call sees the new values.
    camera = new j((byte) 0); // Create the camera
    camera.a.a(
        camera.j / 2.0F,
        camera.k / 2.0F, 0);
    camera.a();

    // assetManager and settings are assigned here rather than at class load, so both stay null until a()
    // runs.
    assetManager = new e();
    settings = f_2.a.c("Settings");

    // setGame runs before showScreen, so the manager already holds this instance when the loading
    // screen is requested.
    ScreenManager.getInstance().setGame(this);
    ScreenManager.getInstance().showScreen(ScreenManager.ScreenType.LOADING);


  }

  @Override
  public void b() {
    // super.b() runs before any clearing, so it still sees settings and the SharedRegions fields
    // as they were.
    super.b();
    // Managers and region fields are cleared first, and assetManager.r() runs last. assetManager itself is not
    // set to null.
    settings = null;
    ScreenManager.getInstance().dispose();
    SoundManager.getInstance().clearSounds();

    // All fifteen SharedRegions fields are cleared here, matching the fifteen declared in that
    // class.
    SharedRegions.allAtlas = null;
    SharedRegions.textAtlas = null;
    SharedRegions.thunderAtlas = null;
    SharedRegions.peopleAtlas = null;
    SharedRegions.iconAtlas = null;
    SharedRegions.bossAtlas = null;
    SharedRegions.spriteAtlas = null;
    SharedRegions.dialogAtlas = null;
    SharedRegions.bossCatAtlas = null;
    SharedRegions.chefAtlas = null;
    SharedRegions.crabAtlas = null;
    SharedRegions.boosterCandyAtlas = null;
    SharedRegions.boosterPaintAtlas = null;
    SharedRegions.boosterGunAtlas = null;
    SharedRegions.boosterAntAtlas = null;

    assetManager.r();
  }

  /**
   * c() and d() only call through to the superclass.
   */
  @Override
  public void c() {
    super.c();
  }

  @Override
  public void d() {
    super.d();
  }

  /**
   * No null check is made. This GameView is the only target of all the forwarding methods below.
   */
  public JellySmashGame(GameView controller) {
    this.controller = controller;
  }

  public void rateApp() {
    controller.rateApp();
  }

  public void openStorePage(String appPackage) {
    controller.openStorePage(appPackage);
  }

  public void confirmExit() {
    controller.confirmExit();
  }

  public void submitStarTotal(int totalStars) {
    controller.submitStarTotal(totalStars);
  }

  public void showLeaderboards() {
    controller.showLeaderboards();
  }

  public void reportPerfectScore() {
    controller.reportPerfectScore();
  }

  public void reportMonsterKill() {
    controller.reportMonsterKill();
  }

  public void reportStarsCollected() {
    controller.reportStarsCollected();
  }

  public void showAchievements() {
    controller.showAchievements();
  }

  public void unlockPlayerAchievement(int level) {
    controller.unlockPlayerAchievement(level);
  }

  /**
   * finishListener is handed to GameView untouched; when it is called, if at all, is decided
   * there.
   */
  public void submitScore(int score, int level, boolean nextLevelUnlocked, int mode, GameView.FinishListener finishListener) {
    controller.submitScore(score, level, nextLevelUnlocked, mode, finishListener);
  }

  public void loadFriendLastLevels(GameView.ResultListener resultListener, int mode) {
    controller.loadFriendLastLevels(resultListener, mode);
  }

  /**
   * Returns the controller's boolean unchanged, as isFacebookLoggedIn does.
   */
  public boolean loginFacebook(GameView.BoardListener boardListener) {
    return controller.loginFacebook(boardListener);
  }

  public boolean isFacebookLoggedIn() {
    return controller.isFacebookLoggedIn();
  }

  public void logoutFacebook() {
    controller.logoutFacebook();
  }

  public void maybeShowInterstitial(int mode) {
    controller.maybeShowInterstitial(mode);
  }

  public void submitWinLevel(int level, int score, int failCount, int mode) {
    controller.submitWinLevel(level, score, failCount, mode);
  }

  public String getCustomLevelXml() {
    return controller.getCustomLevelXml();
  }

  public void warnIfOffline() {
    controller.warnIfOffline();
  }

  public void shareLevelResult(int score, int level, int stars) {
    controller.shareLevelResult(score, level, stars);
  }

  public void shareNewRecord(int score, int level) {
    controller.shareNewRecord(score, level);
  }

  public void shareGame() {
    controller.shareGame();
  }


  public void loadServerScores(GameView.BoardListener boardListener) {
    controller.loadServerScores(boardListener);
  }

  public void loadFriendScores(int mode, int level, GameView.ScoreListener scoreListener) {
    controller.loadFriendScores(mode, level, scoreListener);
  }

  public void trackScreen(String screenName) {
    controller.trackScreen(screenName);
  }

  public void trackEvent(String category, String action) {
    controller.trackEvent(category, action);
  }
}
