/*
 * BaseMarsCount with nothing added; every hook class in this package uses it as its counter.
 */
package com.eldatix.epicprivacycount.count;

public class MarsImeiCount extends BaseMarsCount {
}
