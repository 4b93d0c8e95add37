package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for the unserved ConvenientBanner library: only the members this app calls.
 * Makes a new Holder for each banner page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
