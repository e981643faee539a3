/*
 * Drives the real Game through HeadlessGame with simulated presses and taps, and checks how it
 * moves between the start screen, menu, run, death and congratulation screens, as well as ad
 * requests, saved best scores, unlock thresholds and saw turning. The helpers build on each other.
 * StartRun reaches a live Easy run and records a texture baseline, HoldUntil climbs past saws
 * frozen at the left, and Hit ends the run, after which AssertOnlyLiveSawTextures compares against
 * that baseline. The TemporaryFolder rule gives each test its own preferences folder, while static
 * fields such as Game.state, Score.score and Engine.mode are read directly.
 */
package com.dradaren.SawDodge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.dradaren.SawDodge.Game.GameStates;
import com.dradaren.SawDodge.Engine.Mode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HeadlessGame play;
	/**
	 * Set by StartRun while still on the menu, before any saw exists, so AssertOnlyLiveSawTextures
	 * is only meaningful after StartRun.
	 */
	private int textures;

	@Before
	public void Start() throws Exception {
		play = new HeadlessGame(folder.newFolder());
	}

	/** from the start screen to a run in Easy, holding until the instructions have faded and the saws come */
	private void StartRun() {
		play.ToMenu();
		textures = Texture.getNumManagedTextures();
		play.Tap(300);
		// Holding from here lets the run pass its instructions, since saws only appear once a
		// press follows the faded text.
		play.Press(300);
		play.FramesUntil(() -> !play.Saws().isEmpty());
	}

	/** holds to fly up past saws kept still at the left until the score is reached */
	private void HoldUntil(int points) {
		play.Press(300);
		// The loop also waits while no saw exists, so HoldUntil(0) still lasts until the first saw
		// arrives; the 3000 cap is 50 s at 60 frames a second.
		for (int i = 0; Score.score < points || play.Saws().isEmpty(); i++)
		{
			assertTrue(i < 3000);
			play.Frames(1);
			for (BuzzSaw saw : play.Saws())
			{
				// Both speeds are zeroed and x is pinned every frame, since each Update would
				// otherwise move or turn the saw into the player's path.
				saw.speed = saw.initspeed = 0;
				saw.sprite.setX(0);
			}
		}
	}

	/** each saw holds three textures loaded from files, and those of the saws that are gone are released */
	private void AssertOnlyLiveSawTextures() {
		// For example, a baseline of 10 textures with 2 live saws expects 16.
		assertEquals(textures + 3 * play.Saws().size(), Texture.getNumManagedTextures());
	}

	/** moves the next saw above the player over it and flies into it */
	private void Hit() {
		for (BuzzSaw saw : play.Saws())
		{
			// The first saw not yet passed is taken as the next one above the player.
			if (!saw.passed)
			{
				saw.sprite.setX(play.Player().sprite.getX());
				break;
			}
		}
		play.Press(300);
		// The run may end on DEATHSCREEN or CONGRATULATIONSSCREEN; releasing afterwards keeps the
		// held touch out of the next screen.
		play.FramesUntil(() -> Game.state != GameStates.GAMERUNING);
		play.Release();
	}

	@Test
	public void StartScreenTapOpensVignetteToMenu() {
		play.Frames(120);
		assertEquals(GameStates.STARTSCREEN, Game.state);
		// 0.2 is the idle value before any tap.
		assertEquals(0.2f, (float)HeadlessGame.Field(play.Engine(), "vignetteReduce"), 0);
		play.Tap(300);
		play.Frames(10);
		assertTrue((float)HeadlessGame.Field(play.Engine(), "vignetteReduce") > 0.4f);
		assertSame(Game.shader, Game.batch.getShader());
		play.FramesUntil(() -> Game.state == GameStates.MENUSCREEN);
		assertNotSame(Game.shader, Game.batch.getShader());
	}

	@Test
	public void MenuTopBandCyclesModes() {
		play.ToMenu();
		float start = Game.camera.position.y;
		for (Mode next : new Mode[] {Mode.MEDIUM, Mode.HARD, Mode.INSANE, Mode.EASY})
		{
			// y is measured from the top, so 10 hits the top band; the 80 frames let the camera
			// settle back.
			play.Tap(10);
			assertEquals(next, Engine.mode);
			assertTrue(Game.camera.position.y > start);
			play.Frames(80);
			assertEquals(start, Game.camera.position.y, 0);
		}
		assertEquals(GameStates.MENUSCREEN, Game.state);
	}

	@Test
	public void MenuStartsOnlyUnlockedMode() {
		play.ToMenu();
		play.Tap(10);
		play.Frames(80);
		// Medium is still locked, so this tap leaves the menu open and only changes alphaTap's
		// target.
		play.Tap(300);
		assertEquals(GameStates.MENUSCREEN, Game.state);
		assertEquals(0.6f, Engine.alphaTap.target, 0);
		for (int i = 0; i < 3; i++)
		{
			// Three more taps go Medium, Hard, Insane, then back to Easy.
			play.Tap(10);
			play.Frames(80);
		}
		assertEquals(Mode.EASY, Engine.mode);
		play.Tap(300);
		assertEquals(GameStates.GAMERUNING, Game.state);
	}

	@Test
	public void FirstRunInstructionsHoldPlayerLowUntilFaded() {
		play.ToMenu();
		play.Tap(300);
		float highest = 0;
		for (int i = 0; i < 40; i++)
		{
			// Each cycle presses for two frames and releases for two.
			if (i % 4 < 2)
				play.Press(300);
			else
				play.Release();
			play.Frames(1);
			highest = Math.max(highest, play.Player().sprite.getY() + play.Player().sprite.getHeight());
		}
		// With a 480 viewport, the player's top is held at 190.
		assertEquals(Game.camera.viewportHeight / 2 - 50, highest, 0.01f);
		assertTrue(play.Saws().isEmpty());
		play.Press(300);
		play.Frames(20);
		assertFalse(play.Saws().isEmpty());
	}

	@Test
	public void RunCountsPassedSawOnceAndEndsOnHit() {
		StartRun();
		float y = play.Player().sprite.getY();
		HoldUntil(1);
		assertTrue(play.Player().sprite.getY() > y);
		play.Frames(20);
		assertEquals(1, Score.score);
		Hit();
		assertEquals(GameStates.DEATHSCREEN, Game.state);
	}

	@Test
	public void DeathScreenShowsAdsReplaysAndKeepsBest() {
		StartRun();
		HoldUntil(2);
		verify(play.ads, never()).showAds(true);
		Hit();
		play.Frames(10);
		verify(play.ads, atLeastOnce()).showAds(true);
		// A tap right after death is ignored; after 300 frames the same tap replays.
		play.Tap(300);
		assertEquals(GameStates.DEATHSCREEN, Game.state);
		play.Frames(300);
		play.Tap(300);
		assertEquals(GameStates.GAMERUNING, Game.state);
		AssertOnlyLiveSawTextures();
		clearInvocations(play.ads);
		HoldUntil(0);
		verify(play.ads, never()).showAds(true);
		Hit();
		play.Frames(300);
		// A tap near the bottom returns to the menu.
		play.Tap(470);
		assertEquals(GameStates.MENUSCREEN, Game.state);
		// Restarting reloads preferences, and the best stays 2 even though the second run scored
		// 0.
		play.Start();
		assertEquals(2, play.Engine().score.easyHighScore);
	}

	@Test
	public void TwentyInEasyCongratulatesAndUnlocksMedium() {
		StartRun();
		HoldUntil(20);
		AssertOnlyLiveSawTextures();
		Hit();
		assertEquals(GameStates.CONGRATULATIONSSCREEN, Game.state);
		play.Frames(60);
		play.Tap(300);
		assertEquals(GameStates.DEATHSCREEN, Game.state);
		play.Frames(300);
		play.Tap(470);
		play.Tap(10);
		play.Frames(80);
		play.Tap(300);
		assertEquals(GameStates.GAMERUNING, Game.state);
		play.Start();
		assertEquals(1, Score.unlockable[0]);
	}

	@Test
	public void UnlockThresholdsAtTheirEdges() {
		// This sits one below or exactly at each threshold, 20, 40, 55 and 70, so each index flips
		// between the two loads.
		Gdx.app.getPreferences("preferences").putInteger("EasyHS", 19).putInteger("MediumHS", 40).putInteger("HardHS", 54).putInteger("InsaneHS", 70).flush();
		play.Start();
		assertArrayEquals(new int[] {0, 1, 0, 1}, Score.unlockable);
		Gdx.app.getPreferences("preferences").putInteger("EasyHS", 20).putInteger("MediumHS", 39).putInteger("HardHS", 55).putInteger("InsaneHS", 69).flush();
		play.Start();
		assertArrayEquals(new int[] {1, 0, 1, 0}, Score.unlockable);
	}

	@Test
	public void SawsTurnAtBothSides() {
		BuzzSaw right = new BuzzSaw(new Vector2(300, 400), 120, new Vector2(0.8f, 0.8f));
		// At x 300 the saw already overlaps the right edge, so one Update reverses it and clamps
		// it 2 px inside.
		right.Update();
		assertEquals(-120, right.speed, 0);
		assertEquals(Game.camera.viewportWidth - right.sprite.getWidth() - 2, right.sprite.getX(), 0.001f);
		BuzzSaw left = new BuzzSaw(new Vector2(-5, 400), -120, new Vector2(0.8f, 0.8f));
		left.Update();
		assertEquals(120, left.speed, 0);
		assertEquals(2, left.sprite.getX(), 0.001f);
	}
}
