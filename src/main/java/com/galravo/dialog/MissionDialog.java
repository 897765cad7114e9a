/*
 * Builds a timed dialog that announces the current level's number and goal, reading everything
 * from the PlayScreen's level data. The constructor adds the fixed header artwork, four balloons
 * with looping actions and one goal layout chosen by goalType; the goal text is built into labels
 * there, so it shows the level data as it was at construction. Once the entrance action ends, a
 * sound plays and onEntranceEnd runs. act then counts time while the state is Active and, once
 * duration has passed, switches to Out and calls slideOut, whose callback hands control back to
 * the PlayScreen. goalFont is shared state between the constructor, which changes it, and that
 * exit callback, which sets it back.
 */
package com.galravo.dialog;

import static com.galravo.assets.SharedRegions.allAtlas;
import static com.galravo.assets.SharedRegions.bossAtlas;
import static com.galravo.assets.SharedRegions.bossCatAtlas;
import static com.galravo.assets.SharedRegions.peopleAtlas;
import static com.galravo.assets.SharedRegions.iconAtlas;
import static com.galravo.assets.SharedRegions.dialogAtlas;

import com.galravo.app.SoundManager;
import com.galravo.assets.ActionPresets;
import com.galravo.board.LevelLoader;
import com.galravo.board.LevelLoader.GoalType;
import com.galravo.effect.AnimatedActor;
import com.galravo.jellysmash.JellySmashGame;
import com.galravo.screen.PlayScreen;
import com.galravo.ui.Label;
import com.galravo.ui.Label.Alignment;
import com.galravo.ui.TextureActor;
import com.badlogic.gdx.f.a.a.Actions;
import com.badlogic.gdx.f.a.a.m;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;

/**
 * Relies on the inherited contentGroup, which holds every actor built here, and on the inherited
 * state, which act reads and writes.
 */
public final class MissionDialog extends AnimatedDialog {
    /**
     * elapsedTime grows only while the state is Active. The duration initializer of 1.6 is
     * overwritten with 2 in the constructor, so the dialog stays up for 2 seconds of accumulated
     * delta.
     */
    private float elapsedTime = 0, duration = 1.6f;

    /**
     * Kept so the exit callback can call resetWait on the same screen that supplied the level
     * data.
     */
    private PlayScreen playScreen;
    /**
     * Held as a field rather than a local so the exit callback can pass 1 back to goalFont.a after
     * the constructor set 0.85 or 0.73.
     */
    private BitmapFont goalFont;

    public MissionDialog(PlayScreen playScreen) {
        this.playScreen = playScreen;

        TextureActor acHalo = new TextureActor(dialogAtlas.a("halo"));
        acHalo.a_(0, 496);
        contentGroup.b(acHalo);
        TextureActor acMissionBg = new TextureActor(dialogAtlas.a("mission_bg"));
        acMissionBg.a_(0, 379);
        contentGroup.b(acMissionBg);
        TextureActor acChef = new TextureActor(peopleAtlas.a("quick_mission_chef"));
        acChef.a_(10, 393);
        contentGroup.b(acChef);

        // Read once here; every goal label below takes its numbers from this object.
        LevelLoader levelData = playScreen.getLevelData();
        BitmapFont fontMission = JellySmashGame.assetManager.a("fonts/mission_level.fnt", BitmapFont.class);
        // Level number
        {
            TextureActor starBg = new TextureActor(allAtlas.a("dialog_star_bg"));
            starBg.a_(209, 561);
            contentGroup.b(starBg);
            Label acLevel = new Label("Level " + levelData.levelNumber, fontMission, Alignment.Center);
            acLevel.a_((starBg.t() + starBg.v() / 2), starBg.u() + 43);
            contentGroup.b(acLevel);
        }

        float animTime, swayTime;
        // Balloon 1
        {
            // animTime is computed only once and reused by all four balloons, so they share one
            // vertical period; only swayTime is recomputed per balloon.
            animTime = MathUtils.a(1.5f, 1.9f);
            swayTime = MathUtils.a(1.2f, 1.7f);
            TextureActor acBalloon = new TextureActor(allAtlas.a("balloon1"));
            acBalloon.a_(56, 792);
            contentGroup.b(acBalloon);

            n withY = Actions.a(Actions.b(0, 50, animTime, null), Actions.b(0, -50, animTime, null));
            // Offsets -15, +30 and -15 sum to zero over swayTime/2 + swayTime + swayTime/2 =
            // 2 * swayTime, so swayTime 1.4 gives a 2.8 second swing that returns to its start.
            acBalloon.a(Actions.c(Actions.b(withY, Actions.a(Actions.a(-15, swayTime / 2, null), Actions.a(30, swayTime, null), Actions.a(-15, swayTime / 2, null)))));
        }
        // Balloon 2
        {
            // Uses the same action structure as balloon 1; only the region name, the two
            // coordinates and swayTime differ, so a change to the motion has to be made in all
            // four blocks.
            swayTime = MathUtils.a(1.2f, 1.7f);
            TextureActor acBalloon = new TextureActor(allAtlas.a("balloon2"));
            acBalloon.a_(181, 668);
            contentGroup.b(acBalloon);

            n withY = Actions.a(Actions.b(0, 50, animTime, null), Actions.b(0, -50, animTime, null));
            acBalloon.a(Actions.c(Actions.b(withY, Actions.a(Actions.a(-15, swayTime / 2, null), Actions.a(30, swayTime, null), Actions.a(-15, swayTime / 2, null)))));
        }
        // Balloon 3
        {
            swayTime = MathUtils.a(1.2f, 1.7f);
            TextureActor acBalloon = new TextureActor(allAtlas.a("balloon3"));
            acBalloon.a_(334, 771);
            contentGroup.b(acBalloon);

            n withY = Actions.a(Actions.b(0, 50, animTime, null), Actions.b(0, -50, animTime, null));
            acBalloon.a(Actions.c(Actions.b(withY, Actions.a(Actions.a(-15, swayTime / 2, null), Actions.a(30, swayTime, null), Actions.a(-15, swayTime / 2, null)))));
        }
        // Balloon 4
        {
            swayTime = MathUtils.a(1.2f, 1.7f);
            TextureActor acBalloon = new TextureActor(allAtlas.a("balloon4"));
            acBalloon.a_(520, 691);
            contentGroup.b(acBalloon);

            n withY = Actions.a(Actions.b(0, 50, animTime, null), Actions.b(0, -50, animTime, null));
            acBalloon.a(Actions.c(Actions.b(withY, Actions.a(Actions.a(-15, swayTime / 2, null), Actions.a(30, swayTime, null), Actions.a(-15, swayTime / 2, null)))));
        }

        // Goals
        goalFont = JellySmashGame.assetManager.a("fonts/fntMission.fnt", BitmapFont.class);
        // This assignment is what act compares elapsedTime against.
        duration = 2f;
        // The value 0.85 stays in effect for Score, CellType, Block, Fall, Kill, KillCookie,
        // KillBoss and KillBullet. Star and Collect lower it to 0.73, and only the exit callback
        // resets it to 1.
        goalFont.a(0.85f);
        AnimatedActor anMonster;
        Label lb;
        // Exactly one branch runs per goalType. A goal type outside this chain adds no goal rows,
        // which leaves only the header and balloons.
        if (levelData.goalType == GoalType.Score) {
            lb = new Label("Get " + levelData.star1 + " points", goalFont, Alignment.Center);
            lb.a_(400, 500);
            contentGroup.b(lb);
            // The move limit takes priority: if maxMoves is 0 or negative, time is shown instead.
            // For example, star1 = 1000, maxMoves = 0 and time = 60 give "Get 1000 points" and
            // then "in 60 seconds".
            if (levelData.maxMoves > 0)
                lb = new Label("in " + levelData.maxMoves + " moves", goalFont, Alignment.Center);
            else
                lb = new Label("in " + levelData.time + " seconds", goalFont, Alignment.Center);
            lb.a_(400, 445);
            contentGroup.b(lb);
        } else if (levelData.goalType == GoalType.CellType) {
            // CellType shows backplanesLeft with the icon_ice1 region, while Block below shows
            // chainsLeft with chain1. Otherwise the two layouts match.
            lb = new Label("Clear " + levelData.backplanesLeft, goalFont);
            lb.a_(255, 500);
            contentGroup.b(lb);
            TextureActor icIce = new TextureActor(iconAtlas.a("icon_ice1"));
            icIce.a_(lb.t() + lb.v() + 20, 490);
            icIce.b(50, 50);
            contentGroup.b(icIce);

            lb = new Label("in " + levelData.maxMoves + " moves", goalFont, Alignment.Center);
            lb.a_(400, 445);
            contentGroup.b(lb);
        } else if (levelData.goalType == GoalType.Block) {
            lb = new Label("Clear " + levelData.chainsLeft, goalFont);
            lb.a_(255, 500);
            contentGroup.b(lb);
            TextureActor icChain = new TextureActor(iconAtlas.a("chain1"));
            icChain.a_(lb.t() + lb.v() + 20, 490);
            icChain.b(50, 50);
            contentGroup.b(icChain);

            lb = new Label("in " + levelData.maxMoves + " moves", goalFont, Alignment.Center);
            lb.a_(400, 445);
            contentGroup.b(lb);
        } else if (levelData.goalType == GoalType.Fall) {
            TextureActor acPart;
            // Both counts have to be positive for the two-item row. Otherwise keyGoal is shown
            // when it is positive, and boatGoal is shown in every other case, even when it is
            // zero.
            if (levelData.keyGoal > 0 && levelData.boatGoal > 0) {
                lb = new Label("Collect " + levelData.keyGoal, goalFont);
                lb.a_(200, 500);
                contentGroup.b(lb);
                acPart = new TextureActor(iconAtlas.a("fall1"));
                acPart.a_((lb.t() + lb.v() + 15), 490);
                acPart.b(50, 50);
                contentGroup.b(acPart);
                lb = new Label("& " + levelData.boatGoal, goalFont);
                lb.a_((acPart.t() + acPart.v() + 20), 500);
                contentGroup.b(lb);
                acPart = new TextureActor(iconAtlas.a("fall2"));
                acPart.a_((lb.t() + lb.v() + 15), 490);
                acPart.b(50, 50);
                contentGroup.b(acPart);
            } else {
                if (levelData.keyGoal > 0) {
                    lb = new Label("Collect " + levelData.keyGoal, goalFont);
                    lb.a_(255, 500);
                    contentGroup.b(lb);
                    acPart = new TextureActor(iconAtlas.a("fall1"));
                    acPart.a_((lb.t() + lb.v() + 15), 490);
                    acPart.b(50, 50);
                    contentGroup.b(acPart);
                } else {
                    lb = new Label("Collect " + levelData.boatGoal, goalFont);
                    lb.a_(255, 500);
                    contentGroup.b(lb);
                    acPart = new TextureActor(iconAtlas.a("fall2"));
                    acPart.a_((lb.t() + lb.v() + 15), 490);
                    acPart.b(50, 50);
                    contentGroup.b(acPart);
                }
            }

            // Every Fall variant ends with the same move-limit row.
            lb = new Label("in " + levelData.maxMoves + " moves", goalFont, Alignment.Center);
            lb.a_(400, 445);
            contentGroup.b(lb);
        } else if (levelData.goalType == LevelLoader.GoalType.Star) {
            // Star fits three rows (at 520, 470 and 420) instead of two, which is why the value is
            // lowered here.
            goalFont.a(0.73f);

            lb = new Label("Clear " + levelData.backplanesLeft, goalFont);
            lb.a_(280, 520);
            contentGroup.b(lb);
            TextureActor icIce = new TextureActor(iconAtlas.a("icon_ice1"));
            icIce.a_(lb.t() + lb.v() + 15, 520);
            icIce.b(45, 45);
            contentGroup.b(icIce);

            // The second row uses levelData.stars with the CookieStar region.
            lb = new Label("Collect " + levelData.stars, goalFont);
            lb.a_(280, 470);
            contentGroup.b(lb);
            TextureActor acStar = new TextureActor(iconAtlas.a("CookieStar"));
            acStar.a_(lb.t() + lb.v() + 15, 465);
            acStar.b(45, 45);
            contentGroup.b(acStar);

            // Unlike the other goals with a counted target, Star limits by time rather than by
            // maxMoves.
            lb = new Label("in " + levelData.time + " seconds", goalFont, Alignment.Center);
            lb.a_(400, 420);
            contentGroup.b(lb);
        } else if (levelData.goalType == LevelLoader.GoalType.Kill) {
            // monstersLeft pairs with monster2 and killGoal with monster1. When monstersLeft is
            // not positive, killGoal is shown even if it is zero.
            if (levelData.killGoal > 0 && levelData.monstersLeft > 0) {
                lb = new Label("Kill " + levelData.monstersLeft, goalFont);
                lb.a_(220, 500);
                contentGroup.b(lb);
                anMonster = new AnimatedActor(iconAtlas.d("monster2"), 0.07f);
                anMonster.a_((lb.t() + lb.v() + 10), 490);
                anMonster.b(50, 50);
                contentGroup.b(anMonster);
                lb = new Label("&  " + levelData.killGoal, goalFont);
                lb.a_((anMonster.t() + anMonster.v() + 30), 500);
                contentGroup.b(lb);
                anMonster = new AnimatedActor(iconAtlas.d("monster1"), 0.07f);
                anMonster.a_((lb.t() + lb.v() + 10), 490);
                anMonster.b(50, 50);
                contentGroup.b(anMonster);
            } else {
                if (levelData.monstersLeft > 0) {
                    lb = new Label("Kill " + levelData.monstersLeft, goalFont);
                    lb.a_(300, 500);
                    contentGroup.b(lb);
                    anMonster = new AnimatedActor(iconAtlas.d("monster2"), 0.07f);
                    anMonster.a_((lb.t() + lb.v() + 10), 490);
                    anMonster.b(50, 50);
                    contentGroup.b(anMonster);
                } else {
                    lb = new Label("Kill " + levelData.killGoal, goalFont);
                    lb.a_(300, 500);
                    contentGroup.b(lb);
                    anMonster = new AnimatedActor(iconAtlas.d("monster1"), 0.07f);
                    anMonster.a_((lb.t() + lb.v() + 10), 490);
                    anMonster.b(50, 50);
                    contentGroup.b(anMonster);
                }
            }

            lb = new Label("in " + levelData.maxMoves + " moves", goalFont, Alignment.Center);
            lb.a_(400, 445);
            contentGroup.b(lb);
        } else if (levelData.goalType == LevelLoader.GoalType.KillCookie) {
            // KillCookie shows killGoal, the same field Kill uses for monster1, but with the
            // Monster_Type1 frames.
            lb = new Label("Catch " + levelData.killGoal, goalFont);
            lb.a_(300, 500);
            contentGroup.b(lb);
            // The second argument here is 0.3, whereas every other AnimatedActor in this dialog
            // uses 0.07.
            anMonster = new AnimatedActor(iconAtlas.d("Monster_Type1"), 0.3f);
            anMonster.a_((lb.t() + lb.v() + 10), 490);
            anMonster.b(50, 50);
            contentGroup.b(anMonster);

            lb = new Label("in " + levelData.maxMoves + " moves", goalFont, Alignment.Center);
            lb.a_(400, 445);
            contentGroup.b(lb);
        } else if (levelData.goalType == LevelLoader.GoalType.Collect) {
            goalFont.a(0.73f);

            // The header row is followed by one count-and-icon pair for each collect type, on a
            // shared row at 470.
            lb = new Label("Get specific jellies ", goalFont, Alignment.Center);
            lb.a_(400, 520);
            contentGroup.b(lb);

            float startX;
            float stepX;
            // Exactly two types get a wider start and step. Any other count uses 215 and 135, so
            // three types start at 215, 350 and 485, whereas two start at 280 and 430.
            if (levelData.collectTypes.size() == 2) {
                startX = 280;
                stepX = 150;
            } else {
                startX = 215;
                stepX = 135;
            }

            for (int i = 0; i < levelData.collectTypes.size(); i++) {
                // collectTargets is read at the same index as collectTypes, so it needs at least
                // as many entries as collectTypes has.
                lb = new Label("" + levelData.collectTargets.get(i), goalFont);
                lb.a_(startX + (i * stepX), 470);
                contentGroup.b(lb);
                // The region name is the type's toString(), so each collect type must match a
                // region name in iconAtlas.
                TextureActor icon = new TextureActor(iconAtlas.a(levelData.collectTypes.get(i).toString()));
                icon.a_(lb.t() + lb.v() + 10, 460);
                icon.b(50, 50);
                contentGroup.b(icon);
            }

            lb = new Label("in " + levelData.maxMoves + " moves", goalFont, Alignment.Center);
            lb.a_(400, 420);
            contentGroup.b(lb);
        } else if (levelData.goalType == LevelLoader.GoalType.KillBoss) {
            // KillBoss and KillBullet both show killGoal. They differ only in atlas, region, the
            // word "Kill" versus "Catch", and size (80 versus 70).
            lb = new Label("Kill " + levelData.killGoal, goalFont);
            lb.a_(300, 500);
            contentGroup.b(lb);
            anMonster = new AnimatedActor(bossAtlas.d("boss"), 0.07f);
            anMonster.a_((lb.t() + lb.v() - 5), 490);
            anMonster.b(80, 80);
            contentGroup.b(anMonster);

            lb = new Label("in " + levelData.maxMoves + " moves", goalFont, Alignment.Center);
            lb.a_(400, 445);
            contentGroup.b(lb);
        } else if (levelData.goalType == LevelLoader.GoalType.KillBullet) {
            lb = new Label("Catch " + levelData.killGoal, goalFont);
            lb.a_(300, 500);
            contentGroup.b(lb);
            anMonster = new AnimatedActor(bossCatAtlas.d("boss_cat"), 0.07f);
            anMonster.a_((lb.t() + lb.v() - 5), 490);
            anMonster.b(70, 70);
            contentGroup.b(anMonster);

            lb = new Label("in " + levelData.maxMoves + " moves", goalFont, Alignment.Center);
            lb.a_(400, 445);
            contentGroup.b(lb);
        }

        contentGroup.a_(0, 0);
    }

    @Override
    protected void playEntrance() {
        // The Runnable is passed to enterFromBottom, so the sound and onEntranceEnd wait for the
        // entrance action instead of running at once.
        ActionPresets.enterFromBottom(contentGroup, Actions.a(new Runnable() {
            @Override
            public void run() {
                // The boolean from MathUtils.a() chooses between the two sounds.
                if (MathUtils.a())
                    SoundManager.getInstance().playSound(SoundManager.SoundId.LetGo);
                else
                    SoundManager.getInstance().playSound(SoundManager.SoundId.LetGo2);
                // This runs after the sound call, so anything onEntranceEnd does follows the
                // sound.
                onEntranceEnd();
            }
        }));
    }

    @Override
    protected void slideOut(m completer) {
        // The completer passed in from act is forwarded unchanged, so the exit callback runs only
        // when exitToBottom finishes with it.
        ActionPresets.exitToBottom(contentGroup, completer);
    }

    @Override
    public void act(float delta) {
        // super.act runs first, so inherited actions such as the entrance and exit advance on
        // every frame, even when the timer below does not run.
        super.act(delta);
        // The timer only counts in Active, so time spent in the entrance or any other state does
        // not count toward duration.
        if (state == State.Active) {
            elapsedTime += delta;
            // With a steady delta of 1/60, the comparison against a duration of 2 becomes true
            // after about 120 frames.
            if (elapsedTime >= duration) {
                // Setting Out before slideOut means the next frames fail the Active check, so the
                // exit and its callback are started only once.
                state = State.Out;
                slideOut(Actions.a(new Runnable() {
                    @Override
                    public void run() {
                        // Runs in order: j(), then font restore, then playScreen.resetWait(), all
                        // after the exit finishes.
                        j();
                        goalFont.a(1f);
                        playScreen.resetWait();
                    }
                }));
            }
        }
    }
}
