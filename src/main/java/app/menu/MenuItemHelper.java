/*
 * Keeps an Android Menu in step with optional actions: updateMenuItem adds or removes the item for
 * a menu id, and addMenuItem builds that item with a platform string title. The static methods do
 * not read the instance fields.
 */
package app.menu;

import android.view.Menu;
import android.view.MenuItem;

import app.common.IllegalMenuKindException;
import app.common.MenuIds;
import app.common.MenuItemState;
import app.view.SwitchLambda;
import app.vpn.ui.MenuState;

import kotlin.jvm.functions.Function0;

public final class MenuItemHelper {
    public final SwitchLambda host;

    public MenuState current = MenuState.DEFAULT;

    public MenuItemState first;
    public MenuItemState second;
    public MenuItemState third;
    public MenuItemState fourth;

    public MenuItemHelper(SwitchLambda host) {
        this.host = host;
    }

    public static void addMenuItem(int id, Menu menu) {
        int title;
        // Item ids 0..3 are copy, paste, cut and select all
        switch (MenuIds.toMenuId(id)) {
            case 0:  title = android.R.string.copy;      break;
            case 1:  title = android.R.string.paste;     break;
            case 2:  title = android.R.string.cut;       break;
            case 3:  title = android.R.string.selectAll; break;
            default: throw new IllegalMenuKindException();
        }

        // The mapped id serves as both item id and order in group 0, so the items sort 0..3
        // whatever order they are added in.
        menu.add(0, MenuIds.toMenuId(id), MenuIds.toMenuId(id), title)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /**
     * Each branch checks findItem first, so repeated calls never add a duplicate or remove twice;
     * the other two combinations change nothing.
     */
    public static void updateMenuItem(Menu menu, int id, Function0 action) {
        if (action != null && menu.findItem(MenuIds.toMenuId(id)) == null) {
            addMenuItem(id, menu);
        } else if (action == null && menu.findItem(MenuIds.toMenuId(id)) != null) {
            menu.removeItem(MenuIds.toMenuId(id));
        }
    }
}
