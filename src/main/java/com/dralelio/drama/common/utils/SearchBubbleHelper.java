/*
 * Decides whether a search bubble should be shown, from flags and counters kept in the StoreImpl
 * key-value store. The check methods also write to the store: the load-more and home-fragment
 * checks increment their own counters on each call while the count is below 3. The bottom-tab
 * counter grows only through addMainTabSwitchNumAction, and only until setMainTabSwitchAction sets
 * its flag. isHasSearchBubble combines the three checks, so calling it advances the counters as
 * well as answering.
 */
package com.dralelio.drama.common.utils;

import com.eldatix.yblib.utils.store.StoreImpl;

/**
 * 搜索气泡显示的工具类
 */
public class SearchBubbleHelper {

    /**
     * Flag set by setUserSearchAction; reads as false until that has been called.
     */
    public static final String IS_USER_SEARCH_ACTION = "IS_USER_SEARCH_ACTION";//用户是否进行过搜索

    public static void setUserSearchAction() {
        StoreImpl.getInstance().putBoolean(IS_USER_SEARCH_ACTION, true);
    }

    public static boolean hasIsUserSearchAction() {
        boolean b = StoreImpl.getInstance().getBoolean(IS_USER_SEARCH_ACTION, false);
        return b;
    }

    //气泡显示条件 ： 底部tab切换>=2次，首页加载更多计数，首页切换计数

    public static final String MAIN_TAB_SWITCH_ACTION = "MAIN_TAB_SWITCH_ACTION";//底部tab是否已点过

    public static final String MAIN_TAB_SWITCH_NUM_ACTION = "MAIN_TAB_SWITCH_NUM_ACTION";//次数累计

    public static final String HOME_FRAGMENT_SWITCH_NUM_ACTION = "HOME_FRAGMENT_SWITCH_NUM_ACTION";//FRAGMENT内部切换次数，最多3次

    public static final String HOME_LOAD_MORE_NUM_ACTION = "HOME_LOAD_MORE_NUM_ACTION";//首页加载更多次数，最多3次

    public static boolean isMainTabSwitchAction() {
        // Returns true only while the tab flag is unset and at least two switches have been
        // counted; after setMainTabSwitchAction it returns false whatever the count.
        boolean has = StoreImpl.getInstance().getBoolean(MAIN_TAB_SWITCH_ACTION, false);
        if (!has) {//底部tab不得点过
            int circeNum = StoreImpl.getInstance().getInt(MAIN_TAB_SWITCH_NUM_ACTION, 0);
            if (circeNum > 1) {
                return true;
            }
        }

        return false;
    }

    public static void setMainTabSwitchAction() {
        StoreImpl.getInstance().putBoolean(MAIN_TAB_SWITCH_ACTION, true);
    }

    public static void addMainTabSwitchNumAction() {
        // Counting stops once the flag is set, so the stored count freezes at its last value.
        boolean has = StoreImpl.getInstance().getBoolean(MAIN_TAB_SWITCH_ACTION, false);
        if (!has) {
            int circeNum = StoreImpl.getInstance().getInt(MAIN_TAB_SWITCH_NUM_ACTION, 0);
            int num = circeNum + 1;
            StoreImpl.getInstance().putInt(MAIN_TAB_SWITCH_NUM_ACTION,num);
        }
    }

    public static boolean isLoadMoreCompleteAction() {
        // The count is read before it is incremented, so only the second call returns true: stored
        // 0 becomes 1 and returns false; 1 becomes 2 and returns true; 2 becomes 3 and returns
        // false; from 3 nothing changes and it stays false.
        int circeNum = StoreImpl.getInstance().getInt(HOME_LOAD_MORE_NUM_ACTION, 0);
        if (circeNum < 3) {
            addLoadMoreNumAction();
        }
        if (circeNum == 1) {
            return true;
        }
        return false;
    }

    public static void addLoadMoreNumAction() {
        // No upper bound here; the cap of 3 holds only when called through
        // isLoadMoreCompleteAction.
        int circeNum = StoreImpl.getInstance().getInt(HOME_LOAD_MORE_NUM_ACTION, 0);
        int num = circeNum + 1;
        StoreImpl.getInstance().putInt(HOME_LOAD_MORE_NUM_ACTION,num);
    }

    public static boolean isSwitchHomeFragmentAction() {
        // Same second-call rule as isLoadMoreCompleteAction, counted under
        // HOME_FRAGMENT_SWITCH_NUM_ACTION.
        int circeNum = StoreImpl.getInstance().getInt(HOME_FRAGMENT_SWITCH_NUM_ACTION, 0);
        if (circeNum < 3) {
            addSwitchHomeFragmentNumAction();
        }
        if (circeNum == 1) {
            return true;
        }
        return false;
    }

    public static void addSwitchHomeFragmentNumAction() {
        // Repeats the below-3 check, so direct calls also stop at 3.
        boolean has = (StoreImpl.getInstance().getInt(HOME_FRAGMENT_SWITCH_NUM_ACTION, 0)) < 3;
        if (has) {
            int circeNum = StoreImpl.getInstance().getInt(HOME_FRAGMENT_SWITCH_NUM_ACTION, 0);
            int num = circeNum + 1;
            StoreImpl.getInstance().putInt(HOME_FRAGMENT_SWITCH_NUM_ACTION,num);
        }
    }

    /**
     * 满足任一添加气泡的条件即可
     */
    public static boolean isHasSearchBubble() {
        // The || short-circuits: when the load-more check returns true, the home-fragment counter
        // is not advanced on that call. The tab check runs only when both earlier checks are
        // false, so reordering the operands changes which counters move.
        if (isLoadMoreCompleteAction() || isSwitchHomeFragmentAction() || isMainTabSwitchAction()){
            return true;
        }
        return false;
    }

}
