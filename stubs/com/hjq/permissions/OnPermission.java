// Stand-in for XXPermissions' result callback (the library is not served): granted and denied permissions.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** granted: the permissions granted; all: whether every asked permission was granted. */
    void hasPermission(List<String> granted, boolean all);

    /** denied: the permissions refused; never: whether the user chose never to be asked again. */
    void noPermission(List<String> denied, boolean never);
}
