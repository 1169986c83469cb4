// LIBRARY PARTS (not compiled): a copy of appcompat's BaseMenuWrapper (androidx.appcompat.view.menu, restricted API) merged by R8 with a media-source player base; its types are R8 names (y0 = SupportMenuItem/SupportSubMenu, f0.g_2 = SimpleArrayMap, d2.b_2) and its WrappedMenuItem/WrappedSubMenu are appcompat's package-private MenuItemWrapperICS/SubMenuWrapperICS.
// No served library provides these types on this build's class path, so this file is left out of
// the build; nothing in the app references it (it was MenuWrapper.java, with no app caller).
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * The fields are typed Object so the same slots can hold lazily built wrapper caches or the float
 * and int arrays of the other constructor.
 */
public abstract class MenuWrapperLibraryParts {
    public Object menuItemWrappers;
    public Object subMenuWrappers;
    public Object context;

    public MenuWrapperLibraryParts(Context context) {
        this.context = context;
    }

    /**
     * Only y0.b_2 items are wrapped, and any other item comes back unchanged. Each wrapped item is
     * cached, so repeat calls return the same wrapper.
     */
    public MenuItem getMenuItemWrapper(MenuItem item) {
        if (item instanceof y0.b_2) {
            y0.b_2 supportItem = (y0.b_2) item;
            if ((f0.g_2) menuItemWrappers == null) {
                menuItemWrappers = new f0.g_2<>();
            }
            item = (MenuItem) ((f0.g_2) menuItemWrappers).getOrDefault(item, null);
            if (item == null) {
                item = new WrappedMenuItem((Context) context, supportItem);
                ((f0.g_2) menuItemWrappers).put(supportItem, item);
            }
        }
        return item;
    }

    /**
     * Submenus follow the same rule: only y0.c_2 is wrapped, and each one is cached once.
     */
    public SubMenu getSubMenuWrapper(SubMenu menu) {
        if (menu instanceof y0.c_2) {
            y0.c_2 supportSubMenu = (y0.c_2) menu;
            if ((f0.g_2) subMenuWrappers == null) {
                subMenuWrappers = new f0.g_2<>();
            }
            SubMenu wrapped = (SubMenu) ((f0.g_2) subMenuWrappers).get(supportSubMenu);
            if (wrapped == null) {
                wrapped = new WrappedSubMenu((Context) context, supportSubMenu);
                ((f0.g_2) subMenuWrappers).put(supportSubMenu, wrapped);
            }
            return wrapped;
        }
        return menu;
    }

    // Here the two slots hold a coordinate buffer (two floats per entry) and an index buffer.
    public MenuWrapperLibraryParts(int size) {
        // For example, size 4 gives 8 floats and 4 ints. The context stays null here, and the
        // wrapper getters would fail on their casts.
        menuItemWrappers = new float[size * 2];
        subMenuWrappers = new int[size];
    }

    public abstract void destroy();

    public abstract void refresh();

    public abstract void release();

    public abstract void setSource(d2.b_2 source);

    public abstract void start();

    public abstract void stop();
}
