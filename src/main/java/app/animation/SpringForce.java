/*
 * Computes the closed-form motion of a unit-mass damped spring toward finalPosition. Given the
 * last displacement, velocity and elapsed milliseconds, updateState writes the new value and
 * velocity into a shared output object. Stiffness sets the natural frequency as its square root.
 * dampingRatio selects the overdamped, critically damped or underdamped solution. Roots that
 * depend only on these settings are computed on the first update and cached behind mInitialized,
 * which setStiffness clears.
 */
package app.animation;

import app.animation.PhysicsAnimation.MassState;

public final class SpringForce {
    public double dampedFreq;
    public double dampingRatio = 0.5d;
    /**
     * Double.MAX_VALUE means no target is set; updateState throws until one is given, as the float
     * constructor does.
     */
    public double finalPosition = Double.MAX_VALUE;
    public double gammaMinus;
    public double gammaPlus;
    public boolean mInitialized = false;
    /**
     * Matches a stiffness of 1500, about 38.73 rad/s. With the default ratio of 0.5, the damped
     * frequency is 38.73 times the square root of 0.75, about 33.54.
     */
    public double naturalFreq = Math.sqrt(1500.0d);
    /**
     * Every updateState call returns this same instance, so its fields are overwritten on the next
     * call.
     */
    public final MassState output = new MassState();
    public double velocity;
    public double position;

    public SpringForce() {
    }

    public SpringForce setStiffness(float stiffness) {
        if (stiffness <= 0.0f) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        this.naturalFreq = Math.sqrt((double) stiffness);
        this.mInitialized = false;
        return this;
    }

    public final MassState updateState(double lastDisplacement, double lastVelocity, long timeElapsed) {
        if (!this.mInitialized) {
            if (this.finalPosition != Double.MAX_VALUE) {
                double ratio = this.dampingRatio;
                if (ratio > 1.0d) {
                    double freq = this.naturalFreq;
                    // These are the roots of s² + 2ζωs + ω² = 0, that is −ζω ± ω√(ζ²−1); for ζ = 2
                    // and ω = 1 they are about −0.268 and −3.732.
                    this.gammaPlus = (Math.sqrt((ratio * ratio) - 1.0d) * freq) + ((-ratio) * freq);
                    this.gammaMinus = ((-ratio) * freq) - (Math.sqrt((ratio * ratio) - 1.0d) * freq);
                } else if (ratio >= 0.0d && ratio < 1.0d) {
                    this.dampedFreq = this.naturalFreq * Math.sqrt(1.0d - (ratio * ratio));
                }
                this.mInitialized = true;
            } else {
                throw new IllegalStateException("Error: Final position of the spring must be set before the animation starts");
            }
        }
        // Elapsed time is converted from milliseconds to seconds, and the motion is solved
        // relative to finalPosition.
        double time = ((double) timeElapsed) / 1000.0d;
        double displacement = lastDisplacement - this.finalPosition;
        double currentRatio = this.dampingRatio;
        double newDisplacement;
        double newVelocity;
        if (currentRatio > 1.0d) {
            // Overdamped
            double minus = this.gammaMinus;
            double plus = this.gammaPlus;
            // coeffA + coeffB equals the starting displacement, and coeffA·γ− + coeffB·γ+ equals
            // lastVelocity, so the curve matches both initial conditions at time zero.
            double coeffA = displacement - (((minus * displacement) - lastVelocity) / (minus - plus));
            double coeffB = ((minus * displacement) - lastVelocity) / (minus - plus);
            newDisplacement = (Math.pow(Math.E, this.gammaPlus * time) * coeffB) + (Math.pow(Math.E, minus * time) * coeffA);
            double minusTerm = Math.pow(Math.E, this.gammaMinus * time) * (coeffA * this.gammaMinus);
            double plusFactor = this.gammaPlus;
            newVelocity = (Math.pow(Math.E, plusFactor * time) * (coeffB * plusFactor)) + minusTerm;
        } else if (currentRatio == 1.0d) {
            // Critically damped
            double freq = this.naturalFreq;
            // Uses x(t) = (x0 + (ωx0 + v0)t)·e^(−ωt); the velocity below is its derivative.
            double coeffB = (freq * displacement) + lastVelocity;
            double coeffSum = (coeffB * time) + displacement;
            newDisplacement = Math.pow(Math.E, (-freq) * time) * coeffSum;
            double decayed = Math.pow(Math.E, (-this.naturalFreq) * time) * coeffSum;
            double freq2 = this.naturalFreq;
            newVelocity = (Math.pow(Math.E, (-freq2) * time) * coeffB) + ((-freq2) * decayed);
        } else {
            // Underdamped
            double coeff = (1.0d / this.dampedFreq) * ((currentRatio * this.naturalFreq * displacement) + lastVelocity);
            double decay = Math.pow(Math.E, (-currentRatio) * this.naturalFreq * time);
            double oscillation = (Math.cos(this.dampedFreq * time) * displacement) + (Math.sin(this.dampedFreq * time) * coeff);
            newDisplacement = decay * oscillation;
            double freq = this.naturalFreq;
            double ratio = this.dampingRatio;
            double decay2 = Math.pow(Math.E, (-ratio) * freq * time);
            double negDampedFreq = -this.dampedFreq;
            double sin = Math.sin(time * this.dampedFreq) * (negDampedFreq * displacement);
            double dampedFreq2 = this.dampedFreq;
            double cos2 = Math.cos(time * dampedFreq2) * (coeff * dampedFreq2);
            newVelocity = ((cos2 + sin) * decay2) + ((-freq) * newDisplacement * ratio);
        }
        MassState massState = this.output;
        // finalPosition is added back to turn the displacement into an absolute value before
        // narrowing to float.
        massState.value = (float) (newDisplacement + this.finalPosition);
        massState.velocity = (float) newVelocity;
        return massState;
    }

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }
}
