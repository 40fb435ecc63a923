/*
 * Sorts marketing activity beans into three page slots, each with a tip list and a dialog list,
 * and hands them out in turn. refresh, which setData calls, rebuilds all lists. It turns each
 * positive countDown from seconds into a SystemClock.elapsedRealtime deadline, drops beans that
 * AutoBuyRepository rejects by frequency, and adds each remaining bean to every slot listed in its
 * position. Within a slot, only beans with isShow == 1 are kept; tipsType 0 goes to the tip list
 * and any other value to the dialog list. poll returns the next bean of a slot and kind and
 * advances that list's cursor. markClosed removes the first matching marketingId from each list of
 * that kind. All state is static and unsynchronized.
 */
package app.promo;

import android.os.SystemClock;
import android.text.TextUtils;

import com.github.landerix.operation.ActivityDataBean;

import util.ListUtils;
import x7.AutoBuyRepository;

import java.util.ArrayList;
import java.util.List;

public class MarketingQueue {
    /**
     * Each list is paired with an int cursor below: the index of the next bean to hand out. The
     * code keeps each cursor below its list's size or at 0.
     */
    private static final List<ActivityDataBean> firstSlotTipList = new ArrayList<>();
    private static final List<ActivityDataBean> firstSlotDialogList = new ArrayList<>();
    private static int firstSlotTipIndex = 0;
    private static int firstSlotDialogIndex = 0;
    private static final List<ActivityDataBean> secondSlotTipList = new ArrayList<>();
    private static final List<ActivityDataBean> secondSlotDialogList = new ArrayList<>();
    private static int secondSlotTipIndex = 0;
    private static int secondSlotDialogIndex = 0;
    private static final List<ActivityDataBean> thirdSlotTipList = new ArrayList<>();
    private static final List<ActivityDataBean> thirdSlotDialogList = new ArrayList<>();
    private static int thirdSlotTipIndex = 0;
    private static int thirdSlotDialogIndex = 0;

    public static void addFirstSlotBean(ActivityDataBean bean) {
        // Beans whose isShow is not 1 are dropped silently. tipsType 0 means tip list; every other
        // value goes to the dialog list.
        if (bean.isShow == 1) {
            if (bean.tipsType == 0) {
                firstSlotTipList.add(bean);
            } else {
                firstSlotDialogList.add(bean);
            }
        }
    }

    public static void addSecondSlotBean(ActivityDataBean bean) {
        if (bean.isShow == 1) {
            if (bean.tipsType == 0) {
                secondSlotTipList.add(bean);
            } else {
                secondSlotDialogList.add(bean);
            }
        }
    }

    public static void addThirdSlotBean(ActivityDataBean bean) {
        if (bean.isShow == 1) {
            if (bean.tipsType == 0) {
                thirdSlotTipList.add(bean);
            } else {
                thirdSlotDialogList.add(bean);
            }
        }
    }

    /**
     * Cursors keep their old values here. Until a list grows past its cursor, the next call for
     * that list returns null.
     */
    public static void clearAll() {
        firstSlotTipList.clear();
        firstSlotDialogList.clear();
        secondSlotTipList.clear();
        secondSlotDialogList.clear();
        thirdSlotTipList.clear();
        thirdSlotDialogList.clear();
    }

    /**
     * Rebuilds all six lists from rawList and resets the round-robin cursors to 0.
     */
    public static void refresh(List<ActivityDataBean> rawList) {
        firstSlotTipList.clear();
        firstSlotDialogList.clear();
        secondSlotTipList.clear();
        secondSlotDialogList.clear();
        thirdSlotTipList.clear();
        thirdSlotDialogList.clear();
        // Unlike clearAll, refresh also resets every cursor, so each list is served again from its
        // first bean.
        firstSlotTipIndex = 0;
        firstSlotDialogIndex = 0;
        secondSlotTipIndex = 0;
        secondSlotDialogIndex = 0;
        thirdSlotTipIndex = 0;
        thirdSlotDialogIndex = 0;
        for (int i = 0; i < rawList.size(); i++) {
            ActivityDataBean bean = rawList.get(i);
            if (bean != null) {
                // countDown is rewritten in place. With 60 seconds and an elapsedRealtime of
                // 5,000,000 ms, it becomes 5,060,000. Passing the same bean object in again would
                // convert it a second time.
                long countDown = bean.countDown;
                if (countDown > 0) {
                    bean.countDown = countDown * 1000 + SystemClock.elapsedRealtime();
                }
                // Beans that fail the frequency check go into no slot at all.
                if (AutoBuyRepository.isFrequencyAllowed(bean.marketingId, bean.frequencyNum)) {
                    // position can name several slots; the same bean object is then added to each
                    // of them, and each list has its own cursor.
                    if (bean.position.contains(1)) {
                        addFirstSlotBean(bean);
                    }
                    if (bean.position.contains(2)) {
                        addSecondSlotBean(bean);
                    }
                    if (bean.position.contains(3)) {
                        addThirdSlotBean(bean);
                    }
                }
            }
        }
    }

    /**
     * Round robin over one list: with three beans the cursor gives 0, 1, 2 and then wraps to 0.
     * The result is null when the list is empty or the cursor is not below its size.
     */
    public static ActivityDataBean nextSecondSlotBean(boolean isTip) {
        if (isTip) {
            List<ActivityDataBean> list = secondSlotTipList;
            if (ListUtils.isNotEmpty(list) && list.size() > secondSlotTipIndex) {
                ActivityDataBean bean = list.get(secondSlotTipIndex++);
                // Wrapping right after reading keeps the cursor valid for the next call.
                if (secondSlotTipIndex >= list.size()) {
                    secondSlotTipIndex = 0;
                }
                return bean;
            }
        } else {
            List<ActivityDataBean> list = secondSlotDialogList;
            if (ListUtils.isNotEmpty(list) && list.size() > secondSlotDialogIndex) {
                ActivityDataBean bean = list.get(secondSlotDialogIndex++);
                if (secondSlotDialogIndex >= list.size()) {
                    secondSlotDialogIndex = 0;
                }
                return bean;
            }
        }
        return null;
    }

    /**
     * Same round robin as the second slot, over the third slot's lists and cursors.
     */
    public static ActivityDataBean nextThirdSlotBean(boolean isTip) {
        if (isTip) {
            List<ActivityDataBean> list = thirdSlotTipList;
            if (ListUtils.isNotEmpty(list) && list.size() > thirdSlotTipIndex) {
                ActivityDataBean bean = list.get(thirdSlotTipIndex++);
                if (thirdSlotTipIndex >= list.size()) {
                    thirdSlotTipIndex = 0;
                }
                return bean;
            }
        } else {
            List<ActivityDataBean> list = thirdSlotDialogList;
            if (ListUtils.isNotEmpty(list) && list.size() > thirdSlotDialogIndex) {
                ActivityDataBean bean = list.get(thirdSlotDialogIndex++);
                if (thirdSlotDialogIndex >= list.size()) {
                    thirdSlotDialogIndex = 0;
                }
                return bean;
            }
        }
        return null;
    }

    /**
     * Any position other than 1, 2 or 3 gives null.
     */
    public static ActivityDataBean nextBean(int position, boolean isTip) {
        if (position == 1) {
            if (isTip) {
                return nextFirstSlotBean(true);
            } else {
                return nextFirstSlotBean(false);
            }
        } else if (position == 2) {
            if (isTip) {
                return nextSecondSlotBean(true);
            } else {
                return nextSecondSlotBean(false);
            }
        } else if (position == 3) {
            if (isTip) {
                return nextThirdSlotBean(true);
            } else {
                return nextThirdSlotBean(false);
            }
        }
        return null;
    }

    /**
     * Same round robin as the other slots, over the first slot's lists and cursors.
     */
    public static ActivityDataBean nextFirstSlotBean(boolean isTip) {
        if (isTip) {
            List<ActivityDataBean> list = firstSlotTipList;
            if (ListUtils.isNotEmpty(list) && list.size() > firstSlotTipIndex) {
                ActivityDataBean bean = list.get(firstSlotTipIndex++);
                if (firstSlotTipIndex >= list.size()) {
                    firstSlotTipIndex = 0;
                }
                return bean;
            }
        } else {
            List<ActivityDataBean> list = firstSlotDialogList;
            if (ListUtils.isNotEmpty(list) && list.size() > firstSlotDialogIndex) {
                ActivityDataBean bean = list.get(firstSlotDialogIndex++);
                if (firstSlotDialogIndex >= list.size()) {
                    firstSlotDialogIndex = 0;
                }
                return bean;
            }
        }
        return null;
    }

    /**
     * index must be valid for the chosen list, or List.remove throws IndexOutOfBoundsException.
     * The cursor is reset only when it reaches the new size. Example: [A,B,C] with cursor 2 (next
     * C); removing index 0 leaves [B,C], the cursor 2 is not below 2, so it resets and B comes
     * next. With [A,B,C,D] and cursor 2, removing index 0 leaves the cursor at 2, so D comes next.
     */
    public static void removeFirstSlotAt(int index, boolean isTip) {
        if (isTip) {
            firstSlotTipList.remove(index);
            if (firstSlotTipIndex >= firstSlotTipList.size()) {
                firstSlotTipIndex = 0;
            }
        } else {
            firstSlotDialogList.remove(index);
            if (firstSlotDialogIndex >= firstSlotDialogList.size()) {
                firstSlotDialogIndex = 0;
            }
        }
    }

    /**
     * Same removal and cursor rule as the first slot, applied to the second slot's lists.
     */
    public static void removeSecondSlotAt(int index, boolean isTip) {
        if (isTip) {
            secondSlotTipList.remove(index);
            if (secondSlotTipIndex >= secondSlotTipList.size()) {
                secondSlotTipIndex = 0;
            }
        } else {
            secondSlotDialogList.remove(index);
            if (secondSlotDialogIndex >= secondSlotDialogList.size()) {
                secondSlotDialogIndex = 0;
            }
        }
    }

    /**
     * Same removal and cursor rule as the first slot, applied to the third slot's lists.
     */
    public static void removeThirdSlotAt(int index, boolean isTip) {
        if (isTip) {
            thirdSlotTipList.remove(index);
            if (thirdSlotTipIndex >= thirdSlotTipList.size()) {
                thirdSlotTipIndex = 0;
            }
        } else {
            thirdSlotDialogList.remove(index);
            if (thirdSlotDialogIndex >= thirdSlotDialogList.size()) {
                thirdSlotDialogIndex = 0;
            }
        }
    }

    /**
     * An empty id removes nothing. Otherwise each of the three lists of the chosen kind loses at
     * most its first bean with a matching marketingId, no matter which slot is passed in.
     */
    public static void removeByMarketingId(int position, String marketingId, boolean isTip) {
        if (TextUtils.isEmpty(marketingId)) {
            return;
        }
        if (isTip) {
            for (int i = 0; i < firstSlotTipList.size(); i++) {
                if (TextUtils.equals(marketingId, firstSlotTipList.get(i).marketingId)) {
                    removeFirstSlotAt(i, true);
                    break;
                }
            }
            for (int i = 0; i < secondSlotTipList.size(); i++) {
                if (TextUtils.equals(marketingId, secondSlotTipList.get(i).marketingId)) {
                    removeSecondSlotAt(i, true);
                    break;
                }
            }
            for (int i = 0; i < thirdSlotTipList.size(); i++) {
                if (TextUtils.equals(marketingId, thirdSlotTipList.get(i).marketingId)) {
                    removeThirdSlotAt(i, true);
                    break;
                }
            }
        } else {
            for (int i = 0; i < firstSlotDialogList.size(); i++) {
                if (TextUtils.equals(marketingId, firstSlotDialogList.get(i).marketingId)) {
                    removeFirstSlotAt(i, false);
                    break;
                }
            }
            for (int i = 0; i < secondSlotDialogList.size(); i++) {
                if (TextUtils.equals(marketingId, secondSlotDialogList.get(i).marketingId)) {
                    removeSecondSlotAt(i, false);
                    break;
                }
            }
            for (int i = 0; i < thirdSlotDialogList.size(); i++) {
                if (TextUtils.equals(marketingId, thirdSlotDialogList.get(i).marketingId)) {
                    removeThirdSlotAt(i, false);
                    break;
                }
            }
        }
    }

    /** Drops the queued activities, so the next data set fills the queue afresh. */
    public static void reload() {
        clearAll();
    }

    /** Replaces the queued activities with data. */
    public static void setData(List<ActivityDataBean> data) {
        refresh(data);
    }

    /** The next activity for the page (1 Library, 2 Discover, 3 Rewards), or null. */
    public static ActivityDataBean poll(int position, boolean isTip) {
        return nextBean(position, isTip);
    }

    /** A closed activity is not offered again. */
    public static void markClosed(int position, String marketingId, boolean isTip) {
        removeByMarketingId(position, marketingId, isTip);
    }
}
