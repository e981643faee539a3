/*
 * Holds three particle pools. 50 rain drops are created up front and always move. 20 blood and 20
 * smoke particles start idle at x = -1; AddBlood and AddEffect activate them, and Update returns
 * them to idle once they leave the view or shrink away. Render draws all three layers, and
 * Render(Boolean) can leave out blood. The constructor reads Game.camera, so it must run after
 * Game.Reset.
 */
package com.dradaren.SawDodge;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Particles {

	List<Particle> rain = new ArrayList<Particle>();
	/**
	 * Starting y of each rain drop, in the same order as rain.
	 */
	List<Integer> rainOriginal = new ArrayList<Integer>();
	
	List<Particle> blood = new ArrayList<Particle>();
	List<Particle> effect = new ArrayList<Particle>();
	
	public Particles ()
	{
		Random rnd = new Random();
		
		for (int i = 0; i < 50; ++i)
		{
			Vector2 forcedir = new Vector2(0, -1);
			// (0, -1) rotated by -50 degrees points down and left, at about (-0.77, -0.64). Scaled
			// by 80, that is about (-61, -51) units per second.
			forcedir.rotate(-50);
			forcedir.scl(80);
			
			// pick a row (in steps of 8) that no rain drop uses yet
			int height = rnd.nextInt((int)(Game.camera.viewportHeight/8));
			while (CheckValue(height))
				height = rnd.nextInt((int)(Game.camera.viewportHeight/8));
			
			AddRain(new Vector2(i*6.4f, height*8), forcedir, -50);
			
			rainOriginal.add(height*8);
		} 
		
		for (int i = 0; i < 20; ++i)
		{
			blood.add(new Particle(new Vector2(-1, -1), new Vector2(0, 0), 0, Particle.ParticleType.BLOOD));
		}
		
		for (int i = 0; i < 20; ++i)
		{
			effect.add(new Particle(new Vector2(-1, -1), new Vector2(0, 0), 0, Particle.ParticleType.EFFECT));
		}
	}
	
	/**
	 * Compares exact y values, which only works here because the drops have not moved yet.
	 */
	private Boolean CheckValue(int val)
	{
		for (int i = 0; i < rain.size(); ++i)
		{
			if (rain.get(i).sprite.getY() == val * 8)
			{
				return true;
			}
		}
		
		return false;
	}

	public void AddRain(Vector2 pos, Vector2 force, float rotation)
	{
		rain.add(new Particle(pos, force, rotation, Particle.ParticleType.RAIN));
	}
	
	public void AddBlood(Vector2 pos, Vector2 force, float rotation)
	{
		// Takes the first idle slot; if all 20 are active, the request is dropped. The force
		// vector is stored as passed.
		for (int i = 0; i < blood.size(); ++i)
		{
			if (blood.get(i).sprite.getX() == -1)
			{
				blood.get(i).sprite.setPosition(pos.x, pos.y);
				blood.get(i).force = force;
				// Rotation is applied only to a slot whose rotation was reset to 0, so it does not
				// add onto an earlier rotation.
				if (blood.get(i).sprite.getRotation() == 0) blood.get(i).sprite.rotate(rotation);
				break;
			}
		}
	}
	
	public void AddEffect(Vector2 pos, Vector2 force, float rotation)
	{
		for (int i = 0; i < effect.size(); ++i)
		{
			if (effect.get(i).sprite.getX() == -1)
			{
				effect.get(i).sprite.setPosition(pos.x, pos.y);
				effect.get(i).force = force;
				if (effect.get(i).sprite.getRotation() == 0) effect.get(i).sprite.rotate(rotation);
				break;
			}
		}
	}
	
	public void Update()
	{
		for (int i = 0; i < rain.size(); ++i)
		{
			rain.get(i).Update();
		}
		
		for (int i = 0; i < blood.size(); ++i)
		{
			Random rnd = new Random();
			
			blood.get(i).Update();
			
			// Blood shrinks by 0.8 to 1.8 units of height per update. Starting from 24, that takes
			// roughly 14 to 30 updates before the height goes negative.
			float reducespeed = 0.8f + rnd.nextFloat();
			blood.get(i).sprite.setSize(blood.get(i).sprite.getWidth(), blood.get(i).sprite.getHeight() - reducespeed);
			
			// Recycling returns a slot to idle at x -1 with rotation 0 and an 8x24 size.
			if (blood.get(i).sprite.getY() < Game.camera.position.y - Game.camera.viewportHeight/2 || blood.get(i).sprite.getX() < Game.camera.position.x - Game.camera.viewportWidth/2 || blood.get(i).sprite.getX() < Game.camera.position.x - Game.camera.viewportWidth/2 || blood.get(i).sprite.getWidth() < 0 || blood.get(i).sprite.getHeight() < 0 || blood.get(i).sprite.getX() > Game.camera.viewportWidth)
			{
				blood.get(i).sprite.setX(-1);
				blood.get(i).sprite.setRotation(0);
				blood.get(i).sprite.setSize(8, 24);
			}
		}
		
		for (int i = 0; i < effect.size(); ++i)
		{
			effect.get(i).Update();
			
			if (effect.get(i).sprite.getY() < Game.camera.position.y - Game.camera.viewportHeight/2 || effect.get(i).sprite.getX() < Game.camera.position.x - Game.camera.viewportWidth/2 || effect.get(i).sprite.getX() < Game.camera.position.x - Game.camera.viewportWidth/2 || effect.get(i).sprite.getWidth() < 0 || effect.get(i).sprite.getHeight() < 0 || effect.get(i).sprite.getX() > Game.camera.viewportWidth)
			{
				// Smoke never changes size here, so only position and rotation are reset.
				effect.get(i).sprite.setX(-1);
				effect.get(i).sprite.setRotation(0);
			}
		}
	}

	public void Render()
	{
		for (int i = 0; i < rain.size(); ++i)
		{
			rain.get(i).Render();
		}
			
		for (int i = 0; i < blood.size(); ++i)
		{
			blood.get(i).Render();
		}
		
		for (int i = 0; i < effect.size(); ++i)
		{
			if (effect.get(i).sprite.getX() != -1) 
			{
				// Blending is switched on because effects draw at half alpha.
				Game.batch.enableBlending();
				effect.get(i).Render();
			}
		}
	}
	
	/**
	 * The same layers as Render(), except the blood layer depends on drawBlood.
	 */
	public void Render(Boolean drawBlood)
	{
		for (int i = 0; i < rain.size(); ++i)
		{
			rain.get(i).Render();
		}
		
		if (drawBlood)
		{
			for (int i = 0; i < blood.size(); ++i)
			{
				blood.get(i).Render();
			}
		}
		
		for (int i = 0; i < effect.size(); ++i)
		{
			if (effect.get(i).sprite.getX() != -1) 
			{
				Game.batch.enableBlending();
				effect.get(i).Render();
			}
		}
	}
}
