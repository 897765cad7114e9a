/*
 * Lists scores in a table, one entry per id, each with an avatar, a frame, the score and a display
 * name. When the game reports no Facebook login, the constructor fills the table with one Guest
 * entry from the locally stored score. It also adds a connect button, whose action runs the
 * caller's callback and then asks the game to load friend scores with this panel passed along.
 * onScore rebuilds the rows each time it is called.
 */
package com.galravo.ui;

import com.galravo.app.ScreenManager;
import com.galravo.assets.SharedRegions;
import com.galravo.board.GameView.Action;
import com.galravo.board.GameView.ScoreListener;
import com.galravo.jellysmash.JellySmashGame;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.c;
import java.util.ArrayList;
import java.util.List;

public final class LeaderboardPanel extends e
  implements ScoreListener
{
  /**
   * mode and levelNumber are kept so that onScore and onConnect use the same key and request as
   * the constructor.
   */
  private int mode;
  private int levelNumber;
  private f table;
  private ScoreSubmitter connectButton;

  /**
   * mode and levelNumber build the settings key mode + "_Score" + levelNumber. For example, 2 and
   * 5 read "2_Score5", which defaults to 0.
   */
  public LeaderboardPanel(int mode, int levelNumber, final Action connectAction)
  {
    this.mode = mode;
    this.levelNumber = levelNumber;
    this.table = new f();
    this.table.h();
    this.table.i();
    this.table.P();

    d tableView = new d(this.table);
    f frame = new f();
    frame.T();
    frame.e(tableView).d().e();
    b(frame);
    frame.a(new k(SharedRegions.dialogAtlas.a("fb_score_bg")));

    this.connectButton = null;
    // The local entry and the connect button are added only without a login; with a login the
    // table stays empty until onScore is called.
    if (!ScreenManager.getInstance().getGame().isFacebookLoggedIn()) {
      List<String> guestIds = new ArrayList<>();
      guestIds.add("Guest");
      List<Integer> scores = new ArrayList<>();
      scores.add(Integer.valueOf(JellySmashGame.settings.b(mode + "_Score" + levelNumber, 0)));
      // The Guest row's name is looked up like any other row's; unless a stored id equals "Guest",
      // it falls back to "Guest".
      onScore(guestIds, scores);
      e container = new e();
      this.connectButton = new ScoreSubmitter(SharedRegions.allAtlas.a("fb_connect"), new Action()
      {
        @Override
        public final void run() {
          // connectAction may be null; onConnect runs in either case, after the caller's action.
          if (connectAction != null) {
            connectAction.run();
          }
          LeaderboardPanel.this.onConnect();
        }
      });
      container.b(this.connectButton);
      this.connectButton.a_(0.0F, -38.0F);
      this.table.e(container).f().b();
    }
  }

  @Override
  public final void a(float delta)
  {
    super.a(delta);
  }

  @Override
  public final void a(b_2 batch, float alpha)
  {
    super.a(batch, alpha);
  }

  @Override
  public final void onScore(List<String> facebookIds, List<Integer> scores)
  {
    this.table.J();
    String myId = JellySmashGame.settings.c("UserName");
    // An empty result is replaced by one row for the stored user name with the local score, and
    // the caller's lists are changed in place.
    if (facebookIds.size() == 0) {
      facebookIds.add(myId);
      scores.add(Integer.valueOf(JellySmashGame.settings.b(this.mode + "_Score" + this.levelNumber, 0)));
    }

    // Ids and names are parallel lists: position 0 holds the user, then the friends. The split
    // limit -1 keeps trailing empty entries, so positions stay aligned; for example "me" + "," +
    // "a,b" gives [me, a, b].
    String[] storedIds = (myId + "," + JellySmashGame.settings.c("ListFriend")).split(",", -1);
    String[] storedNames = (JellySmashGame.settings.c("FullName") + "##" + JellySmashGame.settings.c("ListFullName")).split("##", -1);

    for (int i = 0; i < facebookIds.size(); i++) {
      // Display name comes from the stored name list at the matching id's position.
      String name = "Guest";
      // The first matching position wins; with no match the name stays "Guest".
      for (int j = 0; j < storedIds.length; j++) {
        if (storedIds[j].equals(facebookIds.get(i))) {
          name = storedNames[j];
          break;
        }
      }
      e container = new e();
      FacebookAvatar facebookAvatar = new FacebookAvatar(facebookIds.get(i), SharedRegions.allAtlas.a("fb_user"), 72, 72);
      facebookAvatar.a_(6.0F, -7.0F);
      container.b(facebookAvatar);
      TextureActor textureActor = new TextureActor(SharedRegions.allAtlas.a("fb_frame"));
      textureActor.a_(0.0F, -13.0F);
      container.b(textureActor);
      c scoreFont = JellySmashGame.assetManager.a("fonts/play_target.fnt", c.class);
      Label scoreLabel = new Label(String.valueOf(scores.get(i)), scoreFont);
      scoreLabel.a_(90.0F, 17.0F);
      container.b(scoreLabel);
      // Names of 14 or more characters are cut to 10 characters plus "...", so a 15-character name
      // becomes 13 characters. Names of 11 to 13 characters are kept whole.
      if (name.length() >= 14) 
    	  name = name.substring(0, 10) + "...";

      c fbUserNameFont = JellySmashGame.assetManager.a("fonts/fb_username.fnt", c.class);
      fbUserNameFont.a(0.85F);
      Label label = new Label(name, fbUserNameFont);
      label.a_(0.0F, -35.0F);
      container.b(label);
      this.table.e(container).a();
    }
  }

  public final void onConnect()
  {
    // Passes this panel, a ScoreListener, together with the same mode and level that key the local
    // score.
    ScreenManager.getInstance().getGame().loadFriendScores(this.mode, this.levelNumber, this);
  }
}
