/*
 * Tracks the current run's score in a static field and keeps one high score per difficulty mode,
 * stored in libGDX Preferences so it survives restarts. It also derives four unlock flags from
 * those high scores and draws numbers one digit at a time from a digit sprite sheet. Callers are
 * expected to call Update after the score changes, which saves any new record and recomputes the
 * flags. Render then picks a layout from Game.state: a live counter while playing, score and
 * record on the death screen, and last score and record elsewhere.
 */
package com.dradaren.SawDodge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Score
{
    /**
     * The high scores are loaded from preferences in the constructor; lastScore only ever grows,
     * in Update.
     */
    public int easyHighScore,mediumHighScore,hardHighScore,insaneHighScore,lastScore;
    private Sprite backg;
    public Sprite sprite;
    /**
     * Static, and replaced by each new Score; indexes 0 to 3 are easy, medium, hard and insane,
     * where 1 means unlocked and 0 means locked.
     */
    public static int[]unlockable;
    /**
     * Static and shared across the game; the constructor resets it to 0.
     */
    static public int score;
    Preferences prefs = Gdx.app.getPreferences("preferences");
    public Vector2 highScorePos;

    public Score()
    {
        // The 3x5-pixel region at the origin is the first digit glyph of the sheet.
        TextureRegion tex = new TextureRegion(new Texture(Gdx.files.internal("data/Numbers.png")),0,0,3,5);
        sprite = new Sprite(tex);
        // Scaling by 5 gives 15x25.
        sprite.setSize(sprite.getWidth() * 5,sprite.getHeight() * 5);
        sprite.setX(0);
        sprite.setY(300);
        score = 0;
        lastScore = 0;
        easyHighScore = prefs.getInteger("EasyHS",0);
        mediumHighScore = prefs.getInteger("MediumHS",0);
        hardHighScore = prefs.getInteger("HardHS",0);
        insaneHighScore = prefs.getInteger("InsaneHS",0);
        // A solid white block the same 15x25 size as the scaled digit.
        Pixmap pix = new Pixmap(tex.getRegionWidth() * 5, tex.getRegionHeight() * 5, Pixmap.Format.RGBA8888);
        pix.setColor(Color.WHITE);
        pix.fillRectangle(0,0,tex.getRegionWidth() * 5, tex.getRegionHeight() * 5 );
        backg = new Sprite(new Texture(pix));
        highScorePos = new Vector2(0,0);
        unlockable = new int[4];

        // Each mode unlocks its entry once its high score reaches the threshold
        for (int i =0;i<unlockable.length;i++)
        {
            unlockable[i] = 0;
        }
        // The thresholds are easy 20, medium 40, hard 55 and insane 70, and Update repeats them.
        if (easyHighScore >= 20)
        {
            unlockable[0] = 1;
        }

        if (mediumHighScore >= 40)
        {
            unlockable[1] = 1;
        }

        if (hardHighScore >= 55)
        {
            unlockable[2] = 1;
        }

        if (insaneHighScore >= 70)
        {
            unlockable[3] = 1;
        }
    }

    /**
     * Glyphs are 3 pixels wide with a 1-pixel gap, so digit n starts at x = n*4; for example 7
     * covers x 28 to 30.
     */
    public void SetRegion(int number)
    {
        sprite.setRegion(number * 4,0,3,5);
    }

    /**
     * Only the current mode's record is checked, and preferences are written and flushed only when
     * it is beaten; for example, a stored 12 and a score of 15 saves 15.
     */
    public void Update()
    {
        switch (Engine.mode) {
            case EASY:
                if (score > easyHighScore)
                {
                    easyHighScore = score;
                    prefs.putInteger("EasyHS",easyHighScore);
                    prefs.flush();
                }
                break;
            case MEDIUM:
                if (score > mediumHighScore)
                {
                    mediumHighScore = score;
                    prefs.putInteger("MediumHS",mediumHighScore);
                    prefs.flush();
                }
                break;

            case HARD:
                if (score > hardHighScore)
                {
                    hardHighScore = score;
                    prefs.putInteger("HardHS",hardHighScore);
                    prefs.flush();
                }
                break;

            case INSANE:
                if (score > insaneHighScore)
                {
                    insaneHighScore = score;
                    prefs.putInteger("InsaneHS",insaneHighScore);
                    prefs.flush();
                }
                break;
        }

        if (score > lastScore)
        {
            lastScore = score;
        }
        // The flags are cleared and rebuilt every call, so they always match the current high
        // scores.
        for (int i =0;i<unlockable.length;i++)
        {
            unlockable[i] = 0;
        }
        if (easyHighScore >= 20)
        {
            unlockable[0] = 1;
        }

        if (mediumHighScore >= 40)
        {
            unlockable[1] = 1;
        }

        if (hardHighScore >= 55)
        {
            unlockable[2] = 1;
        }

        if (insaneHighScore >= 70)
        {
            unlockable[3] = 1;
        }
    }

    public void Render(float y)
    {
        // A fixed 15x25 size, whatever an earlier call left.
        sprite.setSize(15,25);

        if (Game.state == Game.GameStates.GAMERUNING) {
            String text = Integer.toString(score);
            for (int i = 0; i < text.length(); i++) {
                // Digits sit 16 pixels apart from x = 5, pinned 5 pixels below the top of the
                // camera view so they follow the scroll; a score of 42 puts 4 at x 5 and 2 at x
                // 21.
                sprite.setPosition(i * 16 + 5, Game.camera.position.y + Game.camera.viewportHeight / 2 - sprite.getHeight() - 5);
                // Each character is parsed back to a digit; a negative score would yield '-' and
                // make parseInt throw.
                SetRegion(Integer.parseInt(String.valueOf(text.charAt(i))));
                backg.setPosition(sprite.getX() - 1,sprite.getY() + 1);
                sprite.draw(Game.batch);
            }
            return;
        }

        if (Game.state == Game.GameStates.DEATHSCREEN)
        {
            // Saved and restored at the end so the death-screen layout leaves the sprite's base
            // position unchanged for the next frame.
            Vector2 originalPos = new Vector2(sprite.getX(),sprite.getY());

            float posX = sprite.getX();
            String text = Integer.toString(score);
            for (int i = 0; i < text.length(); i++) {
                sprite.setX(i * 16 + posX);
                SetRegion(Integer.parseInt(String.valueOf(text.charAt(i))));
                backg.setPosition(sprite.getX() - 1,sprite.getY() + 1);
                sprite.draw(Game.batch);
            }

            // The record is drawn at highScorePos, a public field that callers set.
            sprite.setX(highScorePos.x);
            sprite.setY(highScorePos.y);
            switch (Engine.mode) {
                case EASY:
                    text = Integer.toString(easyHighScore);
                    break;
                case MEDIUM:
                    text = Integer.toString(mediumHighScore);
                    break;

                case HARD:
                    text = Integer.toString(hardHighScore);
                    break;

                case INSANE:
                    text = Integer.toString(insaneHighScore);
                    break;
            }

            posX = sprite.getX();
            for (int i = 0; i < text.length(); i++) {
                sprite.setX(i * 16 + posX);
                SetRegion(Integer.parseInt(String.valueOf(text.charAt(i))));
                sprite.draw(Game.batch);
            }
            sprite.setPosition(originalPos.x,originalPos.y);
            return;
        }


        // Other states use smaller 12x20 glyphs positioned from the given y: last score 19 units
        // above it from x 62, record on it from x 110.
        sprite.setSize(12,20);
        float posX = 62;
        String text = Integer.toString(lastScore);
        sprite.setY(19 + y);
        for (int i = 0; i < text.length(); i++) {
            sprite.setX(i * 16 + posX);
            SetRegion(Integer.parseInt(String.valueOf(text.charAt(i))));
        }
        sprite.setX(110);
        sprite.setY(y);
        switch (Engine.mode) {
            case EASY:
                text = Integer.toString(easyHighScore);
                break;
            case MEDIUM:
                text = Integer.toString(mediumHighScore);
                break;

            case HARD:
                text = Integer.toString(hardHighScore);
                break;

            case INSANE:
                text = Integer.toString(insaneHighScore);
                break;
        }

        posX = sprite.getX();
        // Each record digit steps 16 units right of x 110.
        for (int i = 0; i < text.length(); i++) {
            sprite.setX(i * 16 + posX);
            SetRegion(Integer.parseInt(String.valueOf(text.charAt(i))));
            sprite.draw(Game.batch);
        }
    }
}
