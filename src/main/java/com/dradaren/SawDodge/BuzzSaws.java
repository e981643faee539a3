/*
 * Keeps the live saws: spawns patterns of them above the camera, moves them, tests each against
 * the player and drops those far below the newest. Update drives it, calling Generate while the
 * game runs and, for each saw, its Update, the pass check and the hit handling that freezes the
 * saw and changes Game.state. CreateSegment always stacks new saws above the last one, so the list
 * stays ordered bottom to top; Generate and the removal test read its last element as the highest
 * saw.
 */
package com.dradaren.SawDodge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BuzzSaws {

    public List<BuzzSaw> buzzsaws;

    /**
     * Reused every frame: buzzsawRect is overwritten for each saw in turn.
     */
    public Rectangle playerRect;
    public Rectangle buzzsawRect;

    public Sound hitSound;
    public Sound passSound;

    public BuzzSaws(){
        buzzsaws = new ArrayList<BuzzSaw>();
        playerRect = new Rectangle();
        buzzsawRect = new Rectangle();
        // Loaded once. passSound plays on a saw's first pass, and hitSound on the hit that ends
        // the run.
        hitSound = Gdx.audio.newSound(Gdx.files.internal("data/sfx.wav"));
        passSound = Gdx.audio.newSound(Gdx.files.internal("data/sfx1.wav"));
    }

    public void Update(Player player){

        // Spawning happens only while the game runs, but saws still move and collide on other
        // screens.
        if(Game.state == Game.GameStates.GAMERUNING)
            Generate();

        playerRect.set(player.sprite.getX(), player.sprite.getY(), player.sprite.getWidth(), player.sprite.getHeight());
        for(int i = 0; i < buzzsaws.size(); i++){
            buzzsaws.get(i).Update();

            // The hitbox shrinks by 10 in width and height but keeps its lower-left corner, so all
            // the trim is on the right and top; for example, a 40x40 saw at (100, 500) tests as
            // (100, 500, 30, 30).
            float reduce = 10;
            buzzsawRect.set(buzzsaws.get(i).sprite.getX(), buzzsaws.get(i).sprite.getY(), buzzsaws.get(i).sprite.getWidth() - reduce , buzzsaws.get(i).sprite.getHeight() - reduce);

            // A pass means the player's bottom is above the hitbox top. This runs every frame the
            // player stays above, but the sound and score happen once, since passed is then set.
            if(playerRect.y > buzzsawRect.y + buzzsawRect.height){
                if(!buzzsaws.get(i).passed) {
                    long soundId = passSound.play(1f);
                    passSound.setLooping(soundId, false);
                }
                buzzsaws.get(i).sprite.setColor(1, 1 ,1 ,1);
                buzzsaws.get(i).Passed();
            }

            if(playerRect.overlaps(buzzsawRect)){

                Random rnd = new Random();

                // Blood sprays from the player's top centre at -90 to 89 degrees from straight up;
                // for example, (0,1) rotated by -90 and scaled by 300 gives (300, 0), to the
                // right.
                if(player.force.y > -10){
                    float rotation = rnd.nextInt(180) -90;
                    Engine.particles.AddBlood(new Vector2(playerRect.x + playerRect.width/2, playerRect.y + playerRect.height), new Vector2(0, 1).rotate(rotation).scl(300), rotation);}
                else {
                        float rotation = 0 ;
                        // When falling faster, the side comes from the player's edges. If the
                        // right edge is in the saw's left half, blood sprays from the right middle
                        // at 0 to -179 degrees. Failing that, a left edge between half a width
                        // left of the saw and its right end sprays from the left middle at 0 to
                        // 179. Otherwise no blood is added.
                        if(playerRect.x + playerRect.width > buzzsawRect.x && playerRect.x + playerRect.width < buzzsawRect.x + buzzsawRect.width/2){
                            rotation = -rnd.nextInt(180);
                            Engine.particles.AddBlood(new Vector2(playerRect.x + playerRect.width, playerRect.y + playerRect.height/2), new Vector2(0, 1).rotate(rotation).scl(300), rotation);
                        } else if(playerRect.x < buzzsawRect.x + buzzsawRect.width  && playerRect.x > buzzsawRect.x - buzzsawRect.width /2){
                            rotation = rnd.nextInt(180);
                            Engine.particles.AddBlood(new Vector2(playerRect.x, playerRect.y + playerRect.height/2), new Vector2(0, 1).rotate(rotation).scl(300), rotation);
                        }
                }

                // Stop the saw while it overlaps the player, remembering its speed
                if(buzzsaws.get(i).speed != 0)
                    buzzsaws.get(i).initspeed = buzzsaws.get(i).speed;
                // The nonzero guard matters on later overlapping frames: without it, the saved
                // speed would become 0 and the saw could never restart.
                buzzsaws.get(i).speed = 0;

                // Runs once per hit: every branch below moves the state to one of these two
                // screens, so later overlapping frames only spray blood and hold the saw.
                if(Game.state != Game.GameStates.DEATHSCREEN && Game.state != Game.GameStates.CONGRATULATIONSSCREEN) {
                    player.alpha = 0;
                    player.alphaRed.Start(1, 0, 0.1f);
                    player.force = new Vector2(0, 0);
                    player.gravity = -5;
                    hitSound.play();

                    // Congratulations needs the mode's score, 20, 40, 55 or 70 from easy to
                    // insane, with that mode's unlockable slot, 0 to 3, still 0. For example, 45
                    // in medium with slot 1 at 0 qualifies, while 45 in hard goes to the death
                    // screen.
                    if(Engine.mode == Engine.Mode.EASY && Score.score >= 20 && Score.unlockable[0] == 0) {
                        Game.state = Game.GameStates.CONGRATULATIONSSCREEN;
                        Engine.alphaBlink.value = 0;
                    } else if(Engine.mode == Engine.Mode.MEDIUM && Score.score >= 40 && Score.unlockable[1] == 0) {
                        Game.state = Game.GameStates.CONGRATULATIONSSCREEN;
                        Engine.alphaBlink.value = 0;
                    } else if(Engine.mode == Engine.Mode.HARD && Score.score >= 55 && Score.unlockable[2] == 0) {
                        Game.state = Game.GameStates.CONGRATULATIONSSCREEN;
                        Engine.alphaBlink.value = 0;
                    } else if(Engine.mode == Engine.Mode.INSANE && Score.score >= 70 && Score.unlockable[3] == 0) {
                        Game.state = Game.GameStates.CONGRATULATIONSSCREEN;
                        Engine.alphaBlink.value = 0;
                    } else {
                        Game.state = Game.GameStates.DEATHSCREEN;
                    }
                }
            } else {
                // With no overlap this frame, a held saw resumes at the speed saved in initspeed.
                if(buzzsaws.get(i).speed == 0)
                    buzzsaws.get(i).speed = buzzsaws.get(i).initspeed;
            }

            // Drops saws more than four viewport heights below the last, highest saw; with an
            // 800-high viewport and the top saw at 5000, anything below 1800 goes. remove returns
            // the saw, so its textures are disposed.
            if(buzzsaws.get(i).sprite.getY() < (buzzsaws.get(buzzsaws.size() - 1).sprite.getY() - Game.camera.viewportHeight * 4))
                buzzsaws.remove(i).Dispose();
        }

    }

    /**
     * Adds a pattern when camera y plus one viewport height passes the top saw's y; for example,
     * camera y 300 and height 800 give 1100, so a top saw at 1050 triggers one. On an empty list,
     * one pattern is made first and the same test may add a second.
     */
    public void Generate(){
       Vector2 pos = new Vector2(Game.camera.position.x, Game.camera.position.y);

        Random rnd = new Random();
        // Every mode case overwrites this roll, and modes not listed add nothing.
        int segment = rnd.nextInt(11);

        switch(Engine.mode){
            case EASY:
                // Easy always uses pattern 10 with speedReduce 1, which CreateSegment reads as its
                // slow range.
                segment = 10;

                if(buzzsaws.size() == 0) {
                    CreateSegment(segment, 1);
                }
                    if(pos.y + Game.camera.viewportHeight > buzzsaws.get(buzzsaws.size() - 1).sprite.getY())
                        CreateSegment(segment, 1);
                break;
            case MEDIUM:
                // 5 is remapped, so medium uses patterns 0 to 4 or 10.
                segment = rnd.nextInt(6);
                if(segment == 5)
                    segment = 10;
                if(buzzsaws.size() == 0)
                    CreateSegment(segment, 0);

                if(pos.y + Game.camera.viewportHeight > buzzsaws.get(buzzsaws.size() - 1).sprite.getY())
                    CreateSegment(segment, 0);

                break;
            case HARD:
                // Hard uses patterns 5 to 10; insane below uses any of 0 to 10.
                segment = rnd.nextInt(6) + 5;
                if(buzzsaws.size() == 0)
                    CreateSegment(segment, 0);

                if(pos.y + Game.camera.viewportHeight > buzzsaws.get(buzzsaws.size() - 1).sprite.getY())
                    CreateSegment(segment, 0);
                break;
            case INSANE:
                segment = rnd.nextInt(11);
                if(buzzsaws.size() == 0)
                    CreateSegment(segment, 0);

                if(pos.y + Game.camera.viewportHeight > buzzsaws.get(buzzsaws.size() - 1).sprite.getY())
                    CreateSegment(segment, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The base y is 250 on an empty list, else the top saw's y plus 100, and each saw sits a whole
     * multiple of 100 above it. A new pattern therefore starts at least 200 above the old top; for
     * example, a top saw at 1050 gives y 1150 and a first saw at 1250.
     */
    public void CreateSegment(int segment, float speedReduce){
        float y = 250;

        if(buzzsaws.size() > 0){
            y = buzzsaws.get(buzzsaws.size() - 1).sprite.getY() + 100;
        }

        // Saws starting at the right edge are placed at viewportWidth minus this width.
        float sawWidth = 512 * 0.1f;
        float distance = 100;

        switch(segment){
            case 0:
                // Positive speed moves right and negative moves left. speedReduce is subtracted
                // from positive speeds and added to negative ones, lowering each magnitude by it.
                // Only modes other than easy reach cases 0 to 9, and they pass 0.
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + distance), 150 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(Game.camera.viewportWidth - sawWidth, y + 2*distance), -350 + speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + 3*distance), 50 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(Game.camera.viewportWidth - sawWidth, y + 4*distance), -350 + speedReduce, new Vector2(0.8f,0.8f)));
                break;
            case 1:
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + distance), 200 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0,  y + 2*distance), 200 - speedReduce, new Vector2(0.8f,0.8f)));
                // This saw's speed of 20 ignores speedReduce.
                buzzsaws.add(new BuzzSaw(new Vector2(120, y + 3*distance), 20, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + 4*distance), 180 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(Game.camera.viewportWidth - sawWidth,  y + 5*distance), -180 + speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + 6*distance), 180 - speedReduce, new Vector2(0.8f,0.8f)));
                break;
            case 2:
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + distance), 100 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0, y +  2*distance), 150 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + 3*distance), 170 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + 4*distance), 200 - speedReduce, new Vector2(0.8f,0.8f)));
                break;
            case 3:
                buzzsaws.add(new BuzzSaw(new Vector2(0,  y + distance), 200 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(10, y + 3*distance), 350 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + 5*distance), 480 - speedReduce, new Vector2(0.8f,0.8f)));
                break;
            case 4:
                buzzsaws.add(new BuzzSaw(new Vector2(0,  y + distance), 100 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(Game.camera.viewportWidth - sawWidth,  y + 2*distance), 100 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(50, y + 3*distance), 250 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + 4*distance), 240 - speedReduce, new Vector2(0.8f,0.8f)));
                break;
            case 5:
                buzzsaws.add(new BuzzSaw(new Vector2(0,  y + distance), 100 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(Game.camera.viewportWidth - sawWidth,  y + 2*distance), 180 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(Game.camera.viewportWidth - sawWidth,  y + 3*distance), 180 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(Game.camera.viewportWidth - sawWidth - 170,  y + 4*distance), 180 - speedReduce, new Vector2(0.8f,0.8f)));
                break;
            case 6:
                buzzsaws.add(new BuzzSaw(new Vector2(220, y + distance), 250 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(110,  y + 2*distance), 250 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0,  y + 3*distance), 250 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(95,  y + 4*distance), 250 - speedReduce, new Vector2(0.8f,0.8f)));
                break;
            case 7:
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + distance), 300 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(110,  y + 2*distance), 300 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0,  y + 3*distance), 300 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(110,  y + 4*distance), 300 - speedReduce, new Vector2(0.8f,0.8f)));
                break;
            case 8:
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + distance), 400 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(110,  y + 2*distance), 400 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(220,  y + 3*distance), 400 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(110,  y + 4*distance), 400 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0,  y + 5*distance), 400 - speedReduce, new Vector2(0.8f,0.8f)));
                break;
            case 9:
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + distance), 280 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(Game.camera.viewportWidth - sawWidth,  y + 2*distance), -280 + speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(Game.camera.viewportWidth - sawWidth - 110,  y + 3*distance), 280 - speedReduce, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(Game.camera.viewportWidth - sawWidth - 440,  y + 4*distance), 280 - speedReduce, new Vector2(0.8f,0.8f)));
                break;
            case 10:
                // Random speeds; slower range when speedReduce is 1 (easy mode)
                Random rnd = new Random();
                // Speeds are 200 to 449 unless speedReduce is 1, then 100 to 199, and all start
                // moving right. The saws sit at odd multiples of distance, 200 apart.
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + distance), speedReduce != 1 ? rnd.nextInt(250) + 200 : rnd.nextInt(100) + 100, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + 3*distance), speedReduce != 1 ? rnd.nextInt(250) + 200 : rnd.nextInt(100) + 100, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + 5*distance), speedReduce != 1 ? rnd.nextInt(250) + 200 : rnd.nextInt(100) + 100, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + 7*distance), speedReduce != 1 ? rnd.nextInt(250) + 200 : rnd.nextInt(100) + 100, new Vector2(0.8f,0.8f)));
                buzzsaws.add(new BuzzSaw(new Vector2(0, y + 9*distance), speedReduce != 1 ? rnd.nextInt(250) + 200 : rnd.nextInt(100) + 100, new Vector2(0.8f,0.8f)));
                break;
            default:
                break;
        }
    }

    /**
     * Skips saws at or above camera y plus one viewport height, along with their rails and strips.
     * Drawing goes to Game.batch, so the caller must have begun it.
     */
    public void Render(){
        for(int i = 0; i < buzzsaws.size(); i++){
            if(buzzsaws.get(i).sprite.getY() > Game.camera.position.x && buzzsaws.get(i).sprite.getY() < Game.camera.position.y + Game.camera.viewportHeight)
                buzzsaws.get(i).Render();
        }
    }

}
