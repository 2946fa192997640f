/*
 * Empty interface with no members, so it defines no constants.
 */
package com.eldatix.bigdata.clientanaytics.lib;

public interface Consts {
}
