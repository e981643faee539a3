/*
 * The libGDX application entry point for the game. Reset builds a 320x480 camera, a sprite batch
 * drawn through a vignette shader, and the Engine, then starts at STARTSCREEN. Every frame, render
 * tells the platform handler whether to show ads, calls engine.Update, clears the screen to white
 * and calls engine.Render between batch.begin and batch.end. The camera, batch, shader and state
 * are static, so ModeSelection, Particle and Player read them directly and need Reset to have run
 * first.
 */
package com.dradaren.SawDodge;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class Game implements ApplicationListener {
	
	/**
	 * Given by the constructor's caller; render calls it every frame with the current ad
	 * visibility.
	 */
	private IActivityRequestHandler myRequestHandler;

	/**
	 * Shared through the static state field; Player checks it to decide whether touch counts as
	 * input and how far its overlay alpha may rise.
	 */
	public static enum GameStates {GAMERUNING, STARTSCREEN, MENUSCREEN, CONGRATULATIONSSCREEN, DEATHSCREEN } ;
	/** handles rendering, input handling and game logic */
	private Engine engine;
	/** the camera */
	public static OrthographicCamera camera;
	/** the sprite batch used to draw the background, the player and the rain drops */
	public static SpriteBatch batch;
	/** The internal saved state of the game **/
	public static GameStates state;
	
    public static ShaderProgram shader;
	
	/**
	 * Raw screen size read in Reset; the camera viewport is then set to 320x480, so world
	 * coordinates do not follow these values.
	 */
	public static float w, h;
	
	public Game(IActivityRequestHandler handler) {
		myRequestHandler = handler;
	}
	
	
	@Override
	public void create() {
		// Everything is built in Reset, so render and resize depend on create having run first.
		Reset();
	}
	
	public void Reset()
	{
		w = Gdx.graphics.getWidth(); h = Gdx.graphics.getHeight();
		camera = new OrthographicCamera(w, h);
		// With the 320x480 viewport set below, x = 160 makes the visible x range 0..320, and y = 0
		// makes the visible y range -240..240.
		camera.position.set(320/2,0, 0);
		
		// These sizes only take effect in the camera matrices at the update call below.
		camera.viewportHeight = 480;
		camera.viewportWidth = 320;		
			
		camera.update();
		batch = new SpriteBatch();
		
		// With pedantic off, setting a uniform the shader does not declare does not throw.
		ShaderProgram.pedantic = false;
		shader = new ShaderProgram(Gdx.files.internal("data/shaders/vignette.vsh"), Gdx.files.internal("data/shaders/vignette.fsh"));
		Gdx.app.log("Shader", shader.getLog());
		batch.setShader(shader);
            
		//Assign engine
		engine = new Engine();

		// The Engine is constructed before state is set, so anything it reads from state during
		// construction is not yet STARTSCREEN.
		state = GameStates.STARTSCREEN;
	}

	
	@Override
	public void dispose() {
		batch.dispose();
		engine.dispose();
	}

	@Override
	public void render() {
		
		// Ads are visible only on the death screen; the handler receives the same value again on
		// every frame.
		if (state == GameStates.DEATHSCREEN)
		{
			myRequestHandler.showAds(true);
		}
		else
		{
			myRequestHandler.showAds(false);
		}
		
		//Update logic
		engine.Update();
		
		//Render everything
		camera.update();
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Uses the camera projection, so the engine draws in 320x480 world units.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// Anything that draws to Game.batch must run here, between begin and end.
		engine.Render();
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
		 shader.begin();
		 shader.setUniformf("outerRadius", 0.20f );
		 shader.setUniformf("innerRadius", 0.0f);
		 shader.setUniformf("intensity", 0.8f);
	     // The resolution uniform takes the real pixel size, unlike the camera, which uses world
	     // units.
	     shader.setUniformf("u_resolution", width, height );
	     shader.setUniformf("u_offset", 0.5f, 0.20f);
	     shader.end();
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}
}
