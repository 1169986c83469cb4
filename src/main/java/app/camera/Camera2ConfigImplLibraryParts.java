// LIBRARY PARTS (not compiled): a copy of the camera2 interop Camera2ImplConfig of CameraX (androidx.camera.camera2), with its Config/OptionsBundle types under R8 names (v.*, r3.a_2).
// No served library provides these types on this build's class path, so this file is left out of
// the build; nothing in the app references it (it was Camera2ConfigImpl.java, with no app caller).
package app.camera;

import java.util.Set;

import app.callbacks2.z_2;

import v.d0_2;
import v.d1_2;
import v.h1_2;
import v.y0_2;
import v.z0_2;

/**
 * Every query here is forwarded, together with this, to the static helpers in r3.a_2 over the
 * wrapped options.
 */
public class Camera2ConfigImplLibraryParts implements h1_2 {
    public final d0_2 options;

    public Camera2ConfigImplLibraryParts(d0_2 config) {
        this.options = config;
    }

    @Override
    public d0_2 n() {
        return this.options;
    }

    @Override
    public boolean d(d0_2.a_2 option) {
        return r3.a_2.a(this, option);
    }

    @Override
    public void q(String str, d0_2.b_2 optionConsumer) {
        r3.a_2.b(this, str, optionConsumer);
    }

    @Override
    public d0_2.c_2 e(d0_2.a_2 option) {
        return r3.a_2.c(this, option);
    }

    @Override
    public Set w(d0_2.a_2 option) {
        return r3.a_2.d(this, option);
    }

    @Override
    public Set c() {
        return r3.a_2.e(this);
    }

    @Override
    public Object a(d0_2.a_2 option, Object valuet) {
        return r3.a_2.g(this, option, valuet);
    }

    @Override
    public Object b(d0_2.a_2 option) {
        return r3.a_2.f(this, option);
    }

    @Override
    public Object v(d0_2.a_2 option, d0_2.c_2 optionPriority) {
        return r3.a_2.h(this, option, optionPriority);
    }

    public static final class Builder implements z_2<Camera2ConfigImpl> {
        public final z0_2 optionsBuilder = z0_2.z();

        public static Builder fromConfig(d0_2 config) {
            Builder builder = new Builder();
            // The prefix is passed with a kind-0 CallbackDispatcher that holds the new builder and
            // the source config. The builder comes back without any further step.
            config.q("camera2.captureRequest.option.", new CallbackDispatcher(builder, config, 0));
            return builder;
        }

        public final Camera2ConfigImpl build() {
            return new Camera2ConfigImpl(d1_2.y(this.optionsBuilder));
        }

        /**
         * This returns the live builder field, not a copy, so changes made through it show up in
         * later build() calls.
         */
        @Override
        public y0_2 c() {
            return this.optionsBuilder;
        }
    }
}
