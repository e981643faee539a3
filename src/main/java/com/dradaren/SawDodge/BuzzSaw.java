/*
 * One saw on a full-width rail that slides sideways at speed pixels per second, spins with its
 * travel and bounces off both viewport edges. Passed lights a highlight copy, and each Update
 * fades it. Render draws rail, edge strips, saw and highlight to Game.batch, and Dispose frees the
 * four textures this object creates.
 */
package com.dradaren.SawDodge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public class BuzzSaw {

    public Sprite sprite = new Sprite(new Texture(Gdx.files.internal("data/BuzzSaw.png")));
    private Sprite spritePass = new Sprite(new Texture(Gdx.files.internal("data/BuzzSawPass.png")));
    public Sprite rail;
    private Sprite railAP;
    /**
     * Set by Passed and never cleared here, so each saw adds to the score once.
     */
    public Boolean passed;
    public float initspeed;
    public float speed;
    private Vector2 force;
    /**
     * Highlight opacity: 1 right after a pass, then down 0.02 per Update, so the flash lasts 50
     * updates.
     */
    private float alpha;

    public BuzzSaw(Vector2 position, float speed, Vector2 scale){
        sprite.setBounds(position.x, position.y, scale.x * sprite.getWidth(), scale.y * sprite.getHeight());
        // A centred origin makes rotate spin the saw in place.
        sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);

        spritePass.setBounds(position.x, position.y, scale.x * spritePass.getWidth(), scale.y * spritePass.getHeight());
        spritePass.setOrigin(spritePass.getWidth() / 2, spritePass.getHeight() / 2);

        rail = new Sprite(new Texture(Gdx.files.internal("data/BuzzSawPlatform.png")));
        rail.setBounds(0, position.y, Game.camera.viewportWidth, sprite.getHeight());

        // Thin black strip drawn at both ends of the rail
        Pixmap pix = new Pixmap(2, (int)rail.getHeight() ,Pixmap.Format.RGBA8888);
        pix.setColor(Color.BLACK);
        pix.fillRectangle(0, 0, 2, pix.getHeight());
        railAP = new Sprite(new Texture(pix, Pixmap.Format.RGBA8888, false));
        pix.dispose();

        passed = false;
        initspeed = speed;
        this.speed = speed;
        force = new Vector2(speed, 0);
        alpha = 0;
    }

    public void Update(){

        if(alpha > 0) {
            alpha -= 0.02f;
            if (alpha < 0) {
                alpha = 0;
            }
        }

        float rotate = 250;
        // Positive speed spins clockwise at 250 degrees per second; zero or negative speed spins
        // the other way, so a held saw keeps turning.
        if(speed > 0){
            sprite.rotate(-rotate * Gdx.graphics.getDeltaTime());
        } else {
            sprite.rotate(rotate * Gdx.graphics.getDeltaTime());
        }

        // Bounce off the screen edges
        if(sprite.getX() + sprite.getWidth() > Game.camera.viewportWidth){
            // Clamping back inside stops the saw from flipping its speed again on the next frame.
            sprite.setX(Game.camera.viewportWidth - sprite.getWidth());
            speed = -speed;
        } else if(sprite.getX() < 0){
            sprite.setX(0);
            speed = -speed;
        }

        force.x = speed;
        ApplyForce();

    }

    public void Passed(){
        if(!passed){
            Score.score++;
            alpha = 1;
        }

        passed = true;
    }

    public void ApplyForce(){
        // Movement is delta time times force. A frame of one second or more counts as 0, so a long
        // stall doesn't jump the saw. force.y stays 0, as only force.x is ever set.
        sprite.setX(sprite.getX() + (Gdx.graphics.getDeltaTime() < 1 ? Gdx.graphics.getDeltaTime() : 0) * force.x);
        sprite.setY(sprite.getY() + (Gdx.graphics.getDeltaTime() < 1 ? Gdx.graphics.getDeltaTime() : 0) * force.y);
    }

    public void Render(){
        rail.draw(Game.batch);
        // The 2-pixel strips sit just outside the viewport, covering x -2 to 0 and viewportWidth
        // to viewportWidth + 2.
        railAP.setPosition(-2, rail.getY());
        railAP.draw(Game.batch);
        railAP.setPosition(Game.camera.viewportWidth, rail.getY());
        railAP.draw(Game.batch);
        sprite.draw(Game.batch);
        spritePass.setPosition(sprite.getX(), sprite.getY());
        spritePass.setRotation(sprite.getRotation());
        // The highlight copies the saw's position and rotation each draw, because only sprite is
        // moved.
        spritePass.draw(Game.batch, alpha);
    }

    public void Dispose(){
        sprite.getTexture().dispose();
        spritePass.getTexture().dispose();
        rail.getTexture().dispose();
        railAP.getTexture().dispose();
    }
}
