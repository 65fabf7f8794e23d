/*
 * Maps progress x to 1 minus a decaying cosine: output starts at 0, overshoots 1, then settles
 * toward it.
 */
package app.renvinex.com.hariharan;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    private double damping = 1.0;
    private double frequency = 10.0;

    DampedCosineInterpolator(double damp, double freq){
        damping = damp;
        frequency = freq;
    }
    @Override
    public float getInterpolation(float x){
        double xD = x;
        // With damping 0.2 and frequency 20, x=0 gives 0, x≈0.157 gives cos=-1 and about 1.46, and
        // x=1 gives about 0.997.
        double interpolation = 1.0 - (Math.pow(Math.E, (-1.0*xD/damping)) * Math.cos(frequency*xD));
        return (float)interpolation;
    }
}
