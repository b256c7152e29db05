/*
 * Stand-in for the MZBannerView library (com.zhouwei.mzbanner, not served): makes one holder per
 * banner page. A single-method Java interface, so Kotlin callers can pass a lambda.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder<?>> {

    VH createViewHolder();
}
