/*
 * Builds and animates one board tile for a Square. The constructor calls applyState to choose a
 * body or sprite from the square's type, stack and frozen flag. It adds chain and ice overlays
 * when layer and iceLevel are positive, and collects any bonus actors in boosterActors.
 * applyState, applyIce and applyChain can be called again later, and they reuse or replace the
 * sprites held in fields. c_() refreshes centerX and centerY, and b_() places the tile from them
 * unless release() has cleared anchored. slideInto, queueMove and swapWith build nested a_2 steps
 * from 28.8 nudges and 0.2-second moves, and queueMove keeps its own moveQueue so that only the
 * head move is handed to a().
 */
package com.galravo.ui;

import static com.galravo.assets.ActionPresets.pulse;
import static com.galravo.assets.SharedRegions.bossAtlas;
import static com.galravo.assets.SharedRegions.spriteAtlas;
import static com.galravo.assets.SharedRegions.allAtlas;
import static com.galravo.assets.SharedRegions.iconAtlas;

import com.galravo.app.SoundManager;
import com.galravo.assets.ActionPresets;
import com.galravo.board.Square;
import com.galravo.board.Square.Bonus;
import com.galravo.board.Square.TileType;
import com.galravo.board.GameView.Action;
import com.galravo.effect.AnimatedActor;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.m;
import com.badlogic.gdx.f.a.a.n;
import java.util.ArrayList;

public final class MonsterTile extends e {
	/**
	 * Built only in applyState's last branch, which covers squares that are neither a single
	 * collectible, a monster nor monster3; a frozen square discards it.
	 */
	private TextureActor monsterSprite;
	private TextureActor bloodSprite;
	private TextureActor chainSprite;
	private TextureActor iceSprite;

	/**
	 * Holds the animated icon or the 220-unit boss; it stays null for squares that take the
	 * monsterSprite branch.
	 */
	private AnimatedActor body;
	private AnimatedActor bossFireSprite;
	private EffectActor specialBg;
	private AnimatedActor boomEffect;
	/**
	 * Filled only when the square has a bonus; clearBoosters calls j() on each entry and then
	 * drops the list, so a second call does nothing.
	 */
	private ArrayList<b_2> boosterActors;

	/**
	 * These 72 defaults are replaced in the constructor after applyState has run.
	 */
	private float centerX = 72.0F;
	private float centerY = 72.0F;

	/**
	 * Only release() changes this, to false; nothing in this class sets it back to true.
	 */
	private boolean anchored = true;
	/**
	 * The head of this list is the move last handed to a(); later entries wait until the head's
	 * Runnable runs.
	 */
	private ArrayList<com.badlogic.gdx.f.a.a_2> moveQueue = new ArrayList<com.badlogic.gdx.f.a.a_2>();
	
	public MonsterTile(Square square){
		applyState(square);// Apply current record
		
		// Chain and ice are only added here for positive values; later applyChain and applyIce
		// calls also handle their removal.
		if (square.layer > 0) {
			applyChain(square);
		}
		if (square.iceLevel > 0) {
			applyIce(square);
		}
		
		// 36 is half of the 72-unit tile, so centerX/centerY hold the tile's centre rather than its
		// corner.
		centerX = t() + 36.0F;
		centerY = u() + 36.0F;// Just place where the actor thinks is the center

		if (square.bonus != Bonus.None) {
			// Each actor created in this switch goes into boosterActors so that clearBoosters can
			// remove them together.
			boosterActors = new ArrayList<b_2>();
			switch (square.bonus) {
			case Power:
				// The key ends with the type's toString; for example, when that gives Type3,
				// allAtlas is asked for "booster_power_Type3".
				SpriteImage power = new SpriteImage(allAtlas.a("booster_power_" + square.getType().toString()), 72.0F, 72.0F);
				b(power);
				pulse(power);
				power.d(4);
				this.boosterActors.add(power);
			
				break;
			case Special:
				TextureActor special = new TextureActor(allAtlas.a("booster_special_" + square.getType().toString()));
				special.b(72.0F, 72.0F);
				this.b(special);
				special.d(4);
				this.boosterActors.add(special);
				
				// The ball's offsets below depend on the type; Type4 and Type5 share 16.2 and
				// 18.9.
				AnimatedActor ball = new AnimatedActor(spriteAtlas.d("booster_special"), 0.4f);
				ball.a(Boolean.valueOf(false));
				ball.b(ball.v()*.9f, ball.w()*.9f);
				switch (square.getType()) {
				case Type1:
					ball.a_(16.199999f, 25.199999f);
					break;
				case Type2:
					ball.a_(16.199999f, 26.099998f);
					break;
				case Type3:
					ball.a_(17.1f, 23.4f);
					break;
				case Type4:
					ball.a_(16.199999f, 18.9f);
					break;
				case Type5:
					ball.a_(16.199999f, 18.9f);
					break;
				case Type6:
					ball.a_(17.1f, 25.199999f);
					break;
				}
				
				b(ball);
				ball.d(5);
				this.boosterActors.add(ball);
				
				break;
			case Boom:
				SpriteImage boom = new SpriteImage(allAtlas.a("booster_boom_" + square.getType().toString()), 72.0F, 72.0F);
				b(boom);
				boom.d(2);
				pulse(boom);
				this.boosterActors.add(boom);
				break;
			case ThunderH:
				SpriteImage thunderh = new SpriteImage(allAtlas.a("booster_thunderh_" + square.getType().toString()), 72.0F, 72.0F);
				b(thunderh);
				thunderh.d(4);
				pulse(thunderh);
				this.boosterActors.add(thunderh);
				break;
			case ThunderV:
				SpriteImage thunderv = new SpriteImage(allAtlas.a("booster_thunderv_" + square.getType().toString()), 72.0F, 72.0F);
				b(thunderv);
				thunderv.d(4);
				pulse(thunderv);
				this.boosterActors.add(thunderv);
				break;
			case Time:
				// Every type case assigns 14.4 and 15.3 to both the small and the big anchor; the
				// zeros remain only if getType() matches none of the six cases.
				float smallX = 0.0f, smallY = 0.0f, bigX = 0.0f, bigY = 0.0f;

				switch (square.getType()) {
				case Type1:
					smallX = 14.4f;
					smallY = 15.299999f;
					bigX = 14.4f;
					bigY = 15.299999f;
					break;
				case Type2:
					smallX = 14.4f;
					smallY = 15.299999f;
					bigX = 14.4f;
					bigY = 15.299999f;
					break;
				case Type3:
					smallX = 14.4f;
					smallY = 15.299999f;
					bigX = 14.4f;
					bigY = 15.299999f;
					break;
				case Type4:
					smallX = 14.4f;
					smallY = 15.299999f;
					bigX = 14.4f;
					bigY = 15.299999f;
					break;
				case Type5:
					smallX = 14.4f;
					smallY = 15.299999f;
					bigX = 14.4f;
					bigY = 15.299999f;
					break;
				case Type6:
					smallX = 14.4f;
					smallY = 15.299999f;
					bigX = 14.4f;
					bigY = 15.299999f;
					break;
				}

				// Four layers share these anchors: the type pointer at d(3), the small and big
				// clocks at d(4) with spin(3f) and spin(18f), and the type background at d(5). For
				// the two clocks, c() comes after the 0.9 b() call, so it takes half of the
				// reduced v() and w().
				TextureActor sideclock = new TextureActor(allAtlas.a("booster_clock_point_" + square.getType().toString()));
				sideclock.a_(smallX, smallY);
				sideclock.a(Boolean.valueOf(false));
				b(sideclock);
				sideclock.d(3);
				sideclock.b(sideclock.v() * 0.9f, sideclock.w() * 0.9f);
				this.boosterActors.add(sideclock);

				TextureActor smallclock = new TextureActor(allAtlas.a("booster_clock_small"));
				smallclock.a_(smallX, smallY);
				smallclock.a(Boolean.valueOf(false));
				b(smallclock);
				smallclock.a(ActionPresets.spin(3f));
				smallclock.d(4);
				smallclock.b(smallclock.v() * 0.9f, smallclock.w() * 0.9f);
				smallclock.c(smallclock.v() / 2f, smallclock.w() / 2f);
				this.boosterActors.add(smallclock);

				TextureActor bigclock = new TextureActor(allAtlas.a("booster_clock_big"));
				bigclock.a_(bigX, bigY);
				bigclock.a(Boolean.valueOf(false));
				b(bigclock);
				bigclock.a(ActionPresets.spin(18f));
				bigclock.d(4);
				bigclock.b(bigclock.v() * 0.9f, bigclock.w() * 0.9f);
				bigclock.c(bigclock.v() / 2f, bigclock.w() / 2f);
				this.boosterActors.add(bigclock);

				TextureActor back = new TextureActor(allAtlas.a("booster_clock_bg_" + square.getType().toString()));
				back.a_(bigX, bigY);
				back.a(Boolean.valueOf(false));
				b(back);
				back.d(5);
				back.b(back.v() * 0.9f, back.w() * 0.9f);
				this.boosterActors.add(back);

				break;
			case Coin:
				SpriteImage coin = new SpriteImage(allAtlas.a("coin"), 40.0F, 43.0F);
				// With v() at 40, the x argument is 72 - 40 - 3 = 29, and y is 3.
				coin.a_(72.0F - coin.v() - 3f, 3f);
				coin.a(Boolean.valueOf(false));
				b(coin);
				coin.d(2);
				pulse(coin);
				this.boosterActors.add(coin);
				break;
			case Bullet:
				SpriteImage bullet = new SpriteImage(allAtlas.a("bullet"), 40.0F, 40.0F);
				bullet.a_(72.0F - bullet.v() - 3f, 3f);
				bullet.a(Boolean.valueOf(false));
				b(bullet);
				pulse(bullet);
				this.boosterActors.add(bullet);
			
			default:
				break;
			}
		}
		
		if (!square.isType(TileType.monster3)) {// the boss keeps the size set in applyState
			super.b(72.0F, 72.0F);// one tile
		}
	}
	
	/**
	 * When chainSprite is null this does nothing, so repeated calls act only once.
	 */
	public void clearChain(){
		if (chainSprite != null) {
			chainSprite.j();
			chainSprite = null;
		}
	}
	
	public void clearBoosters(){
		if (boosterActors != null) {
			for(b_2 actor : boosterActors){
				actor.j();
			}
			boosterActors = null;
		}
	}
	
	public void applyState(Square square){
		// Stacked and icon_special squares drop an existing body whose o() is true before the
		// branches below decide what to build.
		if (square.stack > 1 || square.isType(TileType.icon_special)) {
			if (body != null && body.o()) {
				body.j();
				body = null;
			}
		}

		// There are three branches: single collectibles and monsters get an animated body from
		// iconAtlas, monster3 gets the boss from bossAtlas, and everything else gets a static
		// monsterSprite.
		if ((Square.isCollectible(square.getType())  && square.stack == 1 &&  !square.isType(TileType.icon_special)) || square.isMonster()) {
			String id = square.label();
			float delay = 0.1f;

			// A frozen square uses "Monster_" plus the label and a delay of 0.3, and it discards
			// both existing sprites so that body is rebuilt below with the new id.
			if (square.frozen) {
				delay = 0.3f;
				id = "Monster_" + id;
				if (monsterSprite != null && monsterSprite.o()) {
					monsterSprite.j();
					monsterSprite = null;
				}

				if (body != null && body.o()) {
					body.j();
					body = null;
				}
			}

			// An existing body is kept as it is, so a non-frozen update never changes the
			// animation id.
			if (body == null) {
				body = new AnimatedActor(iconAtlas.d(id), delay);
				body.setDelay(-com.badlogic.gdx.math.e.a(0.02f, 3f));
				body.b(72.0F, 72.0F);
				b(body);
			}
			
			if (square.isMonster()) {
				if (bloodSprite == null) {
					// The key is "blood" plus health, so health 2 gives "blood2"; later calls swap
					// the texture on the same sprite instead of adding another one.
					bloodSprite = new TextureActor(allAtlas.a("blood" + square.health));
					bloodSprite.b(35, 48);	
					bloodSprite.a(Boolean.valueOf(false));
					 
					// With v() at 35, this gives x = 72 - 35 - 3 = 34 and y = 3.
					bloodSprite.a_(72.0F - bloodSprite.v() - 3, 3);
					b(bloodSprite);
				} else {
					bloodSprite.setTextureSized(allAtlas.a("blood" + square.health), 35, 48);
				}
			}
		} else if (square.isType(TileType.monster3)) {
			// A later call replaces the boss body of an earlier one.
			if (body != null) {
				body.j();
			}
			body = new AnimatedActor(bossAtlas.d("boss"), 0.1f);
			body.b(220.0F, 220.0F);

			// If w() reports 220, offset is (220 - 144) / 2 = 38, so a_ receives -38 + 7 = -31 and
			// -38 - 72 + 15 = -95.
			float offset = (body.w() - 144.0F) / 2f;

			body.a_(-offset + 7, -offset - 72.0F + 15);
			b(body);
		} else {
			// A new sprite is made only when the field is null; otherwise the texture is swapped
			// and the 72 by 72 b() call is repeated.
			if (monsterSprite == null) {
				monsterSprite = new TextureActor(iconAtlas.a(square.label()));
				
				if (square.isType(TileType.CookieStar)) {
					SoundManager.getInstance().playSound(SoundManager.SoundId.CookieStarAppear);
					
					// CookieStar starts with a fourth argument of 0 and skips E(); the cookieMagic
					// callback later runs a_2.b(1f, 0.2f) on it and disposes starTrail.
					monsterSprite.a(1f, 1f, 1f, 0f);
					
					final EffectActor starTrail = new EffectActor("effects/starCookieMan.p", allAtlas);
					starTrail.a_(36.0F, 36.0F);
					b(starTrail);
					starTrail.d(0);

					AnimatedActor cookieMagic = new AnimatedActor(spriteAtlas.d("special"), 0.03f, (byte) 0);
					cookieMagic.a_((72.0F - cookieMagic.v()) / 2f, (72.0F - cookieMagic.w()) / 2f);
					cookieMagic.a(Boolean.valueOf(false));
					b(cookieMagic);

					cookieMagic.setCallback(new Action() {
						@Override
						public void run() {
							monsterSprite.a(a_2.a(a_2.b(1f, 0.2f)));
							starTrail.dispose();
						}
					});
					cookieMagic.d(1);
				}
				
				b(monsterSprite);
				
				if (!square.isType(TileType.CookieStar)) {
					monsterSprite.E();
				}
				
				monsterSprite.b(72.0F, 72.0F);
			}
			else {
				monsterSprite.setTexture(iconAtlas.a(square.label()));
				monsterSprite.b(72.0F, 72.0F);
			}
		}

		if (square.stack > 1 || square.isType(TileType.icon_special)) {
			// A later call replaces the background and boom animation of an earlier one.
			if (specialBg != null) {
				specialBg.j();
				specialBg.dispose();
			}
			if (boomEffect != null) {
				boomEffect.j();
			}
			EffectActor bg = new EffectActor("effects/special_bg.p", allAtlas);
			specialBg = bg;
			b(bg);
			bg.effect.a();
			
			// Only stack 4 adds boomEffect; other stacks above 1, and icon_special squares, get
			// the background alone.
			if (square.stack == 4) {
				final AnimatedActor boom = new AnimatedActor(spriteAtlas.d("boom_effect"), 0.07f);
				boom.b(boom.v() * 0.9f, boom.w() * 0.9f);
				boom.a_(43.199997f, 51.3f);
				boom.a(Boolean.valueOf(false));
				boomEffect = boom;
				b(boom);	
			}
		}
	}
	
	public void applyIce(Square square){
		// The key is "ice" plus iceLevel, so iceLevel 2 looks up "ice2".
		com.badlogic.gdx.graphics.g2d.m.a_2 region = iconAtlas.a("ice" + square.iceLevel);
		
		// A null region for this iceLevel removes any existing ice sprite instead of keeping a
		// stale one.
		if (region != null) {
			if (iceSprite != null) {
				iceSprite.setTexture(region);
			} else {
				iceSprite = new TextureActor(region);
				iceSprite.d(3);
				b(iceSprite);
			}
		} else {
			if (iceSprite != null) {
				iceSprite.j();
				iceSprite = null;
			}
		}
	}
	
	public void applyChain(Square square){
		// This follows the applyIce pattern with "chain" plus layer; a null region goes through
		// clearChain, which also nulls the field.
		com.badlogic.gdx.graphics.g2d.m.a_2 region = iconAtlas.a("chain" + square.layer);
		
		if (region != null) {
			if (chainSprite != null) {
				chainSprite.setTexture(region);
			} else {
				chainSprite = new TextureActor(region);
				chainSprite.d(2);
				b(chainSprite);
			}
		} else {
			clearChain();
		}
	}
	
	/**
	 * Each call adds another power2 actor. It is kept in no field and not in boosterActors, so
	 * neither clearBoosters nor clearChain removes it.
	 */
	public void addPowerSprite(){
		TextureActor power = new TextureActor(allAtlas.a("power2"));
		power.b(50.0F, 35.0F);
		power.a_(22.0F, 0.0F);
		b(power);
	}
	
	@Override
	protected void b_() {
		super.b_();
		
		// For example, a centerY of 108 with w() at 72 gives y = 108 - 36 = 72.
		float y = centerY - w() / 2.0F;// centerY is center of actor, so, - w / 2.0F;

		// Once release() has run, the vertical position is no longer re-derived from centerY.
		if (!this.anchored) {
			y = u();
		}
		
		// The x passed to a_ is centerX minus half of v(), which is the inverse of the sum that
		// c_() stores.
		super.c(v() / 2.0F, w() / 2.0F);
		super.a_(centerX - v() / 2.0F, y);
		
		// resize unmarked children to this group's size
		for (b_2 cur : K()) {
			if (cur.s() == null) {
				cur.b(v(), w());
			}
		}
	}

	@Override
	protected void c_() {
		super.c_();
		// Because b_() subtracts these same halves, it hands a_ the t() and u() read here, as long
		// as v() and w() are unchanged in between.
		centerX = t() + v() / 2.0F;
		centerY = u() + w() / 2.0F;
	}

	/**
	 * 28.8 is 0.4 of a tile; the two 0.1-second nudges together match the 0.2-second move to
	 * other's origin.
	 */
	public void slideInto(MonsterTile other, m callback) {
		// Both positions are read before any step is added, so each tile heads for the other's
		// values as they stood at call time.
		float oldX = t();
		float oldY = u();
		float newX = other.t();
		float newY = other.u();
		
		// The previous value is restored from other's action sequence once other finishes.
		final int oldZ = F();
		d(999);
		
		a(a_2.a(
				a_2.b(
						a_2.a(
								a_2.d(28.800001F, 28.800001F, 0.1f, null),
								a_2.d(-28.800001F, -28.800001F, 0.1f, null)),//将当前tile和另一个tile重叠部分
						a_2.a(newX, newY, 0.2f, null)), callback));

		// other gets the mirrored nudges and ends at this tile's old t() and u(); its final
		// Runnable calls this tile's d(oldZ), so the 999 lasts until other's steps finish.
		other.a(a_2.a(
				a_2.b(
						a_2.a(
								a_2.d(-28.800001F, -28.800001F, 0.1f, null),
								a_2.d(28.800001F, 28.800001F, 0.1f, null)),
						a_2.a(oldX, oldY, 0.2f, null)),
				a_2.a(new Runnable() {
					@Override
					public void run() {
						d(oldZ);
					}
				})));
	}
	
	public void queueMove(float targetX, float targetY, m callback) {
		// The steps follow the slideInto pattern, then the queue Runnable, and then callback.
		n action = a_2.a(
				a_2.b(
						a_2.a(
								a_2.d(28.800001F, 28.800001F, 0.1f, null),
								a_2.d(-28.800001F, -28.800001F, 0.1f, null)),//将当前tile和另一个tile重叠部分
						a_2.a(targetX, targetY, 0.2f, null)),
				a_2.a(new Runnable() {
					@Override
					public void run() {
						// The finished move is index 0 because only the head is ever handed to
						// a(); removing it and passing the new head moves the queue on by one
						// entry.
						moveQueue.remove(0);//Remove the finished action
						
						if (moveQueue.size() > 0) {
							a(moveQueue.get(0));
						}
					}
				}), callback);
		
		moveQueue.add(action);
		
		// A size of 1 means no queued move was pending, so this one is handed to a() now. For
		// example, three quick calls start the first move, and each Runnable starts the next.
		if (moveQueue.size() == 1) {
			a(moveQueue.get(0));
		}
	}
	
	public void release() {
		anchored = false;
	}
	
	/**
	 * This tile goes out to other's values and back to its own, with callback last. other goes to
	 * this tile's values and back, ending with a Runnable that restores otherZ and re-applies both
	 * starting positions.
	 */
	public void swapWith(MonsterTile other, m callback) {
		float oldX = t();
		float oldY = u();
		float newX = other.t();
		float newY = other.u();
		
		final int oldZ = F();
		final int otherZ = other.F();
		// This tile holds 999 for its outward leg; its Runnable then restores oldZ, and other's
		// Runnable raises other to 999 for the return leg.
		d(999);

		a(
			a_2.a(
				a_2.b(
					a_2.a(
						a_2.d(28.800001F, 28.800001F, 0.1f, null),
						a_2.d(-28.800001F, -28.800001F, 0.1f, null)),//将当前tile和另一个tile重叠部分
						a_2.a(newX, newY, 0.2f, null)
				),
				a_2.a(
					new Runnable() {
						@Override
						public void run() {
							d(oldZ);
						}
					}
				),
				a_2.b(
						a_2.a(
								a_2.d(-28.800001F, -28.800001F, 0.1f, null),
								a_2.d(28.800001F, 28.800001F, 0.1f, null)),
								a_2.a(oldX, oldY, 0.2f, null)
				),
				callback
			)
		);

		other.a(
			a_2.a(
				a_2.b(
					a_2.a(
						a_2.d(-28.800001F, -28.800001F, 0.1f, null),
						a_2.d(28.800001F, 28.800001F, 0.1f, null)),
						a_2.a(oldX, oldY, 0.2f, null)
				),
				a_2.a(
					new Runnable() {
						@Override
						public void run() {
							other.d(999);
						}
					}
				),
				a_2.b(
					a_2.a(
						a_2.d(28.800001F, 28.800001F, 0.1f, null),
						a_2.d(-28.800001F, -28.800001F, 0.1f, null)),//将当前tile和另一个tile重叠部分
						a_2.a(newX, newY, 0.2f, null)
				),
				a_2.a(
					new Runnable() {
						@Override
						public void run() {
							other.d(otherZ);
							other.a_(newX, newY);
							a_(oldX, oldY);
						}
					}
				)
			)
		);
	}

	/**
	 * j() runs from a Runnable placed after a_2.b(0.f, 0.15f), so the removal follows that 0.15
	 * step.
	 */
	public void fadeOutAndRemove() {
		a(
			a_2.a(
				a_2.b(0.f, 0.15f),
				a_2.a(
					new Runnable() {
						@Override
						public void run() {j();}
					}
				)
			)
		);
	}

	/**
	 * This returns null when no body has been built, as in the plain monsterSprite branch.
	 */
	public AnimatedActor getBody() {
		return body;
	}

	public void startBossFire() {
		// The null check makes calls do nothing while a fire sprite exists; the callback clears
		// the field so that a later call can start again.
		if (bossFireSprite == null) {
			bossFireSprite = new AnimatedActor(bossAtlas.d("boss_fire"), 0.04f, (byte) 0);
			// The fire copies body's t(), u(), v() and w(), so body must already exist, as the
			// monster3 branch of applyState makes it.
			bossFireSprite.a_(body.t(), body.u());
			bossFireSprite.b(body.v(), body.w());
			bossFireSprite.setCallback(new Action() {
				@Override
				public void run() {
					// The callback resets body and passes true to a(), reversing the a(false)
					// applied when the fire started.
					body.reset();
					body.a(true);
					bossFireSprite = null;
				}
			});
			a(body, bossFireSprite);
			body.a(false);
		}
	}
}
