/*
 * Steps a sprite through frames laid side by side in its texture: SetRange picks the first and
 * last frame, and Update advances one frame every third call until index passes max.
 */
package com.dradaren.SawDodge;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public class Animation {

    public Vector2 size;
    public int timer;
    public int index;
    public int min;
    public int max;
    public int frames;

    public Animation(Vector2 size, int frames, int min, int max) {
        index = 0;
        this.frames = frames;
        this.size = size;
        timer = -1;
    }

    public void Update(Sprite sprite){
        if(timer != -1){
            timer++;

            if(timer > 2){
                timer = 0;

                index++;

                if(index > max){
                    timer = -1;
                    index = min;
                }
                // The region's x is 4 + index * size.x; for example, index 2 with size.x 10 gives
                // x 24. On the call that passes max, timer becomes -1 and index becomes min, so
                // frame min is shown and Update halts until timer is changed.
                sprite.setRegion((int)(4 + index * size.x), 1, 8, 15);
            }
        }
    }
    public int GetIndex(){
        return index;
    }

    public void SetRange(int min, int max){
        index = min;
        this.min = min;
        this.max = max;
    }
}
