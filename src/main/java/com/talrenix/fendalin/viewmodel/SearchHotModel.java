package com.talrenix.fendalin.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * The hot search words, shared by the search screen's pages: the search page puts them here and
 * the result page offers them when a search fails.
 */
public class SearchHotModel extends ViewModel {
    private final MutableLiveData<List<String>> hotKeywords = new MutableLiveData<>();

    public void setHotKeywords(List<String> keywords) {
        // setValue must run on the main thread.
        hotKeywords.setValue(keywords);
    }

    public MutableLiveData<List<String>> getHotKeywords() {
        return hotKeywords;
    }
}
