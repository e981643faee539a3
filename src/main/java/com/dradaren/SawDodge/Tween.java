/*
 * Eases a value toward a target: each Update moves it by alpha times the remaining gap, snapping
 * when close. Start sets new endpoints, Restart replays the stored ones and Stop jumps to the end.
 * allowStart is only a flag for callers; nothing here reads it.
 */
package com.dradaren.SawDodge;

public class Tween
{
    public float start,value,target,alpha;
    public Boolean allowStart;


    public Tween()
    {
        start = 0;
        value = start;
        target = 0;
        alpha = 0;
        allowStart = true;
    }

    public Tween(float start,float end,float alpha)
    {
        value = start;
        this.start = start;
        target = end;
        this.alpha = alpha;
        allowStart = true;
    }

    public void Start(float start,float end,float alpha)
    {
        value = start;
        this.start = start;
        target = end;
        this.alpha = alpha;
    }

    public void Restart()
    {
        allowStart = true;
        Start(start,target,alpha);
        allowStart = false;
    }

    public void Stop()
    {
        value = target;
        allowStart = true;
    }

    public void Update()
    {
        // For example, with value 0, target 10 and alpha 0.5 the value goes 5, 7.5, 8.75 and so
        // on.
        value += (target - value) * alpha;
        // A geometric approach never lands exactly on the target, so values within 0.04 are
        // snapped to it.
        if (Math.abs(target - value) < 0.04)
        {
            value = target;
        }
    }
}
