package com.fendalin.baselibrary.request;

/**
 * Where BasePresenter.get takes its answer from.
 */
public enum DataEnum {
    /** The cached answer, the network only when nothing is cached. */
    CACHE_ONLY,
    /** The network only. */
    NET_ONLY,
    /** The cached answer first, then the network's. */
    CACHE_NET
}
