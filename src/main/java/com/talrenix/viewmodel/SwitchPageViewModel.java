package com.talrenix.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The page the main screen shows, shared by the main screen and its tab fragments: the current
 * page number (1 Library, 2 Discover, ...; -1 none), the page a tab asks for next, and the flag a
 * tab raises while it scrolls its content away.
 */
public class SwitchPageViewModel extends ViewModel {
    private final MutableLiveData<Integer> currentPage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> switchFlag = new MutableLiveData<>();
    /**
     * A plain field, not LiveData: setting it notifies nobody; -1 means no page asked for.
     */
    private int targetPage = -1;

    public MutableLiveData<Integer> getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        // LiveData.setValue must run on the main thread.
        currentPage.setValue(page);
    }

    /** The page shown now, as setCurrentPage. */
    public void setPage(int page) {
        setCurrentPage(page);
    }

    /** The page shown now, -1 before any. */
    public int getPage() {
        Integer page = currentPage.getValue();
        // The LiveData holds null until the first page is set; that reads as -1.
        return page == null ? -1 : page;
    }

    /** A tab's content is being scrolled (true) or has settled (false). */
    public void setScrollActive(boolean active) {
        setSwitchFlag(active);
    }

    public int getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(int page) {
        targetPage = page;
    }

    public MutableLiveData<Boolean> getSwitchFlag() {
        return switchFlag;
    }

    public void setSwitchFlag(boolean flag) {
        switchFlag.setValue(flag);
    }

    /** The current page's number, -1 before any page was set. */
    public Integer getSelectedPage() {
        return getPage();
    }

    /** Sets the current page again (observers of the current page are told once more). */
    public void setSelectedPage(Integer page) {
        // setValue notifies observers even when the value is unchanged; a null here reads back as
        // -1 from getPage.
        currentPage.setValue(page);
    }
}
