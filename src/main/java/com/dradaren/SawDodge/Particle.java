/*
 * A single sprite particle of one of three kinds: rain, blood or smoke effect. The constructor
 * loads a texture for the kind, then places and rotates the sprite. Update moves it by force
 * scaled by frame time. Rain wraps around the visible area, while blood and effect particles with
 * x equal to -1 count as idle and neither move nor draw. Particles manages pools of these and
 * flips them between idle and active.
 */
package com.dradaren.SawDodge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public class Particle {

	enum ParticleType { RAIN, BLOOD, EFFECT };
	
	public Vector2 force;
	public float gravity;
	public Sprite sprite;
	public ParticleType type;
	
	/**
	 * Each particle loads its own Texture. Blood is five times the texture height, and effect is
	 * half size in both axes.
	 */
	public Particle(Vector2 pos, Vector2 force, float rotation, ParticleType type)
	{
		switch (type)
		{
			case RAIN: 
				sprite = new Sprite(new Texture(Gdx.files.internal("data/Rain.png")));
				sprite.setPosition(pos.x, pos.y);
				sprite.rotate(rotation);
			break;
			case BLOOD: 
				sprite = new Sprite(new Texture(Gdx.files.internal("data/Effect.png")));
				sprite.setPosition(pos.x, pos.y);
				sprite.setSize(sprite.getWidth(), sprite.getHeight()*5);
				sprite.rotate(rotation);
			break;
			case EFFECT: 
				sprite = new Sprite(new Texture(Gdx.files.internal("data/Smoke.png")));
				sprite.setPosition(pos.x, pos.y);
				sprite.setSize(sprite.getWidth()/2, sprite.getHeight()/2);
				sprite.rotate(rotation);
			break;
			default: break;
		}
		
		this.force = force;
		this.type = type;
		this.gravity = -0.8f;
	}
	
	public void Update()
	{
		switch (type)
		{
			case RAIN: 
				// Rain drifts down and left, so a drop fully below the visible bottom jumps to the
				// top, and one fully past the left edge jumps to the right edge.
				if (sprite.getY() + sprite.getHeight() < Game.camera.position.y - Game.camera.viewportHeight/2)
				{
					sprite.setY(Game.camera.position.y + Game.camera.viewportHeight/2);
				}
				
				if (sprite.getX() + sprite.getWidth() < Game.camera.position.x - Game.camera.viewportWidth/2)
				{
					sprite.setX(Game.camera.position.x + Game.camera.viewportWidth/2);
				}
				ApplyForce();
			break;
			case BLOOD: 
				// x == -1 is the idle marker used by the Particles pools.
				if (sprite.getX() != -1)
				{
					ApplyForce();
				}
			break;
			case EFFECT: 
				if (sprite.getX() != -1)
				{
					ApplyForce();
				}
				break;
		}

	}
	
	public void ApplyForce()
	{
		// Displacement is force times delta. Example: force y -80 at delta 0.016 moves y by -1.28.
		// A frame of a second or longer moves nothing, so a long stall does not teleport the
		// particle.
		sprite.setX(sprite.getX() + force.x * (Gdx.graphics.getDeltaTime()<1.0f?Gdx.graphics.getDeltaTime():0));
		sprite.setY(sprite.getY() + force.y * (Gdx.graphics.getDeltaTime()<1.0f?Gdx.graphics.getDeltaTime():0));	
	}
	
	public void Render()
	{
		switch (type)
		{
			case RAIN: 
				sprite.draw(Game.batch);
			break;
			case BLOOD: 
				if (sprite.getX() != -1) sprite.draw(Game.batch);
			break;
			case EFFECT: 		
				// Effects are drawn at half alpha, which is why Particles enables blending first.
				if (sprite.getX() != -1) sprite.draw(Game.batch, 0.5f);
			break;
		}
	}
	
}
