/*
 * Draws the mode-selection overlay: an arrow at the top left and a label for the current
 * Engine.mode, cut from Texts.png. For a locked mode, the label is a full-width strip near the
 * centre, drawn with the pulsing Engine.alphaTap value but never below 0.6. For an unlocked mode,
 * the label is drawn at full opacity near the top, and a Texts1 label with the score beneath it is
 * added. score.unlockable entries 0, 1 and 2 gate MEDIUM, HARD and INSANE. Positions are
 * recomputed from the camera on each call, so the overlay follows camera shake. Render must run
 * inside batch.begin and batch.end.
 */
package com.dradaren.SawDodge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ModeSelection {
	
	public Sprite arrowSprite = new Sprite(new Texture(Gdx.files.internal("data/Arrow.png")));
	public Sprite texts, texts1;
	
	public ModeSelection ()
	{
		// Reads Game.camera, so this class can only be built after Game.Reset.
		arrowSprite.setPosition(0, Game.camera.viewportHeight - arrowSprite.getHeight());
		TextureRegion textR = new TextureRegion(new Texture(Gdx.files.internal("data/Texts.png")));
		texts = new Sprite(textR);
		texts.setPosition(0, Game.camera.viewportHeight-45-12);
		TextureRegion text1R = new TextureRegion(new Texture(Gdx.files.internal("data/Texts1.png")));
		texts1 = new Sprite(text1R);
	}
	
	public void Render(Score score)
	{
		float alphaTexts;
		// The dim pulse has a floor: an alphaTap value of 0.3 gives 0.6, while 0.9 stays 0.9.
		// Unlocked branches override it to 1.
		if (Engine.alphaTap.value < 0.6f)
		{
			alphaTexts = 0.6f;
		}
		else
		{
			alphaTexts = Engine.alphaTap.value;
		}
		
		switch (Engine.mode)
		{
			case EASY: 
				// Regions are pixel rectangles in Texts.png, drawn at twice their size with the
				// top edge 45 units below the visible top. Example: camera y 0 puts the top at
				// 240; region height 12 gives size 24, so y = 240 - 45 - 24 = 171.
				texts.setRegion(0, 0, 28, 12);
				texts.setSize(texts.getRegionWidth()*2, texts.getRegionHeight()*2);
				texts.setY(Game.camera.position.y + Game.camera.viewportHeight/2 - 45 - texts.getHeight());
				alphaTexts = 1;
			break;
			case MEDIUM: 
				if (score.unlockable[0] == 1) //Unlocked
				{ 
					texts.setRegion(30, 0, 44, 10);
					texts.setSize(texts.getRegionWidth()*2, texts.getRegionHeight()*2);
					texts.setY(Game.camera.position.y + Game.camera.viewportHeight/2 - 45 - texts.getHeight());
					alphaTexts = 1;
				}
				else
				{
					// The locked message is stretched to the viewport width, is 2 units taller
					// than its region, and is centred 50 units above the camera centre.
					texts.setRegion(0, 14, 251, 10);
					texts.setSize(Game.camera.viewportWidth, texts.getRegionHeight()+2);
					texts.setY(Game.camera.position.y - texts.getHeight()/2 + 50);
				}
			break;
			case HARD: 
				if (score.unlockable[1] == 1) //Unlocked
				{ 
					texts.setRegion(75, 0, 25, 10);
					texts.setSize(texts.getRegionWidth()*2, texts.getRegionHeight()*2);
					texts.setY(Game.camera.position.y + Game.camera.viewportHeight/2 - 45 - texts.getHeight());
					alphaTexts = 1;
				}
				else
				{				
					texts.setRegion(0, 25, 250, 10);
					texts.setSize(Game.camera.viewportWidth, texts.getRegionHeight()+2);
					texts.setY(Game.camera.position.y - texts.getHeight()/2 + 50);
				}
			break;
			case INSANE:
				if (score.unlockable[2] == 1) 
				{ 
					// While the insane high score is under 70, an extra strip is drawn right away,
					// before the same sprite is re-cut for the mode label.
					if (score.insaneHighScore < 70)
					{
						texts.setRegion(0, 47, 231, 12);
						texts.setSize(Game.camera.viewportWidth, texts.getHeight());
						texts.setY(Game.camera.position.y + texts.getHeight()/2);
						texts.draw(Game.batch);
					}
					texts.setRegion(101, 0, 36, 9);
					texts.setSize(texts.getRegionWidth()*2, texts.getRegionHeight()*2);
					texts.setY(Game.camera.position.y + Game.camera.viewportHeight/2 - 45 - texts.getHeight());
					alphaTexts = 1;
				}
				else
				{
					texts.setRegion(0, 36, 242, 10);
					texts.setSize(Game.camera.viewportWidth, texts.getRegionHeight()+2);
					texts.setY(Game.camera.position.y - texts.getHeight()/2 + 50);
				}
			break;
			default: 
			break;
		}
		
		// Keeps the arrow flush with the visible top edge as the camera moves.
		arrowSprite.setY(Game.camera.position.y + Game.camera.viewportHeight/2 - arrowSprite.getHeight());
		arrowSprite.draw(Game.batch);
		
		//Draw text
		texts.draw(Game.batch, alphaTexts);
		// Repeats the unlocked conditions from the switch above, so the score appears only for
		// playable modes.
		if (Engine.mode == Engine.Mode.EASY || (Engine.mode == Engine.Mode.MEDIUM && score.unlockable[0] == 1) 
				|| (Engine.mode == Engine.Mode.HARD && score.unlockable[1] == 1)
				|| (Engine.mode == Engine.Mode.INSANE && score.unlockable[2] == 1))
		{
			texts1.setRegion(0, 0, 30, 8);
			texts1.setSize(60, 16);
			texts1.setPosition(0, Game.camera.position.y + Game.camera.viewportHeight/2 - 45 - 24 - 16);
			texts1.setRegion(0, 14, 54, 10);
			texts1.setSize(108, 20);
			// Example with camera y 0: 240 - 45 - 24 - 20 - 2 = 149. That y is passed to
			// score.Render so the score lines up with this label.
			texts1.setPosition(0, Game.camera.position.y + Game.camera.viewportHeight/2 - 45 - 24 - 20 - 2);
			texts1.draw(Game.batch);
			score.Render(texts1.getY());
		}
	}
}
