package app.animation;

/**
 * Base of the physics-driven animations. {@link MassState} is the state a force model returns for
 * one frame: the animated value and its velocity, in value units per second.
 */
public abstract class PhysicsAnimation {

    public static class MassState {
        public float value;
        public float velocity;
    }
}
