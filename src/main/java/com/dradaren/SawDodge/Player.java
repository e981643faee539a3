/*
 * The player sprite, its motion and its input. Holding W, or touching while the game runs, sets an
 * upward force of 340, shakes the camera and fades in a black overlay. Otherwise the overlay fades
 * back, up to a cap that depends on the game state. Gravity is added to force.y on every update,
 * force.y is capped at 200 before input is read, and ApplyForce moves the sprite by force times
 * frame time. Render draws the sprite, a black-tinted copy at the overlay alpha, and a red copy
 * tinted by the alphaRed tween.
 */
package com.dradaren.SawDodge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Player {

	public Sprite sprite;
	public Vector2 force;	
	public float gravity;
	public float speed;
	
	public float alpha = 1f;
	public Animation animation;
	public Tween alphaRed;
	
	public Player(Vector2 pos, Vector2 scale)
	{
		// An 8x16 region at x 4 in Player.png.
		TextureRegion texregion = new TextureRegion(new Texture(Gdx.files.internal("data/Player.png")),4, 0, 8, 16);
		sprite = new Sprite(texregion);
		sprite.setSize(scale.x *sprite.getWidth(), scale.y *sprite.getHeight());
		// Centred horizontally in the 320-wide viewport; only the y of pos is used.
		sprite.setPosition(Game.camera.viewportWidth/2 - sprite.getWidth()/2, pos.y);
		
		force = new Vector2(0, 0);
		gravity = -6.8f;
		speed = 150f;
		
		alphaRed = new Tween(0, 0, 0);
	}
	
	public void Update()
	{
		alphaRed.Update();
		
		// The cap runs before input, so a press's 340 still applies this frame. Example: 340 plus
		// the -6.8 gravity gives 333.2 for the move, then the next update without a press cuts it
		// to 200.
		if(force.y > 200)
			force.y = 200;
		
		if (Gdx.input.isKeyPressed(Keys.W) || (Gdx.input.isTouched() && Game.state == Game.GameStates.GAMERUNING))
		{
				ShakeScreen(2);
				alpha-=0.02f;
				if (alpha < 0) alpha = 0;
				force.y=340f;
		}
		else
		{
			// In the start and menu states, alpha is not raised.
			if (Game.state == Game.GameStates.GAMERUNING || Game.state == Game.GameStates.DEATHSCREEN)
				alpha+=0.02f;
			
			if (Game.state == Game.GameStates.GAMERUNING)
			{
				if (alpha > 0.8f)
					alpha = 0.8f;
			}
			else if (Game.state == Game.GameStates.DEATHSCREEN)
			{
				if (alpha > 1f)
					alpha = 1f;
			}
		}
		// Gravity is added once per update without scaling by delta, while movement is scaled.
		force.y += gravity;

			
		ApplyForce();
	}
	
	public void UpdateTweens ()
	{
	}
	
	private void ShakeScreen(int intensity)
	{
		Random rnd = new Random();
		
		// nextInt(2 * i) returns 0 to 2i - 1, so the offset runs from -i to i - 1. With intensity
		// 2 that is -2..1. Only x is clamped, to 158..162 around the 160 centre.
		Game.camera.position.x += -intensity + rnd.nextInt(intensity * 2);
		Game.camera.position.y += -intensity + rnd.nextInt(intensity * 2);
		
		if (Game.camera.position.x < 160-intensity)
			Game.camera.position.x = 160-intensity;
		else if (Game.camera.position.x > 160+intensity)
			Game.camera.position.x = 160+intensity;
	}
	
	public void CollisionDetection()
	{
			ApplyForce();
	}
	
	public void ApplyForce()
	{
				sprite.setX(sprite.getX() + force.x * (Gdx.graphics.getDeltaTime()<1.0f?Gdx.graphics.getDeltaTime():0));
				sprite.setY(sprite.getY() + force.y * (Gdx.graphics.getDeltaTime()<1.0f?Gdx.graphics.getDeltaTime():0));
				// force.x is cleared after each move, so a horizontal push lasts for one
				// application.
				force.x = 0;
	}
	
	public void Render()
	{
		sprite.draw(Game.batch);
		// A fresh copy is made on each call so the tints and region swap leave the real sprite
		// untouched.
		Sprite temp = new Sprite(sprite);
		
		temp.setColor(0, 0, 0, alpha);
		temp.draw(Game.batch);
		// The red layer uses a different 8x16 region of the same texture, at x 20.
		temp.setRegion(20, 0, 8, 16);
		temp.setColor(1, 0, 0, alphaRed.value);
		temp.draw(Game.batch);
		
	}
}
