package com.bigkoo.convenientbanner;

/**
 * Stand-in for the unserved ConvenientBanner library: only the members this app calls.
 * The older versions' name of holder.CBViewHolderCreator; its holders implement holder.Holder.
 */
public interface CBViewHolderCreator<H> extends com.bigkoo.convenientbanner.holder.CBViewHolderCreator<H> {
}
