// Stand-in for the Xposed hook callback base class: no hooking framework runs here, so a hook is a plain object the app holds and asks for its counts.
package de.robv.android.xposed;

public abstract class XC_MethodHook {
}
