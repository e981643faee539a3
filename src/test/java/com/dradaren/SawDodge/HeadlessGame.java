package com.dradaren.SawDodge;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the real Game frame by frame on the headless backend, at 1/60 s a frame in a 320x480 window, with a mocked GL and touch. */
public class HeadlessGame {

	/**
	 * Mocked so tests can check when ads are asked for.
	 */
	public final IActivityRequestHandler ads = mock(IActivityRequestHandler.class);
	public Game game;
	private final String prefsDir;
	/**
	 * justTouched is cleared after every frame, so a Press counts as a new touch for exactly one
	 * frame.
	 */
	private boolean touched, justTouched;
	private int touchY;

	/** preferences live in the given folder, not in the user's own */
	public HeadlessGame(File prefs) {
		// The headless backend resolves the preferences directory against its external root, hence
		// the relative path.
		prefsDir = Paths.get(HeadlessFiles.externalPath).relativize(prefs.toPath()).toString();
		Start();
	}

	/** a new application on the same preferences, and a new Game in it, joined the way DesktopLauncher joins them */
	public void Start() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the backend loop from rendering. Frames are driven only by
		// Frames().
		config.updatesPerSecond = -1;
		config.preferencesDirectory = prefsDir;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		Gdx.app.setLogLevel(Application.LOG_ERROR);

		// stubOnly records no calls, which keeps thousands of frames light. The nonzero ids and
		// status 1 let shaders, programs and textures count as created, compiled and linked.
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		doAnswer(a -> ((IntBuffer)a.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(a -> ((IntBuffer)a.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		// Assigned after the application is built, so these replace whatever it installed.
		Gdx.gl = Gdx.gl20 = gl;

		Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
		// A fixed delta makes runs repeatable: 60 frames are one second.
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		when(graphics.getWidth()).thenReturn(320);
		when(graphics.getHeight()).thenReturn(480);
		Gdx.graphics = graphics;

		Input input = mock(Input.class, withSettings().stubOnly());
		// Answers read the fields at call time, so later Press and Release calls are seen.
		when(input.isTouched()).thenAnswer(a -> touched);
		when(input.justTouched()).thenAnswer(a -> justTouched);
		when(input.getY()).thenAnswer(a -> touchY);
		Gdx.input = input;

		game = new Game(ads);
		game.create();
		game.resize(320, 480);
	}

	public void Frames(int count) {
		for (int i = 0; i < count; i++)
		{
			game.render();
			justTouched = false;
		}
	}

	/** runs frames until the condition holds, failing after a limit */
	public void FramesUntil(BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++)
		{
			if (i > 3000)
				throw new AssertionError("condition not reached");
			Frames(1);
		}
	}

	public void Press(int y) {
		touched = true;
		justTouched = true;
		touchY = y;
	}

	public void Release() {
		touched = false;
	}

	/** a press for one frame, released in the next */
	public void Tap(int y) {
		Press(y);
		Frames(1);
		Release();
		Frames(1);
	}

	/** from the start screen through the opening vignette to the mode menu */
	public void ToMenu() {
		// The first frame renders with no touch.
		Frames(1);
		Tap(300);
		FramesUntil(() -> Game.state == Game.GameStates.MENUSCREEN);
	}

	public Engine Engine() {
		return Field(game, "engine");
	}

	public Player Player() {
		return Field(Engine(), "player");
	}

	public List<BuzzSaw> Saws() {
		return HeadlessGame.<BuzzSaws>Field(Engine(), "saws").buzzsaws;
	}

	@SuppressWarnings("unchecked")
	public static <T> T Field(Object owner, String name) {
		try
		{
			// Only fields declared on the object's own class are found. Any failure becomes a test
			// failure.
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T)field.get(owner);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}
