/*
 * Runs the game as a state machine on Game.state: Update advances the logic for the current state
 * each frame and Render draws the matching sprites to Game.batch. The constructor loads textures
 * sized from the camera viewport and builds the player, saws, particles, score and mode-selection
 * helpers. The death screen spans several frames through shared fields (deathScroll, scoreA,
 * scoreAF, delay, alphaVignette, alphaDeathText), which DeathAnimate advances and the DEATHSCREEN
 * branch of Update resets before calling Restart. Render reads the positions and alphas that
 * Update and DeathAnimate leave behind.
 */
package com.dradaren.SawDodge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;

public class Engine {
	/**
	 * Difficulty chosen on the menu; each tap on the arrow moves to the next mode, wrapping from
	 * INSANE back to EASY, and the mode picks which high score the death screen compares against.
	 */
	public enum Mode {EASY, MEDIUM, HARD, INSANE};
	private Player player;
	private Sprite background;
	private Sprite platform;
	private Sprite instruct;
	private Sprite deathScreen;
	private Sprite startScreen;
	private Sprite deathText;
	private Sprite vignetteMask;
	private Sprite scoreText;
	private Sprite hscoreText;
	private Sprite hideBox;
	/**
	 * Set by the first tap on the start screen and cleared when the state moves to the menu; while
	 * set, the vignette opens a little each frame.
	 */
	public Boolean activate;
	/**
	 * Latched by a tap on the death screen that is accepted, and acted on only when the touch is
	 * released.
	 */
	public Boolean key;
	public Boolean key1;
	private BuzzSaws saws; 
	public Score score;
	/**
	 * Outer vignette radius sent to the shader; the inner radius is always 0.2 less, and on the
	 * start screen it grows by 0.021 per frame up to 1.2.
	 */
	private float vignetteReduce;
	/**
	 * False until the first DeathAnimate call places the panel above the view; it stays true while
	 * the panel slides and settles, and is cleared on leaving the death screen.
	 */
	private Boolean deathScroll;
	/**
	 * Score value counted up on screen, one step every second frame, until it equals scoreAF.
	 */
	private int scoreA;
	/**
	 * Final score captured from score.score when the death screen begins.
	 */
	private int scoreAF;
	/**
	 * Frames counted since the panel settled; it is reset to 0 when counting ends, so the 20-frame
	 * pause before the record slide starts from that point.
	 */
	private float delay;
	private float alphaVignette;
	private float alphaInstruct;
	private float alphaDeathText;
	public static Particles particles;
	public static Tween alphaTap; 
	/**
	 * Direction of the death-text pulse: false while alphaDeathText rises, true while it falls.
	 */
	private Boolean blink;
	private Boolean instructShow;
	public static Mode mode;
	public ModeSelection modeSelect;
	public static Tween alphaBlink;
	public static Tween alphaBlink1;
	private Sprite arrowBack;
	private Sprite congratsTexts;
	/**
	 * Nonzero only while the menu scrolls to the next mode; while it is nonzero, new menu taps are
	 * ignored.
	 */
	private float cameraVelocity;
	/**
	 * Camera y when the scroll began; the scroll stops at the next multiple of 720 above it.
	 */
	private float cameraInit;
	/**
	 * Latched by a menu tap and handled on release.
	 */
	public Boolean key2;
	
	
	
	
	
	public Engine() {
		
		player = new Player(new Vector2(0,50), new Vector2(4, 4));
		
		platform = new Sprite(new Texture(Gdx.files.internal("data/Platform.png")));
		// The platform is 20 wider than the viewport and shifted left by 10, so it overhangs each
		// edge by 10.
		platform.setSize(Game.camera.viewportWidth + 20, 50);
		platform.setPosition(-10, 0);
		
		background = new Sprite(new Texture(Gdx.files.internal("data/Background.png")));
		background.setSize(Game.camera.viewportWidth, Game.camera.viewportHeight);
		background.setPosition(0, 0);
		
		instruct = new Sprite(new Texture(Gdx.files.internal("data/Instructions.png")));
		instruct.setSize(Game.camera.viewportWidth, Game.camera.viewportHeight);
		instruct.setPosition(0, 0);
		
		startScreen = new Sprite(new Texture(Gdx.files.internal("data/StartScreen.png")));
		startScreen.setSize(Game.camera.viewportWidth, Game.camera.viewportHeight);
		startScreen.setPosition(0, 0);
		
		deathScreen = new Sprite(new Texture(Gdx.files.internal("data/DeathScreen.png")));
		// Scaled to twice the texture width and three times its height; the final placement
		// happens in DeathAnimate.
		deathScreen.setSize(deathScreen.getWidth()*2, deathScreen.getHeight()*3);
		deathScreen.setPosition(Game.camera.viewportWidth/2, 0);
		
		deathText = new Sprite(new Texture(Gdx.files.internal("data/DeathScreenText.png")));
		deathText.setSize(deathText.getWidth()*2, deathText.getHeight()*2);
		deathText.setPosition(Game.camera.viewportWidth/2, 0);
		
		// Uses the 36x9 region at the origin of the texture, which the next lines scale to 72x27.
		TextureRegion tex = new TextureRegion(new Texture(Gdx.files.internal("data/ScoreText.png")), 0, 0, 36, 9);
		scoreText = new Sprite(tex);
		scoreText.setSize(scoreText.getWidth()*2, scoreText.getHeight()*3);
		scoreText.setPosition(Game.camera.viewportWidth/2, 0);
		
		// Copies scoreText's region and size, so both labels start the same; their positions are
		// set apart later in DeathAnimate.
		hscoreText = new Sprite(scoreText);
		
		vignetteMask = new Sprite(new Texture(Gdx.files.internal("data/VignetteMask.png")));
		vignetteMask.setSize(Game.camera.viewportWidth, Game.camera.viewportHeight);
		vignetteMask.setPosition(0, 0);
		
		// Solid grey box, 2.4 times hscoreText's width and 5 taller (72x27 gives 172x32 after the
		// int casts), drawn on the death screen to cover text pushed below the high-score row.
		Pixmap pix = new Pixmap((int)(hscoreText.getWidth()*2.4),(int)hscoreText.getHeight() + 5, Pixmap.Format.RGBA8888);
		float colorg = 61/255f;
		pix.setColor(colorg, colorg, colorg, 1);
		pix.fillRectangle(0, 0, (int)(hscoreText.getWidth()*2.4),(int)hscoreText.getHeight() + 5);
		
		hideBox = new Sprite(new Texture( pix, Pixmap.Format.RGBA8888, false));
		
		activate = false;
		
		key = false;
		
		saws = new BuzzSaws();
		
		particles = new Particles();
		
		score = new Score();
		vignetteReduce = 0.2f;
		deathScroll = false;
		scoreA = 0;
		scoreAF = 0;
		delay = 0;
		alphaVignette = 0;
		alphaInstruct = 0;
		alphaDeathText = 0;
		alphaTap = new Tween();
		blink = false;
		mode = Mode.EASY;
		
		// A zero easy high score means instructions start fully opaque and the camera is held down
		// until they are dismissed.
		if(score.easyHighScore == 0){
			instructShow = true;
			alphaInstruct = 1;
		}else 
			instructShow = false;
		
		modeSelect = new ModeSelection();
		
		TextureRegion textR = new TextureRegion(new Texture(Gdx.files.internal("data/Arrow1.png")), 0, 0, 45, 25);
		arrowBack = new Sprite(textR);
		// Centred at the top of the viewport; Render later resets its Y for the death screen.
		arrowBack.setPosition(Game.camera.viewportWidth/2 - arrowBack.getWidth()/2, Game.camera.viewportHeight - arrowBack.getHeight());
		
		TextureRegion texR = new TextureRegion(new Texture(Gdx.files.internal("data/Texts3.png")));
		congratsTexts = new Sprite(texR);
		congratsTexts.setSize(Game.camera.viewportWidth, 12);
		
		cameraVelocity = 0;
		cameraInit = 0;
		
		key2 = false;
		
		alphaBlink = new Tween();
		alphaBlink1 = new Tween();
		// Starting at exactly 0.2 lets the first menu frame match the 0.2 case and start the
		// 0.2-to-1 tween.
		alphaBlink1.value = 0.2f;
		
	}
	
	public void Restart(){
		// Stands the player centred on the platform's top edge.
		player.sprite.setPosition(Game.camera.viewportWidth/2 - player.sprite.getWidth()/2, platform.getY() + platform.getHeight());
		// Snapping the camera onto the player first means the SetCamera lerp that follows starts
		// from there, not from where the camera was before the restart.
		Game.camera.position.set(player.sprite.getX() + player.sprite.getWidth()/2, player.sprite.getY() + player.sprite.getHeight()/2, 0);
		SetCamera();
		player.alpha = 0.8f;
		player.alphaRed.Stop();
		player.force.set(0, 0);
		// Restores each rain drop to the height stored at the same index in rainOriginal, so the
		// two lists must stay the same length and order.
		for(int i = 0; i < particles.rain.size(); i++){
			int height = particles.rainOriginal.get(i);
			particles.rain.get(i).sprite.setY(height);
		}
		// Each saw is disposed before the list is cleared, so none remains in the list after its
		// dispose.
		for(BuzzSaw saw : saws.buzzsaws)
			saw.Dispose();
		saws.buzzsaws.clear();
		score.score = 0;
	}
	
	public void SetCamera(){
		Vector2 pos = new Vector2(Game.camera.position.x, Game.camera.position.y);
		// Moves the camera 5% of the way per call toward a point 100 above the player's centre;
		// for example, a camera at y 240 with a target at 340 moves to 245.
		pos.lerp(new Vector2(player.sprite.getX() + player.sprite.getWidth()/2, player.sprite.getY() + player.sprite.getHeight()/2 + 100), 0.05f);
		Game.camera.position.set(pos.x, pos.y, 0);
		// Keeps the bottom of the view from dropping below world y 0.
		if(Game.camera.position.y < Game.camera.viewportHeight/2)
			Game.camera.position.y = Game.camera.viewportHeight/2;
		// The background is moved with the camera so it always fills the view.
		background.setPosition(Game.camera.position.x - Game.camera.viewportWidth/2, Game.camera.position.y - Game.camera.viewportHeight/2);
		// While instructions show, this together with the lower clamp pins the camera at
		// viewportHeight/2.
		if(instructShow && Game.camera.position.y > Game.camera.viewportHeight/2)
			Game.camera.position.y = Game.camera.viewportHeight/2;
	}
	
	public void DeathAnimate(){
		// First call: parks the panel just above the top of the view, saves the score into scoreAF
		// and resets the count so the score can be counted up from 0.
		if(!deathScroll){
			deathScreen.setPosition(Game.camera.viewportWidth/2 - deathScreen.getWidth()/2, Game.camera.position.y + Game.camera.viewportHeight/2);
			score.sprite.setPosition(Game.camera.viewportWidth/2 - deathScreen.getWidth()/2, Game.camera.position.y + Game.camera.viewportHeight/2);
			score.highScorePos.set((deathScreen.getX() + 129), deathScreen.getY() + 48);
			deathScroll = true;
			scoreAF = score.score;
			scoreA = 0;
			score.score = 0;
			delay = 0;
			alphaVignette = 0;
			alphaDeathText = 0;
		}else {
			// The panel has passed its centred target, so it snaps onto the target and the labels
			// are laid out relative to it.
			if(deathScreen.getY() < Game.camera.position.y - deathScreen.getHeight()/2){
				deathScreen.setPosition(Game.camera.viewportWidth/2 - deathScreen.getWidth()/2, Game.camera.position.y - deathScreen.getHeight()/2);
				scoreText.setPosition(deathScreen.getX() + 6, deathScreen.getY() + 126);
				hscoreText.setPosition(deathScreen.getX() + 64, deathScreen.getY() + 51);
				score.sprite.setPosition(deathScreen.getX() + 80, deathScreen.getY() + 124);
				score.highScorePos.set((deathScreen.getX() + 137), deathScreen.getY() + 48);
			}else if(deathScreen.getY() > Game.camera.position.y - deathScreen.getHeight()/2){
				// The panel slides down at 520 units per second.
				deathScreen.setY(deathScreen.getY() - 520*Gdx.graphics.getDeltaTime());
			}
			// Fraction of the slide still to go: 1 at the start (top of the view) and 0 at the
			// centred target, so the vignette alpha rises from 0 to 1 during the slide; halfway
			// gives 0.5.
			float calc = (deathScreen.getY() - (Game.camera.position.y - deathScreen.getHeight()/2))/(((Game.camera.position.y + Game.camera.viewportHeight/2) - (Game.camera.position.y - deathScreen.getHeight()/2)));
			alphaVignette = 1-calc;
			if(deathScreen.getY() < Game.camera.position.y - deathScreen.getHeight()/2){
				alphaVignette = 1;
			}
		}
		// This exact match holds only after the snap above, because the slide steps by frame-time
		// amounts.
		if(deathScreen.getY() == Game.camera.position.y - deathScreen.getHeight()/2){
			alphaVignette = 1;
			delay++;
			// Counts once every second frame; with scoreAF 5, scoreA reaches 5 on frame 10, and
			// then delay drops back to 0.
			if(scoreAF > scoreA && delay % 2 == 0){
				scoreA++;
				score.score = scoreA;
				if(scoreA == scoreAF)
					delay = 0;
			}
			
			int highScore = 0;
			switch(mode){
			case EASY: highScore = score.easyHighScore; break;
			case MEDIUM: highScore = score.mediumHighScore; break;
			case HARD: highScore = score.hardHighScore; break;
			case INSANE: highScore = score.insaneHighScore; break;
			}
			
			// Runs only when the counted score beats this mode's high score, the count has
			// finished and more than 20 frames have passed since then. The score label slides
			// right at 150 units per second, then drops onto the high-score row, pushing the
			// high-score label down ahead of it.
			if(score.score > highScore && scoreA == scoreAF && delay > 20){
				float speed = 150*Gdx.graphics.getDeltaTime();
				scoreText.setX(scoreText.getX() + speed);
				score.sprite.setX(score.sprite.getX() + speed);
				
				if(scoreText.getX() > hscoreText.getX()){
					scoreText.setX(hscoreText.getX());
					scoreText.setY(scoreText.getY() - speed);
					score.sprite.setX((hscoreText.getX() + hscoreText.getWidth() + 2));
					score.sprite.setY(score.sprite.getY() - speed);
					if(scoreText.getY() < (deathScreen.getY() + 51) + hscoreText.getHeight()){
						hscoreText.setY(hscoreText.getY() - speed);
						score.highScorePos.set(score.highScorePos.x, score.highScorePos.y - speed);
						// On reaching the row, the score label is pinned there and the old
						// high-score label is moved a full panel height lower. Adding speed back
						// cancels this frame's downward step of highScorePos.
						if(scoreText.getY() < (deathScreen.getY() + 51)){
							scoreText.setY(deathScreen.getY() + 51);
							score.sprite.setY((deathScreen.getY() + 51) - 2);
							hscoreText.setY((deathScreen.getY() + 51) - deathScreen.getHeight());
							score.highScorePos.set(score.highScorePos.x, score.highScorePos.y + speed);
						}
					}
				}
			}
		}else {
			// Until the panel settles, the labels ride along with it.
			scoreText.setPosition(deathScreen.getX() + 6, deathScreen.getY() + 126);
			hscoreText.setPosition(deathScreen.getX() + 64, deathScreen.getY() + 51);
			score.sprite.setPosition(deathScreen.getX() + 80, deathScreen.getY() + 124);
			score.highScorePos.set((deathScreen.getX() + 137), deathScreen.getY() + 48);
		}
	}
	
	public void Update() {
			switch(Game.state){
			case GAMERUNING: 
				player.Update();
				// Never lets the player sink below the platform top.
				if(player.sprite.getY() < platform.getY() + platform.getHeight())
					player.sprite.setY(platform.getY() + platform.getHeight());
				if(instructShow){
					// While instructions show, the player's top is capped 50 below mid-view and
					// vertical force is cleared so it cannot build up against the cap.
					if(player.sprite.getY() + player.sprite.getHeight() > Game.camera.viewportHeight/2 - 50){
						player.sprite.setY(Game.camera.viewportHeight/2 - 50 - player.sprite.getHeight());
						player.force.y = 0;
					}
					// Holding a touch fades the instructions out by 0.09 per frame, which takes 12
					// frames from 1; releasing fades them back in, up to 1. Saws update only once
					// the instructions are gone.
					if(Gdx.input.isTouched()){
						alphaInstruct -= 0.09f;
						if(alphaInstruct <= 0)
							instructShow = false;
					}else
						alphaInstruct += 0.09f;
					
					if(alphaInstruct > 1)
						alphaInstruct = 1;
					
				}else {
					saws.Update(player);
				}
				SetCamera();
				particles.Update();
				break;
			case STARTSCREEN:
				player.Update();
				if(player.sprite.getY() < platform.getY() + platform.getHeight())
					player.sprite.setY(platform.getY() + platform.getHeight());
				SetCamera();
				particles.Update();
				if(Gdx.input.justTouched()){
					// Only the first tap resets the radius, because activate stays true after it.
					if(!activate)
						vignetteReduce = 0.2f;
					activate = true;
				}
				if(activate){
					Game.shader.begin();
					Game.shader.setUniformf("outerRadius", vignetteReduce);
					Game.shader.setUniformf("innerRadius", vignetteReduce - 0.2f);
					Game.shader.end();
					player.alpha -= 0.01f;
					vignetteReduce += 0.021f;
					// From 0.2 at 0.021 per frame, the radius passes 0.5 after 15 frames; saws
					// then move, but only once an easy high score exists.
					if(vignetteReduce > 0.5f && score.easyHighScore != 0)
						saws.Update(player);
					float vignetteMax = 1.2f;
					if(vignetteReduce > vignetteMax)
						vignetteReduce = vignetteMax;
					// Alpha is lowered and then clamped to 0.8 on the same frame, so it stays at
					// 0.8 and the exit waits for the radius cap (about 48 frames) and a released
					// touch.
					if(player.alpha < 0.8f)
						player.alpha = 0.8f;
					if(player.alpha <= 0.8f && vignetteReduce >= vignetteMax){
						player.alpha = 0.8f;
						if(!Gdx.input.isTouched()){
							Game.state = Game.GameStates.MENUSCREEN;
							activate = false;
							Game.batch.setShader(new ShaderProgram(Gdx.files.internal("data/shaders/vignette.vsh"), Gdx.files.internal("data/shaders/vignettes.fsh")));
						}
					}
				}
				break;
			case MENUSCREEN:
				
				// Ping-pongs between 0.2 and 1 by restarting the tween whenever the value equals
				// one end.
				if(alphaBlink1.value == 0.2f)
					alphaBlink1.Start(0.2f, 1f, 0.04f);
				else if(alphaBlink1.value == 1)
					alphaBlink1.Start(1f, 0.2f , 0.04f);
				alphaBlink1.Update();
				
				if(Gdx.input.justTouched() && cameraVelocity == 0){
					key2 = true;
				}
				
				// Converts the touch y from top-down screen pixels to bottom-up viewport units. A
				// release within the arrow's height from the top cycles the mode and starts a
				// 450-per-second scroll. For example, with viewportHeight 480, Game.h 960 and
				// touch y 20, the result is 470, which is inside a top band of height 25.
				if(key2 && !Gdx.input.isTouched() && (Game.camera.viewportHeight - Gdx.input.getY()*(Game.camera.viewportHeight/Game.h) >= Game.camera.viewportHeight - modeSelect.arrowSprite.getHeight())){
					score.lastScore = 0;
					if(mode == Mode.EASY) mode = Mode.MEDIUM;
					else if(mode == Mode.MEDIUM)mode = Mode.HARD;
					else if(mode == Mode.HARD)mode = Mode.INSANE;
					else mode = Mode.EASY;
					cameraVelocity = 450;
					cameraInit = Game.camera.position.y;
					key2 = false;
				}else if(key2 && !Gdx.input.isTouched() && (cameraVelocity == 0)){
					// Any other release starts play only for EASY, or for a mode whose unlock flag
					// (index 0, 1 or 2 for MEDIUM, HARD or INSANE) equals 1; otherwise alphaTap
					// dips from 1 to 0.6.
					if(mode == Mode.EASY || (mode == Mode.MEDIUM && Score.unlockable[0] == 1) || (mode == Mode.HARD && Score.unlockable[1] == 1) || (mode == Mode.INSANE && Score.unlockable[2] == 1)){
						Game.state = Game.GameStates.GAMERUNING;
					}else{
						alphaTap.Start(1, 0.6f, 0.2f);
					}
					key2 = false;
				}
				
				Game.camera.position.y += cameraVelocity * Gdx.graphics.getDeltaTime();
				// With cameraInit 240, (int)(240/720) is 0, so the scroll stops once the camera
				// passes 720; the camera then returns to mid-view and each rain drop's y is
				// wrapped by whole viewport heights (600 with height 480 becomes 120).
				if(Game.camera.position.y > ((int)(cameraInit / 720))*720 + 720){
					cameraVelocity = 0;
					Game.camera.position.y = Game.camera.viewportHeight/2;
					for(int i = 0 ; i < particles.rain.size(); i++){
						particles.rain.get(i).sprite.setY(particles.rain.get(i).sprite.getY() - (int)(particles.rain.get(i).sprite.getY() / Game.camera.viewportHeight)*Game.camera.viewportHeight);
					}
				}
				particles.Update();
				alphaTap.Update();
				break;
			case CONGRATULATIONSSCREEN:
				// Fades in from 0 to 1 once, then pulses between 1 and 0.6; taps count only once
				// the value has reached at least 0.6.
				if(alphaBlink.value == 0)
					alphaBlink.Start(0f, 1f, 0.02f);
				if(alphaBlink.value == 1)
					alphaBlink.Start(1f, 0.6f , 0.04f);
				if(alphaBlink.value == 0.6f)
					alphaBlink.Start(0.6f, 1f , 0.04f);
				
				particles.Update();
				if(Gdx.input.justTouched() && alphaBlink.value >= 0.6f){
					Game.state = Game.GameStates.DEATHSCREEN;
				}
				
				alphaBlink.Update();
				break;
			case DEATHSCREEN:
				int highScore = 0;
				switch(mode){
				case EASY: highScore = score.easyHighScore; break;
				case MEDIUM: highScore = score.mediumHighScore; break;
				case HARD: highScore = score.hardHighScore; break;
				case INSANE: highScore = score.insaneHighScore; break;
				}
				
				player.Update();
				saws.Update(player);
				particles.Update();
				DeathAnimate();
				// A tap is accepted only after the panel has settled, and either the count has
				// finished with no new record, or the record label has been pinned on the
				// high-score row.
				if(Gdx.input.justTouched() && deathScreen.getY() <= Game.camera.position.y - deathScreen.getHeight()/2 && ((score.score == scoreAF && highScore >= score.score) || ((highScore < score.score) && scoreText.getY() == (deathScreen.getY() + 51)))){
					key = true;
				}
				if(key && !Gdx.input.isTouched()){
					key = false;
					// A release in the bottom band, twice the arrow's height, returns to the menu;
					// anywhere else replays.
					if(Game.camera.viewportHeight - Gdx.input.getY()*(Game.camera.viewportHeight/Game.h) <= arrowBack.getHeight()*2)
						Game.state = Game.GameStates.MENUSCREEN;
					else
						Game.state = Game.GameStates.GAMERUNING;
					deathScroll = false;
					alphaVignette = 0;
					alphaDeathText = 0;
					// Puts back the final score, which the count-up had overwritten, before
					// score.Update runs.
					score.score = scoreAF;
					score.Update();
					Restart();
					if(score.easyHighScore == 0)
						instructShow = true;
				}
				break;	
			}
			Gdx.app.log(String.valueOf(Game.camera.viewportHeight - Gdx.input.getY()), "mouseY");
	}
	
	public void Render(){
			
		switch(Game.state){
		case GAMERUNING: 
			background.draw(Game.batch);
			particles.Render();
			saws.Render();
			if(alphaInstruct > 0)
				instruct.draw(Game.batch, alphaInstruct);
			player.Render();
			platform.draw(Game.batch);
			score.Render(0);
			break;
		case STARTSCREEN:
			background.draw(Game.batch);
			// The radius moves past 0.2 on the frame of the first tap, so the start art disappears
			// from that frame on.
			if(vignetteReduce == 0.2f)
				startScreen.draw(Game.batch);
			particles.Render();
			player.Render();
			platform.draw(Game.batch);
			break;
		case MENUSCREEN:
			float cameraTemp = Game.camera.position.y;
			background.draw(Game.batch);
			particles.Render();
			player.Render();
			// While the camera is still, the menu is drawn at the camera's current place.
			if(cameraVelocity == 0){
				modeSelect.Render(score);
				if(score.insaneHighScore >= 70  && mode == Mode.INSANE){
					congratsTexts.setRegion(227, 14, 171, 12);
					congratsTexts.setSize(Game.camera.viewportWidth, congratsTexts.getRegionHeight());
					congratsTexts.setPosition(Game.camera.position.x - congratsTexts.getWidth()/2, Game.camera.position.y + congratsTexts.getRegionHeight()/2 + 15);
					congratsTexts.draw(Game.batch, alphaBlink1.value);
				}
			}
			platform.draw(Game.batch);
			// During a scroll, a second copy of the scene is drawn one block higher, with
			// background and platform at 480, the player at 530 and the camera briefly at 720 for
			// positioning. Everything is then put back, so the scroll shows the next menu coming
			// into view.
			if(cameraVelocity != 0){
				background.setPosition(0, 480);
				platform.setPosition(0, 480);
				player.sprite.setY(530);
				background.draw(Game.batch);
				particles.Render();
				platform.draw(Game.batch);
				player.Render();
				Game.camera.position.y = 720;
				modeSelect.Render(score);
				if(score.insaneHighScore >= 70  && mode == Mode.INSANE){
					congratsTexts.setRegion(227, 14, 171, 12);
					congratsTexts.setSize(Game.camera.viewportWidth, congratsTexts.getRegionHeight());
					congratsTexts.setPosition(Game.camera.position.x - congratsTexts.getWidth()/2, Game.camera.position.y + congratsTexts.getRegionHeight()/2 + 15);
					congratsTexts.draw(Game.batch, alphaBlink1.value);
				}
				Game.camera.position.y = cameraTemp;
				player.sprite.setY(50);
				background.setPosition(0, 0);
				platform.setPosition(0, 0);
			}
			break;
		case CONGRATULATIONSSCREEN:
			background.draw(Game.batch);
			particles.Render(false);
			
			// The 88x12 heading is drawn at double size above the centre, then the line chosen for
			// the mode is drawn at 1.4 times size (227x12 becomes about 318x17).
			congratsTexts.setRegion(0, 0, 88, 12);
			congratsTexts.setSize(176, 24);
			congratsTexts.setPosition(Game.camera.position.x - congratsTexts.getWidth()/2, Game.camera.position.y + 24);
			congratsTexts.draw(Game.batch, alphaBlink.value);
			
			if(mode == Mode.EASY)
				congratsTexts.setRegion(0, 14, 227, 12);
			else if(mode == Mode.MEDIUM)
				congratsTexts.setRegion(0, 27, 204, 12);
			else if(mode == Mode.HARD)
				congratsTexts.setRegion(0, 41, 217, 12);
			else if(mode == Mode.INSANE)
				congratsTexts.setRegion(227, 14, 171, 12);
			
			
			
			
			congratsTexts.setSize(congratsTexts.getRegionWidth()*1.4f, congratsTexts.getRegionHeight()*1.4f);
			congratsTexts.setPosition(Game.camera.position.x - congratsTexts.getWidth()/2, Game.camera.position.y);
			congratsTexts.draw(Game.batch, alphaBlink.value);
			
			break;
		case DEATHSCREEN:
			background.draw(Game.batch);
			particles.Render();
			saws.Render();
			player.Render();
			platform.draw(Game.batch);
			if(deathScroll){
				deathScreen.draw(Game.batch);
				// Each label is drawn twice, once at its home spot on the panel and once where
				// DeathAnimate has moved it, so a copy stays in place while the other slides.
				Vector2 originalPos = new Vector2(scoreText.getX(), scoreText.getY());
				scoreText.setPosition(deathScreen.getX() + 6, deathScreen.getY() + 126);
				scoreText.draw(Game.batch);
				scoreText.setPosition(originalPos.x, originalPos.y);
				scoreText.draw(Game.batch);
				hscoreText.draw(Game.batch);
				originalPos.set(score.sprite.getX(), score.sprite.getY());
				score.sprite.setPosition(deathScreen.getX() + 80, deathScreen.getY() + 124);
				score.Render(0);
				score.sprite.setPosition(originalPos.x, originalPos.y);
				score.Render(0);
				// The box is hscoreText's height plus 5 tall, so its top edge sits 2 below the row
				// at deathScreen y + 51, hiding the old high-score label once it has been pushed
				// under the row.
				hideBox.setX(hscoreText.getX());
				hideBox.setY((deathScreen.getY() + 51) - hscoreText.getHeight() - 7);
				hideBox.draw(Game.batch);
			}
			vignetteMask.setPosition(Game.camera.position.x - Game.camera.viewportWidth/2, Game.camera.position.y - Game.camera.viewportHeight/2);
			// Darkens the view in step with the panel's slide, using the alpha computed in
			// DeathAnimate.
			vignetteMask.setColor(1, 1, 1, alphaVignette);
			vignetteMask.draw(Game.batch);
			if(deathScroll){
				int highScore = 0;
				switch(mode){
				case EASY: highScore = score.easyHighScore; break;
				case MEDIUM: highScore = score.mediumHighScore; break;
				case HARD: highScore = score.hardHighScore; break;
				case INSANE: highScore = score.insaneHighScore; break;
				}
				
				// The text stays hidden during the slide. Once taps are accepted it rises 0.01 per
				// frame to 1, then pulses between 1 and 0.5; the first rise passes 0.5 with blink
				// false, so that clamp does not fire.
				if(deathScreen.getY() > Game.camera.position.y - deathScreen.getHeight()/2)
					alphaDeathText = 0;
				else if(((score.score == scoreAF && highScore >= score.score) || ((highScore < score.score) && scoreText.getY() == (deathScreen.getY() + 51)))){
					if(!blink)
						alphaDeathText += 0.01f;
					else
						alphaDeathText -= 0.01f;
					if(alphaDeathText > 0.5f && alphaDeathText < 1){
					}else if(alphaDeathText < 0.5f && blink){
						alphaDeathText = 0.5f;
						blink = !blink;
					}else if(alphaDeathText > 1){
						alphaDeathText = 1;
						blink = !blink;
					}
				}
			}
			deathText.setPosition(Game.camera.position.x - deathText.getWidth()/2, Game.camera.position.y - deathScreen.getHeight()/2 - 50);
			deathText.setColor(1, 1, 1, alphaDeathText);
			deathText.draw(Game.batch);
			
			// Placed one arrow height above the bottom of the view, and it shares the death text's
			// alpha, so it appears only once a tap would be accepted.
			arrowBack.setY(Game.camera.position.y - Game.camera.viewportHeight/2 + arrowBack.getHeight());
			arrowBack.setColor(1, 1, 1, alphaDeathText);
			arrowBack.draw(Game.batch);
			
			break;
		}
	}
	
	public void dispose(){
		// Releases the saws' hit sound.
		saws.hitSound.dispose();
	}
}
