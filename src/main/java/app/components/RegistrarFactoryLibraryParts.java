// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// Firebase component registrars' R8 lambdas (AbtRegistrar/ExecutorsRegistrar/TransportRegistrar/FirebaseInstallationsRegistrar .a(container) are private to those libraries); cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.components;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

/**
 * The shared instances differ only in `type`, which selects the registrar whose component create()
 * returns.
 */
public final class RegistrarFactory implements ComponentFactory {
    public static final RegistrarFactory abtFactory = new RegistrarFactory(0);
    public static final RegistrarFactory executorsFactory = new RegistrarFactory(1);
    public static final RegistrarFactory transportFactory = new RegistrarFactory(2);
    public static final RegistrarFactory installationsFactory = new RegistrarFactory(3);
    public final int type;

    public RegistrarFactory(int i) {
        this.type = i;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        switch (this.type) {
            case 0:
                return AbtRegistrar.a(componentContainer);
            case 1:
                return ExecutorsRegistrar.a(componentContainer);
            case 2:
                return TransportRegistrar.a(componentContainer);
            // Every type other than 0 to 2 builds the installations component, so new registrars
            // need an explicit case before this one.
            default:
                return FirebaseInstallationsRegistrar.a(componentContainer);
        }
    }
}
